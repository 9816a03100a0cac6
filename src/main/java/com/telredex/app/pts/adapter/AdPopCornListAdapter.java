/*
 * Shows one list built from two ad sources: the AdpopcornManager array comes first and the
 * TNKManager array follows it. initAdsList fetches both off the UI thread, then swaps the arrays
 * in on the UI thread before it notifies the list and the optional refresh listener. getView and
 * onItemClick map a position to the first array when it is below that array's length, and
 * otherwise to the second array after subtracting that length. A click by a logged-in user opens a
 * detail bottom popup, while other users get the login popup. The popup's confirm button starts
 * background work and posts the result back to the UI thread.
 */
package com.telredex.app.pts.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennera.sdk.R;

import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;
import kr.mirino.phoneusage.datastore.AdpopcornManager;
import kr.mirino.phoneusage.datastore.DataStoreActivity;
import kr.mirino.phoneusage.datastore.util.ImageManager3;
import kr.mirino.phoneusage.datastore.util.SessionHolder;
import kr.mirino.phoneusage.datastore.util.TNKManager;
import kr.mirino.phoneusage.popup.BottomPopup;
import kr.mirino.phoneusage.popup.CustomPopup;

public class AdPopCornListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Supplies the activity used for inflating, loading images, reading resources and showing
     * popups; getActivity can return null once the fragment is detached, which the background
     * paths check before posting.
     */
    private BaseFragment mFragment;

    /**
     * First segment of the combined list; positions 0 to length minus one index it directly.
     * Entries can be null after the type filter in initAdsList.
     */
    private AdpopcornManager.AdList.List[] mAdPopcornList;
    /**
     * Second segment of the combined list; combined position p reads index p minus the first
     * array's length.
     */
    private TNKManager.AdList.List[] mTNKList;

    /**
     * Optional; when set, it is called on the UI thread after each refresh has been published.
     */
    private OnListDataRefreshCompletedListener mDataRefreshListener;

    public AdPopCornListAdapter(BaseFragment fragment) {
        mFragment = fragment;
    }

    public void setOnDataRefreshCompletedListener(OnListDataRefreshCompletedListener listener) {
        mDataRefreshListener = listener;
    }

    /**
     * Both arrays are reset to empty before the fetch starts, so getCount returns 0 until it
     * finishes and nothing indexes stale entries. The fetch runs on its own thread; the results are
     * handed to the arrays on the UI thread, together with the notification, so the list never
     * sees them change between layouts.
     */
    public synchronized void initAdsList() {
        mAdPopcornList = new AdpopcornManager.AdList.List[0];
        mTNKList = new TNKManager.AdList.List[0];

        new Thread(new Runnable() {
            @Override
            public void run() {
            // UI block을 방지하기 위해 별도의 thread로 동작시킨다.
                AdpopcornManager.AdList.List[] adPopcornList = mAdPopcornList;
                TNKManager.AdList.List[] tnkList = mTNKList;
                try {
                    adPopcornList = AdpopcornManager.getAdList(mFragment.getActivity());
                    tnkList = TNKManager.getAdList(mFragment.getActivity());

                    // Campaigns of type "8" are blanked to null in place rather than removed, so
                    // the array length and the mapping of all later positions stay the same.
                    for(int i=0; i<adPopcornList.length; i++) {
						if(adPopcornList[i].CampaignType.equalsIgnoreCase("8")) {
							adPopcornList[i] = null;
						}
                    }
                } catch (Exception e) {
                    // The failure goes to SessionHolder and execution continues, so whatever the
                    // locals hold at this point is still published below.
                    SessionHolder.handleException(mFragment.getActivity(), e);
                }

                // The anonymous UI runnable can capture only final locals, hence these copies.
                final AdpopcornManager.AdList.List[] adPopcornResult = adPopcornList;
                final TNKManager.AdList.List[] tnkResult = tnkList;
                // When the fragment has no activity, nothing is posted, and the adapter keeps the
                // empty arrays set at the start.
                if(mFragment.getActivity() != null) {
                    mFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdPopcornList = adPopcornResult;
                            mTNKList = tnkResult;
                            AdPopCornListAdapter.this.notifyDataSetChanged();

                            if(mDataRefreshListener != null) {
                                mDataRefreshListener.dataRefreshCompleted(AdPopCornListAdapter.this);
                            }
                        }
                    });
                }
            }

        }).start();
    }

    @Override
    public int getCount() {
        // Sums both segment lengths, and each try skips an array that is null; for example, 5
        // first-segment and 3 second-segment entries give 8 rows.
        int count = 0;
        try {
            count += mAdPopcornList.length;
        } catch (Exception e) {
        }

        try{
            count += mTNKList.length;
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        // Rows and clicks are resolved by position against the two arrays, not through getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // On first use, the row is inflated and its five views are cached in a ViewHolder on the
        // row's tag; recycled rows read the holder back from the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.pts_ad_adpopcorn_list_item, null);
            vh = new ViewHolder();
            vh.thumb = (ImageView) convertView.findViewById(R.id.icon);
            vh.adType = (TextView) convertView.findViewById(R.id.ad_category);
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.summary = (TextView) convertView.findViewById(R.id.description);
            vh.point = (TextView) convertView.findViewById(R.id.point_number);
            convertView.setTag(vh);
        }
        else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Any exception while filling is swallowed, and the row is returned with whatever its
        // views last held.
        try{
            if(position < mAdPopcornList.length) {
                decoAdPopcornView(vh, position);
            }
            else {
                decoTNKView(vh, position);
            }
        } catch (Exception e) {
        }

        return convertView;
    }

    public void decoAdPopcornView(ViewHolder vh, int position) throws Exception {
        // The position is used as an index without an offset, because this segment starts at
        // combined position 0.
        AdpopcornManager.AdList.List adPopcornItem = mAdPopcornList[position];

        ImageManager3.getInstance(mFragment.getActivity()).displayImage(adPopcornItem.ListIcon, vh.thumb);
        vh.adType.setText(AdpopcornManager.getTypeNameResId(adPopcornItem.CampaignType));
        vh.adType.setBackgroundColor(mFragment.getActivity().getResources().getColor(R.color.pts_adpopcorn));
        vh.title.setText(adPopcornItem.Title);
        vh.summary.setText(adPopcornItem.CampaignDescription);

        // Quantity and unit are concatenated with no separator, so the unit string directly
        // follows the number.
        String rewardStr = adPopcornItem.RewardQuantity + adPopcornItem.RewardUnit;
        vh.point.setText(rewardStr);
    }

    public void decoTNKView(ViewHolder vh, int position) throws Exception {
        // Moves the combined position into the second array: with 5 first-segment entries,
        // position 7 reads index 2.
        position -= mAdPopcornList.length;
        TNKManager.AdList.List tnk = mTNKList[position];

        // The icon URL is derived from the app id, because this source's items carry no icon field
        // of their own.
        String imageUrl = TNKManager.getImageUrl(tnk.app_id);
        vh.thumb.setTag(imageUrl);
        ImageManager3.getInstance(mFragment.getActivity()).displayImage(imageUrl, vh.thumb);

        vh.adType.setText(TNKManager.getTypeNameResId(tnk.actn_id));
        vh.adType.setBackgroundColor(mFragment.getActivity().getResources().getColor(R.color.pts_adpopcorn));
        vh.title.setText(tnk.app_nm);
        vh.summary.setText(tnk.corp_desc);
        // This source carries no unit, so a fixed suffix is appended to the point amount.
        String rewardStr = tnk.pnt_amt + "도돌";
        vh.point.setText(rewardStr);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The cast requires the host activity to be a DataStoreActivity. A user who is not logged
        // in gets the login popup instead of details, and any open bottom popup is hidden first.
        if(!((DataStoreActivity) mFragment.getActivity()).isLogined()) {
            BottomPopup.hidePopup();

            CustomPopup customPopup = new CustomPopup();
            customPopup.showBottomPopup(mFragment.getActivity(), 123, mFragment.getAdHeight());

            return;
        }

        // One detail layout serves both sources; the handler for the clicked segment fills it and
        // wires its confirm button before the popup is shown.
        final View popupView = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.bottompopup_ad_detail, null);

        if(position < mAdPopcornList.length) {
            handleAdPopcornItemClick(popupView, position, arg3);

            Log.d("LYK","AdPopcorn");
        }
        else {
            handleTNKItemClick(popupView, position);

            Log.d("LYK","tnk");
        }

        // The close button only hides the popup; no request is made.
        popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomPopup.hidePopup();
            }
        });

        BottomPopup.showPopup(popupView, mFragment.getAdHeight(), null, null);
    }

    public void handleAdPopcornItemClick(View v, int position, long id) {
        final AdpopcornManager.AdList.List item = mAdPopcornList[position];

        // Makes the category and reward views visible, in case the layout hides them by default.
        v.findViewById(R.id.ad_category).setVisibility(View.VISIBLE);
        v.findViewById(R.id.point_number).setVisibility(View.VISIBLE);

        ((TextView) v.findViewById(R.id.ad_category)).setText(AdpopcornManager.getTypeNameResId(item.CampaignType));

        String rewardStr = item.RewardQuantity + item.RewardUnit;
        ((TextView) v.findViewById(R.id.point_number)).setText(rewardStr);

        ImageView iconView = (ImageView) v.findViewById(R.id.icon);
        ImageManager3.getInstance(mFragment.getActivity()).displayImage(item.ListIcon, iconView);
        ((TextView) v.findViewById(R.id.title)).setText(item.Title);
        ((TextView) v.findViewById(R.id.description)).setText(item.CampaignDescription);

        Button btn = ((Button) v.findViewById(R.id.cancel));
        // The view with the cancel id serves as the confirm button here, relabelled OK.
        btn.setText(R.string.ok);
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("LYK","광고 오케이 ");

                // The reward report is sent on a background thread. Once it returns, the
                // follow-up, which opens dialogs or a browser, is posted back to the UI thread,
                // unless the screen was left meanwhile and the fragment has no activity.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AdpopcornManager.sendRewardData(item.CampaignKey, item.RewardQuantity, item.Title);

                        if(mFragment.getActivity() == null) return;
                        mFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("LYK","item.CampaingType : "+item.CampaignType);

                                // CampaignType decides the follow-up. "0" checks the package and
                                // either shows a toast or an install check dialog, leaving the
                                // popup open. "1" shows an action check dialog. Every other type
                                // opens RedirectURL in the browser. Each non-"0" branch closes the
                                // bottom popup.
                                if(item.CampaignType.equals("0")) {
                                    Log.d("LYK","설치형");
                                    if(AdpopcornManager.checkAppInstalled(mFragment.getActivity(), item.PackageName)) {
                                        Toast.makeText(mFragment.getActivity(), R.string.app_is_installed, Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        AdpopcornManager.showInstallcheckDialog(mFragment.getActivity(), item, mFragment.getAdHeight());
                                    }
                                }
                                else if (item.CampaignType.equals("1")) {
                                    AdpopcornManager.showActionCheckDialog(mFragment.getActivity(), item); // action 요청 받았을 때, 액션 체크 다이어로그 띄우기
                                    BottomPopup.hidePopup();
                                }
                                else if (item.CampaignType.equals("2")) {
                                    AdpopcornManager.openBrowser(mFragment.getActivity(), item.RedirectURL);
                                    BottomPopup.hidePopup();
                                }
                                else if (item.CampaignType.equals("3")) {
                                    AdpopcornManager.openBrowser(mFragment.getActivity(), item.RedirectURL);
                                    BottomPopup.hidePopup();
                                }
                                else {
                                    AdpopcornManager.openBrowser(mFragment.getActivity(), item.RedirectURL);
                                    BottomPopup.hidePopup();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    public void handleTNKItemClick(View v, int position1) {
        // Applies the same offset as decoTNKView, so a given combined position reads the same item
        // in the row and in the popup.
        position1 -= mAdPopcornList.length;

        final TNKManager.AdList.List item = mTNKList[position1];

        ImageView iconView;
        String imgUrl = TNKManager.getImageUrl(item.app_id);

        // A failure while loading the icon is ignored, so the text fields below are still filled.
        try {
            iconView = (ImageView) v.findViewById(R.id.icon);
            ImageManager3.getInstance(mFragment.getActivity()).displayImage(imgUrl, iconView);
        } catch (Exception e) {
        }

        v.findViewById(R.id.ad_category).setVisibility(View.VISIBLE);
        v.findViewById(R.id.point_number).setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.ad_category)).setText(TNKManager.getTypeNameResId(item.actn_id));
        // Uses the same fixed suffix as decoTNKView, so the popup's reward matches the row.
        String reward = item.pnt_amt+"도돌";
        ((TextView) v.findViewById(R.id.point_number)).setText(reward);
        ((TextView) v.findViewById(R.id.title)).setText(item.app_nm);
        ((TextView) v.findViewById(R.id.description)).setText(item.corp_desc);

        // Unlike the other source, this button keeps its layout label.
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new Thread(new Runnable() {
                    public void run() {
                        // The check and both requests run on this worker thread; only the toasts
                        // and the dialog are posted to the UI thread.
                        new Runnable() {
                            @Override
                            public void run() {
                                // An installed package ends the click with a toast. Otherwise a
                                // join query is made, and a null result is reported as a network
                                // problem. A screen left during a request ends the click.
                                if (AdpopcornManager.checkAppInstalled(mFragment.getActivity(), item.app_pkg)) {
                                    mFragment.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mFragment.getActivity(), R.string.app_is_installed, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
									final TNKManager.JoinQueryResponse jqResult = TNKManager.requestJoinQuery(mFragment.getActivity(), item.app_id);
									if (mFragment.getActivity() == null) return;

									if (jqResult == null) {
										mFragment.getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(mFragment.getActivity(), "네트워크가 불안정합니다. 잠시 후 다시 시도해주세요 :(", Toast.LENGTH_SHORT).show();
											}
										});
									} else {
										// Only the ret_cd values "S" and "T" go on to the join
										// request; any other code ends the click with no message.
										if ("S".equals(jqResult.ret_cd) || "T".equals(jqResult.ret_cd)) {

											final TNKManager.JoinResponse joinResponse = TNKManager.requestJoin(mFragment.getActivity(), item.app_id);
											if (mFragment.getActivity() == null) return;
											try {
												// A null join result is shown with the
												// already-installed toast.
												if (joinResponse == null) {
													mFragment.getActivity().runOnUiThread(new Runnable() {
														@Override
														public void run() {
															Toast.makeText(mFragment.getActivity(), R.string.app_is_installed, Toast.LENGTH_SHORT).show();
														}
													});
												} else {
													mFragment.getActivity().runOnUiThread(new Runnable() {
														@Override
														public void run() {
															// The actn_id from the query response, not the one
															// from the list item, picks the install check dialog
															// for "0" or the action check dialog otherwise.
															if ("0".equals(jqResult.actn_id)) {
																TNKManager.showInstallCheckDialog(mFragment.getActivity(), item, joinResponse, mFragment.getAdHeight());
															} else {
																TNKManager.showActionCheckDialog(mFragment.getActivity(), item, joinResponse, jqResult, mFragment.getAdHeight());
															}
														}
													});
												}
											} catch (Exception e) {
											}

										}
									}
                                }
                            }
                        }.run();
                    }
                }).start();
            }
        });
    }

    /**
     * Receives this adapter after initAdsList has published new arrays and notified the list.
     */
    public interface OnListDataRefreshCompletedListener {
        public void dataRefreshCompleted(AdPopCornListAdapter adPopCornListAdapter);
    }

    /**
     * Row views cached on each row's tag, so recycled rows skip findViewById.
     */
    public static final class ViewHolder {
        public ImageView thumb;
        public TextView adType;
        public TextView title;
        public TextView summary;
        public TextView point;
    }

    public void showProgressDialog() {
    }

    public void hideProgressDialog() {
    }
}

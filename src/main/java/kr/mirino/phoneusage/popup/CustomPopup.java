/*
 * Builds the point-shop and Wi-Fi popups and shows them at the bottom of the screen through
 * BottomPopup, which replaces whatever bottom popup is already showing. showBottomPopup picks a
 * layout by request code and wires its buttons; the exchange flow chains popups from item
 * description to not-enough-points or confirmation, and confirmation starts one of two AsyncTasks
 * that lower the stored point balance on success. Instance fields carry state between these steps:
 * the phone field of the description popup, the fetched product text, and the Wi-Fi title, BSSID
 * and password array, which must be set through the setters before a Wi-Fi popup is built.
 * showCenterPopup shows a separate AlertDialog for the location permission.
 */
package kr.mirino.phoneusage.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.pts.network.ServerList;
import com.telredex.packet.pts.PointItem;
import com.kakao.widget.LoginButton;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.LogHelper;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.datastore.AdListFragment;
import kr.mirino.phoneusage.datastore.CouponInformationActivity;
import kr.mirino.phoneusage.datastore.DataStoreActivity;
import kr.mirino.phoneusage.datastore.listener.SharedItemClickListener;
import kr.mirino.phoneusage.datastore.util.StringUtils;
import kr.mirino.phoneusage.popup.utils.DialogPlus;
import kr.mirino.phoneusage.popup.utils.OnCancelListener;
import kr.mirino.phoneusage.popup.utils.OnDismissListener;
import kr.mirino.phoneusage.wifi.common.WifiConnectedClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPopup {
	
	/**
	 * Popup type codes; each selects one branch of showBottomPopup or showCenterPopup, and a code
	 * with no branch in the called method shows nothing.
	 */
	public static final int REQ_LOGIN_KAKAO 						= 123;
	public static final int REQ_POINT_ITEM_DESC_POPUP				= 103;
	public static final int REQ_CHECK_CHANGE_POINT_ITEM_POPUP		= 104;
	public static final int REQ_NOT_ENOUGH_POINT_POPUP				= 105;
	public static final int REQ_RECOMMEND_FRIEND_POPUP				= 106;
	public static final int REQ_GPS_CONFIRM_POPUP					= 107;
	public static final int REQ_WIFI_CONNECT_PASSWORD_POPUP		= 108;
	public static final int REQ_WIFI_CONNECT_FAILED_POPUP 		= 109;
	public static final int REQ_WIFI_CONNECT_CONFIRM_POPUP 		= 110;
	public static final int REQ_WIFI_CONNECT_POINT_INPUT_LOGIN_POPUP	= 111;
	public static final int REQ_WIFI_CONNECT_NETWORD_ERROR_POPUP		= 112;
	public static final int REQ_WIFI_CONNECT_MAP_POPUP					= 113;

	
	/**
	 * Phone field of the last description popup built by this instance; the exch path of the
	 * confirm popup reads it again, so both popups must come from the same CustomPopup, which the
	 * description popup's button ensures by calling CustomPopup.this.
	 */
	private EditText mPhoneEditText = null;
	
	/**
	 * Read when a Wi-Fi popup is built, so a value set after showBottomPopup has no effect on the
	 * popup already shown.
	 */
	private String mWifiConnectedTitle = null;
	private String mWifiConnectedBSSID = null;
	/**
	 * Index 0 is a state word compared in the map popup and sent first in the failure report;
	 * index 1 is the password that gets masked or reported.
	 */
	private String[] mWifiConnectPassword = null;
		
	/**
	 * Product text filled in by RequestItemInfo and handed to the coupon screen by
	 * RequestSendCode; stays null until that fetch succeeds.
	 */
	private String mItemInformation = null;
	/**
	 * Inflates the layout for popupType, wires its buttons, then shows it through BottomPopup with
	 * heightOfAd as the bottom margin. pointItems must be set for the item description and confirm
	 * codes; phoneNumber is only displayed by the confirm popup.
	 */
	public void showBottomPopup(final Activity activity , int popupType , final PointItem pointItems , final String phoneNumber , final int heightOfAd) {
		View contentView = null;
		if(popupType == REQ_LOGIN_KAKAO) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.popup_login_kakao, null);
			contentView.findViewById(R.id.login_terms).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens the terms text from the server in a browser; if no app can handle the
					// intent the exception is swallowed and the tap does nothing.
					String url = Httpurls.base_url+"img/text/TermsUse.txt";
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					i.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
					try {
						activity.startActivity(i);
					} catch (ActivityNotFoundException e) {
					}
				}
			});
			
			contentView.findViewById(R.id.login_privacy).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					String url = Httpurls.base_url+"img/text/PrivacyStatement.txt";
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					i.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
					try {
						activity.startActivity(i);
					} catch (ActivityNotFoundException e) {
					}
				}
			});
			
			// A long press closes the popup; returning false leaves the long click unconsumed.
			LoginButton btn = (LoginButton)contentView.findViewById(R.id.btn_login_kakao);
			btn.setOnLongClickListener( new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					BottomPopup.hidePopup();
					return false;
				}
			} );
		} else if(popupType == REQ_POINT_ITEM_DESC_POPUP) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.popup_item_desc, null);
			
			// The item details are requested in the background, so the text appears later in
			// txt_item_information and mItemInformation while the popup is already showing.
			final String REQ_ITEM_DATA = "http://203.0.113.10:705/mirino_dshop/dodollistener"
					+ "?req=req_goods_info&category_id="+pointItems.category_id + "&type_id="+ pointItems.type_id + "&goods_id="+ pointItems.goods_id ;
					RequestItemInfo requestItemInfo = new RequestItemInfo(contentView);
					requestItemInfo.execute( REQ_ITEM_DATA );
					
					
			final EditText edtPhoneNumber = (EditText)contentView.findViewById(R.id.edt_pay_method_phone_number);
			// Kept on the instance so the exchange button here and the confirm popup's exchange
			// request read what was typed in this field.
			mPhoneEditText = edtPhoneNumber;
			((TextView)contentView.findViewById(R.id.txt_name_of_item)).setText(pointItems.goods_nm);
			((ImageView)contentView.findViewById(R.id.img_item)).setImageBitmap(pointItems.goods_img);
			((TextView)contentView.findViewById(R.id.txt_price_of_item)).setText(StringUtils.pointComma(pointItems.goods_price)+"도돌");
			((TextView)contentView.findViewById(R.id.txt_goods_id)).setText(pointItems.goods_id);
			
			Log.d("LYK" , "category : " + pointItems.category_id + " :::::: " + pointItems.pay_method);
				
			// The phone field shows when the item needs a number or its pay method is exch in any
			// letter case; the exchange button tests the same condition so a hidden field is never
			// checked.
			if(pointItems.needPhoneNumber || pointItems.pay_method.equalsIgnoreCase("exch")) {
					contentView.findViewById(R.id.relative_pay_method_phone_number).setVisibility(View.VISIBLE);
			} else {
				contentView.findViewById(R.id.relative_pay_method_phone_number).setVisibility(View.GONE);
			}
			
			
			contentView.findViewById(R.id.btn_exchange_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String userPoint = (String)Pref.load(activity, "pref_str_user_point");
					// the balance is fetched after sign-in; until it is known nothing can be spent
					int userTotalPoint = TextUtils.isEmpty(userPoint) ? 0 : Integer.parseInt(userPoint);
					
					// an item sent to a phone number needs one on every tab, as its field shows
					if( pointItems.needPhoneNumber || pointItems.pay_method.equalsIgnoreCase("exch") ) {
						final String phoneNumber = edtPhoneNumber.getText().toString();
						// Fewer than 10 characters counts as no number, dashes included; for
						// example a 9-digit entry shows a toast and keeps this popup open.
						if(phoneNumber.length() < 10) {
							Toast.makeText(activity, R.string.toast_str_input_phone_number, Toast.LENGTH_SHORT).show();
							return;
						}
						
						// For example a balance of 500 against a price of 1000 opens the
						// not-enough popup, which replaces this one, while 1000 against 1000 goes
						// on to confirmation.
						if( userTotalPoint < Integer.parseInt(pointItems.goods_price)){
							CustomPopup.this.showBottomPopup(activity, CustomPopup.REQ_NOT_ENOUGH_POINT_POPUP, heightOfAd);
							return;
						} else { 
							InputMethodManager imm = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );
							// Hides the keyboard before the confirm popup replaces this one.
							imm.hideSoftInputFromWindow( mPhoneEditText.getWindowToken(), 0 );
							
							CustomPopup.this.showBottomPopup(activity, CustomPopup.REQ_CHECK_CHANGE_POINT_ITEM_POPUP,pointItems, phoneNumber, heightOfAd);
						}
					} else {
						
						if( userTotalPoint < Integer.parseInt(pointItems.goods_price)){
							CustomPopup.this.showBottomPopup(activity, CustomPopup.REQ_NOT_ENOUGH_POINT_POPUP, heightOfAd);
							return;
						} else { 
							// Here phoneNumber is the caller's argument rather than the field, so
							// the confirm popup shows a number only when the caller passed one.
							CustomPopup.this.showBottomPopup(activity, CustomPopup.REQ_CHECK_CHANGE_POINT_ITEM_POPUP,pointItems, phoneNumber, heightOfAd);
						}
					}
				}
			});
			
			((TextView)contentView.findViewById(R.id.txt_goods_id)).setText(pointItems.goods_id);
		} else if(popupType == REQ_NOT_ENOUGH_POINT_POPUP) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.popup_ellipse_point_not_enough, null);
			// Casts the activity to DataStoreActivity, so this button expects the popup to be
			// shown from that screen; it swaps in the ad list fragment and then closes the popup.
			contentView.findViewById(R.id.btn_get_point).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((DataStoreActivity) activity).removeFragment();
					((DataStoreActivity) activity).changeFragment(AdListFragment.class, null, false);
					BottomPopup.hidePopup();
					
				}
			});
			
		} else if(popupType == REQ_CHECK_CHANGE_POINT_ITEM_POPUP) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.popup_check_change_coupon, null);
			
			((TextView)contentView.findViewById(R.id.txt_name_of_item)).setText(pointItems.goods_nm);
			((ImageView)contentView.findViewById(R.id.img_item)).setImageBitmap(pointItems.goods_img);
			((TextView)contentView.findViewById(R.id.txt_price_of_item)).setText(StringUtils.pointComma(pointItems.goods_price)+"도돌");
			
			// With no number passed, the number row keeps the visibility set in the layout.
			if(!TextUtils.isEmpty(phoneNumber)) {
				((TextView)contentView.findViewById(R.id.txt_phone_number_of_user)).setText(phoneNumber +"");
				contentView.findViewById(R.id.relative_phone_number).setVisibility(View.VISIBLE);
			} 
			
			contentView.findViewById(R.id.btn_exchange_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// exch items go through RequestNormal with the typed phone number; every other
					// pay method goes through RequestSendCode, which returns a code.
					if(pointItems.pay_method.equalsIgnoreCase("exch")) {
						BottomPopup.hidePopup();
						String userCdNum 	=(String)Pref.load(activity, "pref_str_user_recoomand");
						String kakaoCd 	=(String)Pref.load(activity, "pref_str_user_id");
						
						// Reads the description popup's field from the same instance and strips
						// dashes, so 012-345-6789 is sent as 0123456789.
						String phoneNumber = mPhoneEditText.getText().toString();
						phoneNumber = phoneNumber.replace("-", "");
						
						String REQ_NORMAL = Httpurls.base_url + "mirino_dshop/dodollistener"
															+ "?req=req_exchange_goods"
															+ "&category_id="+pointItems.category_id  
															+ "&type_id="+pointItems.type_id 
															+ "&goods_id="+pointItems.goods_id 
															+ "&user_cdnum="+userCdNum
															+ "&kakao_cd=" + kakaoCd
															+ "&user_phone=" + phoneNumber
															+ "&goods_price=" + pointItems.goods_price;
			
						// The balance is lowered only after the server confirms the exchange.
						RequestNormal requestNormal = new RequestNormal(activity, pointItems.goods_price);
						requestNormal.execute(REQ_NORMAL);
					} else {
						String userCdNum 	=(String)Pref.load(activity, "pref_str_user_recoomand");
						String kakaoCd 	=(String)Pref.load(activity, "pref_str_user_id");
						final String REQ_CODE_NUM = Httpurls.base_url + "mirino_dshop/dodollistener"
																+"?req=req_code_goods"
																+"&category_id="+pointItems.category_id 
																+"&type_id="+pointItems.type_id  
																+"&goods_id="+pointItems.goods_id 
																+"&user_cdnum="+userCdNum 
																+"&kakao_cd=" + kakaoCd;
						// The popup closes right after the request starts; its outcome appears
						// later as a toast or the coupon screen.
						new RequestSendCode(activity, pointItems).execute(REQ_CODE_NUM);		
						BottomPopup.hidePopup();
					}
				}
			});
		} else if(popupType == REQ_RECOMMEND_FRIEND_POPUP) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.popup_recommend_invite_friend, null);
			
			// Each share button gets its own listener instance.
			contentView.findViewById(R.id.share_kakao_talk).setOnClickListener(new SharedItemClickListener());
			contentView.findViewById(R.id.share_kakao_story).setOnClickListener(new SharedItemClickListener());
			contentView.findViewById(R.id.share_band).setOnClickListener(new SharedItemClickListener());
			contentView.findViewById(R.id.share_facebook_message).setOnClickListener(new SharedItemClickListener());
			contentView.findViewById(R.id.share_facebook).setOnClickListener(new SharedItemClickListener());
						
		} else if(popupType == REQ_WIFI_CONNECT_PASSWORD_POPUP) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.popup_wifi_connect_password, null);
			// Without a title set beforehand the layout text stays as inflated and no Wi-Fi click
			// handling is attached.
			if(mWifiConnectedTitle != null) {
				TextView txtWifiConnectedTitle = ((TextView)contentView.findViewById(R.id.txt_wifi_connected_title));
				txtWifiConnectedTitle.setText(mWifiConnectedTitle);
				
				new WifiConnectedClickListener(contentView, 2, mWifiConnectedBSSID).setAction(true);
			}
		} else if(popupType == REQ_WIFI_CONNECT_FAILED_POPUP) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.popup_wifi_connected_failed, null);
			
			contentView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BottomPopup.hidePopup();
				}
			});
			
			contentView.findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// When the title or password array is missing, a report with fixed placeholder
					// values is sent instead.
					if(mWifiConnectedTitle == null || mWifiConnectPassword == null) {
						LogHelper.sendWifiPwdError(activity , "idex" , "와이파이 이름 검색 못함" , "wifiPassword");
						return;
					}
					
					// Sends index 0 of the password array, the title, and index 1.
					LogHelper.sendWifiPwdError(activity ,mWifiConnectPassword[0] ,  mWifiConnectedTitle , mWifiConnectPassword[1]);
				}
			});
		} else if(popupType == REQ_WIFI_CONNECT_CONFIRM_POPUP) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.popup_wifi_connected_confirm, null);
			
			if(mWifiConnectedTitle != null) {
				TextView txtWifiConnectedTitle = ((TextView)contentView.findViewById(R.id.txt_wifi_connected_name));
				txtWifiConnectedTitle.setText(mWifiConnectedTitle);
			}
			
			if(mWifiConnectPassword != null) {
				TextView txtWifiConnectedPassword = ((TextView)contentView.findViewById(R.id.txt_wifi_connected_password));
				// The first five characters are replaced by five asterisks, so abcdefgh shows as
				// *****fgh.
				txtWifiConnectedPassword.setText("*****"+mWifiConnectPassword[1].substring(5, mWifiConnectPassword[1].length()));
			}
			
			
			new WifiConnectedClickListener(contentView, 1, mWifiConnectPassword).setAction(true);
			
			contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BottomPopup.hidePopup();
				}
			});
		} else if(popupType == REQ_WIFI_CONNECT_POINT_INPUT_LOGIN_POPUP) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.popup_wifi_connected_required_input_point, null);
			
			contentView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The password popup reads title and BSSID from its own instance fields, so a
					// fresh instance gets both copied before it is shown; the password array is
					// not passed on.
					CustomPopup customPopup = new CustomPopup( );
					customPopup.setWifiConnectTitle( mWifiConnectedTitle );
					customPopup.setWifiConnectBSSID( mWifiConnectedBSSID );
					customPopup.showBottomPopup(activity, CustomPopup.REQ_WIFI_CONNECT_PASSWORD_POPUP, 0);
				}
			});
			
		} else if(popupType == REQ_WIFI_CONNECT_NETWORD_ERROR_POPUP) {
				contentView = LayoutInflater.from(activity).inflate(R.layout.popup_wifi_connected_network_error, null);
				
				TextView txtWifiConnectedTitle = ((TextView)contentView.findViewById(R.id.txt_wifi_connected_title));
				txtWifiConnectedTitle.setText(mWifiConnectedTitle);
				new WifiConnectedClickListener(contentView, 3).setAction(true);
		} else if(popupType == REQ_WIFI_CONNECT_MAP_POPUP) {
				
				contentView = LayoutInflater.from(activity).inflate(R.layout.popup_wifi_connected_map, null);
				
				TextView txtWifiConnectedTitle = ((TextView)contentView.findViewById(R.id.txt_wifi_connected_name));
				txtWifiConnectedTitle.setText(mWifiConnectedTitle);
				
				// The state word at index 0 picks the layout: the open-network value hides the
				// action button and shows a fixed message, the other two show the masked password
				// with a share or bookmark background, and any other value keeps the layout
				// defaults.
				if(mWifiConnectPassword[0].equalsIgnoreCase("개방형")) {
				    contentView.findViewById(R.id.btn_wifi_map_action).setVisibility(View.GONE);
				    ((TextView)contentView.findViewById(R.id.txt_wifi_connected_password)).setText("개방형 Wi-Fi 입니다.\n해당 지점에서 무료로 Wi-Fi를 이용 하실 수 있습니다 ");
				} else if(mWifiConnectPassword[0].equalsIgnoreCase("연결됨")) {
					contentView.findViewById(R.id.btn_wifi_map_action).setVisibility(View.VISIBLE);
					((ImageButton)contentView.findViewById(R.id.btn_wifi_map_action)).setBackgroundResource(R.drawable.btn_share);
					((TextView)contentView.findViewById(R.id.txt_wifi_connected_password)).setText("Wifi Password : *****" + mWifiConnectPassword[1].toString().substring(5, mWifiConnectPassword[1].length() ));
				} else if(mWifiConnectPassword[0].equalsIgnoreCase("연결해야함")) {
					contentView.findViewById(R.id.btn_wifi_map_action).setVisibility(View.VISIBLE);
					((ImageButton)contentView.findViewById(R.id.btn_wifi_map_action)).setBackgroundResource(R.drawable.btn_bookmark);
					((TextView)contentView.findViewById(R.id.txt_wifi_connected_password)).setText("Wifi Password : *****" + mWifiConnectPassword[1].toString().substring(5, mWifiConnectPassword[1].length() ));  
				}  
			
				new WifiConnectedClickListener(contentView, 4, mWifiConnectPassword).setAction(true);
		}
		
		// contentView is non-null only when popupType matched a branch; the cancel and dismiss
		// listeners given here do nothing.
		if( contentView != null ) {
			BottomPopup.showPopup(contentView, heightOfAd , new OnCancelListener() {
				@Override
				public void onCancel(DialogPlus dialog) {
				}
			} , new OnDismissListener() {
				@Override
				public void onDismiss(DialogPlus dialog) {
				}
			} );
		}
	}
	
	/**
	 * Variant for popups that take no phone number; passes null for it.
	 */
	public void showBottomPopup(final Activity activity , int popupType , PointItem pointItems , int heightOfAd) {
		showBottomPopup(activity , popupType , pointItems , null , heightOfAd);
	}
	
	/**
	 * Variant for popups that take no item; passes null for both item and phone number.
	 */
	public void showBottomPopup(final Activity activity , int popupType , int heightOfAd) {
		showBottomPopup(activity , popupType , null , heightOfAd);
	}
	
	/**
	 * Callback for showCenterPopup, called only when the user confirms.
	 */
	public interface lCustomPopupListener{
		void okay();
	}
	/**
	 * Handles only the location code; any other code shows nothing. The AlertDialog is not stored
	 * in BottomPopup's slot, so hidePopup does not close it.
	 */
	public void showCenterPopup(final Activity activity , int popupType , final lCustomPopupListener listener) {
		if(popupType == REQ_GPS_CONFIRM_POPUP) {
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View contentView = inflater.inflate(R.layout.popup_gps, null , false);
			
			AlertDialog.Builder builder = new AlertDialog.Builder( activity );
			final AlertDialog  gsDialog = builder.setView( contentView ).create();
			// Requests no title and a transparent window background so only the inflated layout is
			// drawn.
			gsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE );
			gsDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
			gsDialog.setInverseBackgroundForced( true );
			gsDialog.show();
			
			View ok = contentView.findViewById(R.id.btn_setting);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The permission flag is saved before the listener runs, so the callback can
					// already read it.
					Pref.save(activity, "pref_key_boolean_location_service_permission", true);
					listener.okay();
					gsDialog.dismiss();
					
				}
			});
			
			View cancel = contentView.findViewById(R.id.btn_cancel );
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel only closes the dialog; the listener is not called and the flag is
					// not saved.
					gsDialog.dismiss();
				}
			});
		}
	}
	

	/**
	 * Fetches the product text on a worker thread and fills it into the description popup on the
	 * main thread.
	 */
	private class RequestItemInfo extends AsyncTask<String, String, String> {
	    private View parentView;
	    
	    public RequestItemInfo(View parentView) {
	    	this.parentView = parentView;
	    }
	    
	    @Override
	    protected String doInBackground(String... param) {
	          String result = null;
	          String requestUrl = param[0];
	         
	          // A null response, or JSON without data.product_info, yields null, and onPostExecute
	          // then leaves the view untouched.
	          String http_result = ServerList.getServerPost(requestUrl);
	          if( http_result != null ) {
	            try {
	                JSONObject jObject = new JSONObject(http_result.toString());
	                JSONObject  aObject = jObject.getJSONObject("data");
	                
	                result = aObject.getString("product_info") ;
	            } catch (JSONException e ) { 
	            }
	          } 
	          
	          return result;
	    }

	    
	    @Override
	    protected void onPostExecute(String result) {
			if(result != null) {
				// Stored for RequestSendCode; if the exchange is confirmed before this arrives,
				// the coupon screen receives a null description.
				mItemInformation = result;
				Log.d("LYK" , ">>>>>>>>>>>>>>>>> onPostExecute : " + result.toString());
				((TextView)parentView.findViewById(R.id.txt_item_information)).setText(result.toString());
			}
	    }
	}
	
	/** After an exchange the kept balance (when it has been fetched) loses the item's price. */
	private static void lowerUserPoint(Context context, String itemPrice) {
		String userPoint = (String)Pref.load(context, "pref_str_user_point" );
		if (!TextUtils.isEmpty(userPoint)) {
			int myPoint = Integer.parseInt(userPoint) ;
			// For example a stored 3000 and a price of 1200 save 1800 back as a string.
			myPoint -= Integer.parseInt(itemPrice);
			Pref.save(context, "pref_str_user_point", myPoint+"");
		}
	}

	/**
	 * Requests a coupon code for items whose pay method is not exch; the result array holds the
	 * code at index 0 and the validity at index 1.
	 */
	private class RequestSendCode extends AsyncTask<String, String, String[]> {
	    
	    private Context mContext = null;
	    private PointItem mItem;
	    
	    public RequestSendCode(Context context, PointItem item) {
	    	this.mContext = context;
	    	this.mItem= item;
	    }
	    
	    @Override
	    protected String[] doInBackground(String... param) {
			String [] result = new String[2];
	          String requestUrl = param[0];
	          
	          String http_result = ServerList.getServerPost(requestUrl);
	          if( http_result != null ) {
	        	  	try {
		                JSONObject jObject = new JSONObject(http_result.toString());
		                JSONObject  aObject = jObject.getJSONObject("data");
		                
		                // A missing key makes the whole result null, so onPostExecute never sees a
		                // half-filled array.
		                result[0] = aObject.getString("code_num") ;
		                result[1] = aObject.getString("validity") ;
		               
		            } catch (JSONException e ) { return null; }
	        	  	return result;
	          } 
	          
	          return null;
	    }
	    
	    @Override
	    protected void onPostExecute(String[] result) {
			if(result != null) {
				
				// A code of 0 or -1 means the exchange is delayed: a long toast asks the user to
				// retry after 24 hours and the balance is left unchanged.
				if("0".equalsIgnoreCase(result[0]) || "-1".equalsIgnoreCase(result[0])) {
					if("0".equalsIgnoreCase(result[0])) {
					
					} else if("-1".equalsIgnoreCase(result[0])) {
					
					}
					
					Toast.makeText(mContext, "상품 교환요청이 지연되고 있습니다.\n안전한 교환을 위해 24시간 뒤에 교환해 주세요!", Toast.LENGTH_LONG).show();
					} else {
					// Any other code is treated as issued: the price is deducted and the coupon
					// screen opens with the code, validity, name, image and fetched description,
					// with goods_id carrying sales_place. A null result shows nothing.
					lowerUserPoint(mContext, mItem.goods_price);
					Intent intent = new Intent(mContext, CouponInformationActivity.class);
					intent.putExtra("goods_nm" , mItem.goods_nm);
					intent.putExtra("goods_validity" , result[1]);
					intent.putExtra("goods_code_num" , result[0]);
					intent.putExtra("goods_id" , mItem.sales_place);
					intent.putExtra("goods_des" ,mItemInformation);
					intent.putExtra("goods_img" , mItem.goods_img);
					mContext.startActivity( intent );
				}
			}
	    }
	}
	
	/**
	 * Sends an exch exchange; the server's data field is read as a string and only 1 counts as
	 * success.
	 */
	private class RequestNormal extends AsyncTask<String, String, String> {
	    
	    private Context mContext = null;
	    private String itemPrice;
	    
	    public RequestNormal(Context context, String point) {
	    	this.mContext = context;
	    	itemPrice = point;
	    }
	    
	    @Override
	    protected String doInBackground(String... param) {
	          String result = null;
	          String requestUrl = param[0];
	         
	          String http_result = ServerList.getServerPost(requestUrl);
	          if( http_result != null ) {
	                try {
	                    JSONObject jObject = new JSONObject(http_result);
	                   
	                    result = jObject.getString("data"); 
	                } catch (JSONException e ) {  }
	          }
	          
	          return result;
	    }
	    
	    @Override
	    protected void onPostExecute(String result) {
			// Any answer but 1, including a failed request or unreadable JSON, shows the failure
			// toast and keeps the balance.
			if(result != null && result.equalsIgnoreCase("1") ) {
				
				// The popup was already hidden before the request started, so this call normally
				// finds the slot empty and does nothing.
				BottomPopup.hidePopup();
				Toast.makeText(mContext, "교환이 완료 되었습니다.\n마이페이지 쿠폰함을 확인해주세요.", Toast.LENGTH_LONG).show();
				//보유 포인트 수정 필요 
				lowerUserPoint(mContext, itemPrice);
			} else {
				Toast.makeText(mContext, "데이터 교환 실패", Toast.LENGTH_LONG).show();
				
			}
	    }
	}

	/**
	 * Like the other two setters, must be called before showBottomPopup with a Wi-Fi code, because
	 * the branches read the fields while building the view.
	 */
	public void setWifiConnectBSSID(String wifiConnectBSSID) {
		mWifiConnectedBSSID = wifiConnectBSSID;
	}

	public void setWifiConnectPassword(String[] wifiConnectPassword) {
		mWifiConnectPassword = wifiConnectPassword;
	}

	public void setWifiConnectTitle(String wifiConnectedTitle) {
		mWifiConnectedTitle = wifiConnectedTitle;
	}
	
}

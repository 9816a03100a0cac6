/*
 * Shows one promotional banner from a remotely fetched list inside a given LinearLayout, and
 * caches the list and its images on the device. update fetches only on its first call per
 * instance, and only when needUpdate finds the cache missing, incomplete or older than an hour.
 * downloadUpdate stores the JSON in SharedPreferences under data_v2 and passes the entries to
 * downloadImage, which writes up to five images to private files named icon_<index>. addView reads
 * the stored list back, picks a position with getBannerPos and has generateView inflate the item.
 * The last_update and has_icon preference values decide whether anything is shown.
 */
package kr.mirino.phoneusage.dodolapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fennera.sdk.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MirinoAppsV2 {


	private LinearLayout mainView;
	private FragmentSupportActivity fragmentActivity;
	private SharedPreferences pref;
	/**
	 * Set by the first update call, so later calls on this instance skip the network check and
	 * only redraw.
	 */
	private boolean updateChecked = false;
	int currentBannerPos = 0;
	boolean imageDownloadSuccess = true;
	private long updateTime;
	/**
	 * Index of the banner last chosen, starting at 0; addView reuses it for tags other than
	 * onResume and new.
	 */
	private int currentPos;

	public MirinoAppsV2(final FragmentActivity activity, LinearLayout mainView) {
		this.fragmentActivity = (FragmentSupportActivity) activity;
		this.mainView = mainView;
		// The preferences file is named after the class, so it is the same file that getTitle
		// opens statically.
		this.pref = fragmentActivity.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
		
		Cons.log("dodolapps 0");
	}

	public void update(String tag) {
		Cons.log("MirinoApps update trial");
		Cons.log("dodolapps 1");
		if (updateChecked) {
			Cons.log("MirinoApps already checked");
			Cons.log("adaddView update1");
			updateTime = System.currentTimeMillis();
			addView(tag);
			return;
		}
		// The flag is set before needUpdate runs, so an exception below still counts as checked.
		this.updateChecked = true;
		try {
			if (needUpdate()) {
				Cons.log("MirinoApps ACTUAL UPDATE");
				// The request is asynchronous, so the addView call below draws from what was
				// stored earlier; once the last image arrives, downloadImage calls addView with
				// the tag new.
				downloadUpdate();
			}
			Cons.log("adaddView update2");
			addView(tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the title of the stored entry whose packageName equals the argument, not_found when
	 * no entry matches, and exception when reading or parsing the stored list throws.
	 */
	public static String getTitle(Context context, String title) {
		try {
			SharedPreferences pref = context.getSharedPreferences(MirinoAppsV2.class.getSimpleName(), Context.MODE_PRIVATE);
			JsonBannerV2List jsonBannerList = new Gson().fromJson(pref.getString("data_v2", ""), JsonBannerV2List.class);
			for (JsonBannerV2 jsonBanner : jsonBannerList.list) {
				if (jsonBanner.packageName.equals(title)) {
					return jsonBanner.title;
				}
			}
			
		} catch (Exception e) {
			return "exception";
		}
		return "not_found";
	}
	
	private void addView(String tag) {
		Cons.log("MirinoApps addView");
		// A last_update of 0 means no list was ever stored, so nothing is drawn.
		if (!(pref.getLong("last_update", 0) != 0)) {
			Cons.log("MirinoApps addView1");
			return;
		}
		if (hasDataToShow()) {
			try {
				JsonBannerV2List jsonBannerList = new Gson().fromJson(pref.getString("data_v2", ""), JsonBannerV2List.class);
				Cons.log("MirinoApps addView2 tag " + tag + " " + jsonBannerList);
				// Only these tags draw a fresh random pick; any other tag redraws the banner at
				// currentPos.
				if (tag.equals("onResume") || tag.equals("new")) {
					currentPos = getBannerPos(jsonBannerList);
				}
				JsonBannerV2 banner = jsonBannerList.list.get(currentPos);
				Cons.log("MirinoApps addView2 banner " + banner.title);
				// The icon index matches the list index, because downloadImage saved entry i as
				// icon_i.
				Bitmap icon = getIcon(currentPos);
				Cons.log("MirinoApps addView2 icon " + icon);
				generateView(icon, banner);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Cons.log("MirinoApps addView3");
	}

	// Picks one of the first five banners at random; a lower weight value gives a higher chance.
	private Integer getBannerPos(JsonBannerV2List jsonBannerList) {
		int count = Math.min(5, jsonBannerList.list.size());
		
		boolean is_random = jsonBannerList.random;
		int[] weights = new int[count];
		int overallValue = 0;
		for(int i = 0; i < count; i++)
		{
			JsonBannerV2 banner = jsonBannerList.list.get(i);
			// Integer division inverts the weight: weights 1, 2 and 4 give 1000, 500 and 250, for
			// a total of 1750.
			weights[i] = 1000 / banner.weight;
			overallValue += weights[i];
			Cons.log("getBannerPos weigt " + weights[i] + " banner.weight " + banner.weight); 
		}
		// With that total, r lies in 0..1749; for r = 1200 the running sum passes 1000, then stops
		// at 1500 and returns index 1.
		int r = new Random().nextInt(overallValue);		
		int traverse = 0;
		int i = 0;
		
		for (; i < weights.length; i++) {
			traverse += weights[i];

			Cons.log("getBannerPos " + traverse + " > " + r +  " ? "  + overallValue + " " + (traverse > r) + " weight[i] " + weights[i]);
			if (traverse > r) {
				return i;
			}
		}
		
		return 0;
	}

	private String[] downloadUpdate() {

		Cons.log("downloadUpdate 1");
		String DOMAIN = "https://api.catalog.example";
		// Underscores in the locale become hyphens, so en_US gives the path segment en-US,
		// followed by the app's package name.
		String url = DOMAIN + "/2/banner" + "/list" + "/"+ fragmentActivity.getResources().getConfiguration().locale.toString().replace("_", "-") + "/"+ fragmentActivity.getPackageName();

		Cons.log("downloadUpdate 2");
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.get(url, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				Cons.log("downloadUpdate onStart");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Cons.log("downloadUpdate 3");
				try {
					Cons.log("MirinoApps downloadUpdate 4");
					// The list arrives as a JSON string in the result field, and the same string
					// is stored verbatim for comparison on the next fetch.
					String str = response.getString("result");
					Gson gson = new Gson();
					JsonBannerV2List jsonBannerList = gson.fromJson(str, JsonBannerV2List.class);

					Cons.log("MirinoApps downloadUpdate result 5 " + str);

					// An unchanged payload whose images were saved skips the images and leaves
					// last_update as it was.
					if (pref.getString("data_v2", "").equals(str) && pref.getBoolean("has_icon", false)) {
						Cons.log("MirinoAppsb SAME BANNER");
						return;
					} else {
						Cons.log("MirinoAppsb diff BANNER " + jsonBannerList);
					}

					downloadImage(jsonBannerList);
					SharedPreferences.Editor pe = pref.edit();
					pe.putString("data_v2", str);
					// has_icon stays false until the image callback for the last index records
					// whether the writes succeeded; until then hasDataToShow hides the banner.
					pe.putBoolean("has_icon", false);
					pe.putLong("last_update", System.currentTimeMillis());
					pe.commit();

					Cons.log("MirinoApps downloadUpdate 6");
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					Cons.log("downloadUpdate 7 " + e.toString());
				} catch (JSONException e) {
					Cons.log("downloadUpdate 8" + e.toString());
					e.printStackTrace();
				} catch (Exception e) {
					Cons.log("downloadUpdate 9" + e.toString());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Cons.log("downloadUpdate 10 " + statusCode + " " + responseString);
			}
		});

		Cons.log("downloadUpdate 11");

		Cons.log("downloadUpdate downlaodu " + url);

		return null;
	}

	protected void downloadImage(JsonBannerV2List jsonBannerList) throws Exception {
		// Only the first five entries get images, the same five that getBannerPos chooses from.
		int count = Math.min(5, jsonBannerList.list.size());
		
		for (int i = 0; i < count; i++) {
			JsonBannerV2 banner = jsonBannerList.list.get(i);
			// pos copies the loop index, so each callback writes and checks its own index.
			int pos = i;
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.get(banner.imageUrl, new BinaryHttpResponseHandler(new String[] { "image/png", "image/jpeg" }) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
					Cons.log("MirinoApps downloadImage");
					if (!writeProfileImage("icon_" + pos, binaryData)) {
						// A failed write clears the flag, and the last-index callback then saves
						// it as has_icon.
						imageDownloadSuccess = false;
					}
					// Only the response for the last index stores has_icon and redraws with a
					// fresh pick.
					if (pos == count - 1) {
						pref.edit().putBoolean("has_icon", imageDownloadSuccess).commit();
						try {
							if (imageDownloadSuccess) {
								addView("new");
								Cons.log("adaddView update33");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
				}
			});
		}
	}

	public Bitmap getIcon(int i) {
		try {
			FileInputStream is = fragmentActivity.openFileInput("icon_" + i);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file clears has_icon, so hasDataToShow turns false and the next needUpdate
			// asks for a download.
			pref.edit().putBoolean("has_icon", false).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A null result makes generateView leave the image view unset.
		return null;
	}

	/**
	 * Returns true only if the array was written and the stream closed without an IOException; the
	 * file name follows the icon_<index> form that getIcon opens.
	 */
	protected boolean writeProfileImage(String filename, byte[] binaryData) {
		try {
			FileOutputStream os = fragmentActivity.openFileOutput(filename, Context.MODE_PRIVATE);
			os.write(binaryData);
			os.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean needUpdate() {
		long lastUpdate = pref.getLong("last_update", 0);
		if(lastUpdate == 0)
		{
			return true;
		}
		if (hasDataToShow()) {
			// One hour in milliseconds, that is 3,600,000.
			long interval = 1000 * 60 * 60;
			if (lastUpdate + interval < System.currentTimeMillis()) {
				return true;
			}
			return false;
		}
		// A stored time with has_icon false or empty data_v2 also forces a download.
		return true;
	}

	private boolean hasDataToShow() {
		return pref.getBoolean("has_icon", false) && !TextUtils.isEmpty(pref.getString("data_v2", ""));
	}

	private void generateView(Bitmap icon, final JsonBannerV2 banner) {
		Cons.log("dodolapps 3");
		// Only one item tagged mirinoApps is ever added to mainView, so repeat calls leave the
		// shown banner in place.
		if (mainView.findViewWithTag("mirinoApps") != null) {
			Cons.log("dodolapps 4");
			return;
		}
		Cons.log("dodolapps 5");

		LayoutInflater inflater = LayoutInflater.from(fragmentActivity);
		View view = inflater.inflate(R.layout.mirino_apps_item, null);
		view.setTag("mirinoApps");

		View divider = new View(fragmentActivity);
		// A 1 by 15 pixel view adds spacing before the item.
		divider.setLayoutParams(new LinearLayout.LayoutParams(1, 15));
		mainView.addView(divider);
		mainView.addView(view);

		if (icon != null) {
			ImageView imageView = (ImageView) view.findViewById(R.id.icon);
			imageView.setImageBitmap(icon);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(banner.title);
		TextView t = (TextView) view.findViewById(R.id.title);
		t.setText(builder);

		t = (TextView) view.findViewById(R.id.desc);
		// Turns literal backslash-n sequences from the JSON text into real line breaks.
		t.setText("" + banner.description.replace("\\n", "\n"));

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click time, a running click count and the package name are saved before the
				// link opens.
				SharedPreferences.Editor pe = pref.edit();
				pe.putLong("ad_click_time", System.currentTimeMillis());
				pe.putInt("ad_click_count", pref.getInt("ad_click_count", 0) + 1);
				pe.putString("ad_click_package_name", banner.packageName);
				pe.commit();
				fragmentActivity.disableuserLeaveHint();
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				// linkUrl is passed to whichever activity handles ACTION_VIEW for that URI.
				myIntent.setData(Uri.parse(banner.linkUrl));
				fragmentActivity.startActivity(myIntent);
			}
		});
	}
}

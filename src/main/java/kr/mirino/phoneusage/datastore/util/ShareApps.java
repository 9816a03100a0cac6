package kr.mirino.phoneusage.datastore.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import kr.mirino.phoneusage.R;

/**
 * Shares the invitation text through other apps. shareText keeps the text, then one of the share
 * methods hands it on. When the target app is not installed, its store page opens instead.
 */
public class ShareApps {
	private static final String PACKAGE_KAKAO_TALK = "com.kakao.talk";
	private static final String PACKAGE_KAKAO_STORY = "com.kakao.story";
	private static final String PACKAGE_BAND = "com.nhn.android.band";

	private static String sText = "";

	/**
	 * Keeps the text the next share sends. type is the kind of content; callers only share plain
	 * text (0).
	 */
	public static void shareText(String text, int type) {
		sText = text;
	}

	/**
	 * For apps that do not take shared text: the text goes to the clipboard to be pasted there.
	 */
	public static void copyClipboard(Activity activity) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("invite", sText));
		Toast.makeText(activity, R.string.share_copied_to_clipboard, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the text message app with the text filled in.
	 */
	public static void shareMessage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", sText);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void shareKakaoStory(Activity activity) {
		sendToApp(activity, PACKAGE_KAKAO_STORY);
	}

	public static void shareKakaoTalk(Activity activity) {
		sendToApp(activity, PACKAGE_KAKAO_TALK);
	}

	public static void shareBand(Activity activity) {
		sendToApp(activity, PACKAGE_BAND);
	}

	private static void sendToApp(Activity activity, String packageName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, sText);
		intent.setPackage(packageName);

		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}

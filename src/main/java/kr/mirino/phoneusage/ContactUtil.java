package kr.mirino.phoneusage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Contact look-ups.
 */
public class ContactUtil {

	/**
	 * The display name saved for a phone number, or null when no contact has it (or contacts
	 * cannot be read). Callers then show the number.
	 */
	public static String getName(Context context, String number) {
		if (TextUtils.isEmpty(number)) {
			return null;
		}
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (SecurityException e) {
			Cons.log("no contacts permission " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}

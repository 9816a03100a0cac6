/*
 * Stand-in for the phone's own contacts provider (authority "com.android.contacts"): a device, not
 * rebuilt. Tests and the start register it and insert the phone numbers the phone would hold, one row
 * each (display_name, data1 = the number), through any content://com.android.contacts/... URI.
 * It answers the two look-ups the app makes: the phone rows (content://com.android.contacts/data/phones,
 * ContactsContract.CommonDataKinds.Phone.CONTENT_URI) and a number's contact
 * (content://com.android.contacts/phone_lookup/{number}, ContactsContract.PhoneLookup), where a number
 * matches as PhoneNumberUtils.compare says.
 */
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import java.util.List;

public class ContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT)");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, String.valueOf(db.insert("phones", null, values)));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.size() == 2 && path.get(0).equals("phone_lookup")) {
			String[] columns = projection != null ? projection : new String[] {"_id", "display_name", "number"};
			MatrixCursor result = new MatrixCursor(columns);
			Cursor c = db.query("phones", new String[] {"_id", "display_name", "data1"}, null, null, null, null, "_id");
			while (c.moveToNext()) {
				if (PhoneNumberUtils.compare(path.get(1), c.getString(2))) {
					Object[] row = new Object[columns.length];
					for (int i = 0; i < columns.length; i++) {
						row[i] = columns[i].equals("display_name") ? c.getString(1) : columns[i].equals("number") ? c.getString(2) : c.getLong(0);
					}
					result.addRow(row);
				}
			}
			c.close();
			return result;
		}
		return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("phones", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("phones", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

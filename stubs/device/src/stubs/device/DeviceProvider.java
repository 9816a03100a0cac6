/*
 * Stand-in for the phone's own content providers (call log, SMS, MMS): a device, not rebuilt.
 * Tests and the start register one instance under each authority ("call_log", "sms", "mms") and
 * insert the rows the phone would hold. Each path is a table: content://call_log/calls -> calls,
 * content://sms -> sms, content://mms -> mms, content://mms/part -> part, and
 * content://mms/{id}/addr -> addr rows of that message (column msg_id).
 */
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

public class DeviceProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		// the columns the phone's providers have and the app reads
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, date INTEGER, duration INTEGER, number TEXT, type INTEGER)");
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, date INTEGER, address TEXT, type INTEGER, body TEXT)");
		db.execSQL("CREATE TABLE mms (_id INTEGER PRIMARY KEY, date INTEGER, msg_box INTEGER)");
		db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY, mid INTEGER, ct TEXT, text TEXT)");
		db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY, msg_id INTEGER, address TEXT, contact_id INTEGER, charset INTEGER, type INTEGER)");
		return true;
	}

	private String table(Uri uri, ContentValues values) {
		List<String> path = uri.getPathSegments();
		if (path.size() == 2 && path.get(1).equals("addr")) {
			if (values != null) {
				values.put("msg_id", Long.valueOf(path.get(0)));
			}
			return "addr";
		}
		return path.isEmpty() ? uri.getAuthority() : path.get(0);
	}

	// an insert may bring columns of other phones' providers: they are added
	private void ensure(String table, ContentValues values) {
		for (String key : values.keySet()) {
			try {
				db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key + (values.get(key) instanceof Number ? " INTEGER" : " TEXT"));
			} catch (SQLException exists) {
			}
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri, values);
		ensure(table, values);
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(table, null, values)));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = table(uri, null);
		if (table.equals("addr")) {
			selection = "msg_id = " + Long.valueOf(uri.getPathSegments().get(0)) + (selection == null ? "" : " AND (" + selection + ")");
		}
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri, null), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri, null), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

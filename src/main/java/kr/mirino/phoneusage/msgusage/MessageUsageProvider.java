/*
 * Stores per-day and per-month message counts, a message log and two tables of exception entries
 * in one SQLite database, and exposes each table through a content URI whose path is the table
 * name. Every operation first maps the URI to a table through the static UriMatcher and throws
 * IllegalArgumentException for anything else. It then works on the database that DatabaseHelper
 * opens lazily. Writes notify observers of the URI passed in, and query registers that same URI on
 * its cursor, so open cursors learn of later changes. bulkInsert also broadcasts how many rows it
 * is about to insert.
 */
package kr.mirino.phoneusage.msgusage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import kr.mirino.phoneusage.Cons;

public class MessageUsageProvider extends ContentProvider {
	public static final String DATABASE_NAME = "msgusage.db";
	/**
	 * Raising this number makes the helper call onUpgrade the next time an existing database is
	 * opened.
	 */
	public static final int DATABASE_VERSION = 2;

	public static final String MSG_MONTH_TABLE_NAME = "msg_month";
	public static final String MSG_DAY_TABLE_NAME = "msg_day";
	public static final String MSG_LOG_TABLE_NAME = "msg_log";

	public static final String MSG_EXCEPTION_TABLE_NAME = "msg_exception";
	public static final String MSG_EXCEPTION_MONTH_TABLE_NAME = "msg_exception_month";

	public static final String COL_ID = "_id";
	/**
	 * Every table has an autoincrement _id and a non-null integer date; readers of the day and
	 * month tables match rows by exact equality on date.
	 */
	public static final String COL_DATE = "date";

	// msg_month, msg_day
	public static final String COL_SEND_COUNT = "send_count";
	public static final String COL_SEND_MMS_COUNT = "send_mms_count";
	public static final String COL_RECEIVE_COUNT = "receive_count";
	public static final String COL_RECEIVE_MMS_COUNT = "receive_mms_count";

	// msg_log
	public static final String COL_NUMBER = "number";
	public static final String COL_TYPE = "type";
	public static final String COL_TEXT = "text";

	// msg_exception
	public static final String COL_DISCOUNT_RATE = "discount_rate";
	public static final String COL_DISCOUNT_MAX = "discount_max";

	public static final String COL_FLAG = "flag";

	/**
	 * Must equal the authority the provider is declared with in the manifest for the URIs below to
	 * reach it.
	 */
	public static final String AUTHORITY = "demo.galmoori.datausage.provider.msgusage";
	/**
	 * Each URI path is just a table name, the same strings registered with mUriMatcher below.
	 */
	public static final Uri URI_MSG_MONTH = Uri.parse("content://" + AUTHORITY + "/" + MSG_MONTH_TABLE_NAME);
	public static final Uri URI_MSG_DAY = Uri.parse("content://" + AUTHORITY + "/" + MSG_DAY_TABLE_NAME);
	public static final Uri URI_MSG_LOG = Uri.parse("content://" + AUTHORITY + "/" + MSG_LOG_TABLE_NAME);
	public static final Uri URI_EXCEPTION = Uri.parse("content://" + AUTHORITY + "/" + MSG_EXCEPTION_TABLE_NAME);
	public static final Uri URI_EXCEPTION_MONTH = Uri.parse("content://" + AUTHORITY + "/" + MSG_EXCEPTION_MONTH_TABLE_NAME);

	/**
	 * 1 * 60 * 60 is int arithmetic, then the long literal 1000l widens the product: 3,600,000 ms
	 * an hour and 86,400,000 ms a day.
	 */
	public static final long HOUR_IN_MILLIES = 1 * 60 * 60 * 1000l;
	public static final long DAY_IN_MILLIES = 24 * HOUR_IN_MILLIES;

	/**
	 * Creates and upgrades the schema; SQLiteOpenHelper calls onCreate only when the database file
	 * does not exist yet, and onUpgrade when its stored version is below DATABASE_VERSION.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		Context mContext;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.mContext = context;
			
		}

		/**
		 * Builds all five tables, including the two exception tables that a version 1 database did
		 * not have.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			createStatsTable(db, MSG_MONTH_TABLE_NAME);
			createStatsTable(db, MSG_DAY_TABLE_NAME);
			createLogTable(db, MSG_LOG_TABLE_NAME);

			createExceptionMonthTable(db, MSG_EXCEPTION_MONTH_TABLE_NAME);
			createExceptionTable(db, MSG_EXCEPTION_TABLE_NAME);
		}

		/**
		 * Shares the four count columns of the stats tables and adds a number column, so counts
		 * can be kept per number and date.
		 */
		private void createExceptionMonthTable(SQLiteDatabase db, String TableName) {

			String sql = "CREATE TABLE " + TableName + " (" + COL_ID + " INTEGER PRIMARY KEY autoincrement" + ", " + COL_DATE
					+ " INTEGER not null" + ", " + COL_NUMBER + " TEXT" + ", " + COL_SEND_COUNT + " INTEGER" + ", " + COL_SEND_MMS_COUNT
					+ " INTEGER" + ", " + COL_RECEIVE_COUNT + " INTEGER" + ", " + COL_RECEIVE_MMS_COUNT + " INTEGER" + ", " + COL_FLAG
					+ " TEXT" + " );";

			db.execSQL(sql);
		}

		/**
		 * Each row pairs a date and a number with an integer discount rate, maximum and type.
		 */
		private void createExceptionTable(SQLiteDatabase db, String TableName) {

			String sql = "CREATE TABLE " + TableName + " (" + COL_ID + " INTEGER PRIMARY KEY autoincrement" + ", " + COL_DATE
					+ " INTEGER not null" + ", " + COL_NUMBER + " TEXT" + ", " + COL_DISCOUNT_RATE + " INTEGER" + ", " + COL_DISCOUNT_MAX
					+ " INTEGER" + ", " + COL_TYPE + " INTEGER" + ", " + COL_FLAG + " TEXT" + " );";

			db.execSQL(sql);
		}

		/**
		 * Used for both the month and day tables so their columns match; date is only non-null,
		 * not unique, so nothing stops two rows from sharing a date.
		 */
		private void createStatsTable(SQLiteDatabase db, String TableName) {

			StringBuffer query = new StringBuffer();
			query.append("CREATE TABLE ");
			query.append(TableName);
			query.append(" (");
			query.append(COL_ID);
			query.append(" INTEGER PRIMARY KEY autoincrement");
			query.append(", ");
			query.append(COL_DATE);
			query.append(" INTEGER not null");
			query.append(", ");
			query.append(COL_SEND_COUNT);
			query.append(" INTEGER");
			query.append(", ");
			query.append(COL_SEND_MMS_COUNT);
			query.append(" INTEGER");
			query.append(", ");
			query.append(COL_RECEIVE_COUNT);
			query.append(" INTEGER");
			query.append(", ");
			query.append(COL_RECEIVE_MMS_COUNT);
			query.append(" INTEGER");
			query.append(", ");
			query.append(COL_FLAG);
			query.append(" TEXT");
			query.append(" );");

			db.execSQL(query.toString());
		}

		private void createLogTable(SQLiteDatabase db, String TableName) {

			StringBuffer query = new StringBuffer();
			query.append("CREATE TABLE ");
			query.append(TableName);
			query.append(" (");
			query.append(COL_ID);
			query.append(" INTEGER PRIMARY KEY autoincrement");
			query.append(",");
			query.append(COL_DATE);
			query.append(" INTEGER not null");
			query.append(", ");
			query.append(COL_NUMBER);
			query.append(" TEXT");
			query.append(", ");
			query.append(COL_TYPE);
			query.append(" INTEGER");
			query.append(", ");
			query.append(COL_TEXT);
			query.append(" TEXT");
			query.append(", ");
			query.append(COL_FLAG);
			query.append(" TEXT");
			query.append(" );");

			db.execSQL(query.toString());
		}

		/**
		 * Going from version 1 to 2 only adds the two exception tables and keeps all existing
		 * rows. Any other version pair drops the month, day and log tables, erasing their counts,
		 * and reruns onCreate to build the schema again.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (oldVersion == 1 && newVersion == 2) {
				createExceptionMonthTable(db, MSG_EXCEPTION_MONTH_TABLE_NAME);
				createExceptionTable(db, MSG_EXCEPTION_TABLE_NAME);

			} else {
				Cons.log("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

				dropTableIfExists(db, MSG_MONTH_TABLE_NAME);
				dropTableIfExists(db, MSG_DAY_TABLE_NAME);
				dropTableIfExists(db, MSG_LOG_TABLE_NAME);
				onCreate(db);
			}

		}

		private void dropTableIfExists(SQLiteDatabase db, String tableName) {
			String query = "DROP TABLE IF EXISTS " + tableName;
			db.execSQL(query);
		}

	}

	/**
	 * Patterns are plain table names with no wildcard, so a row URI with an id appended, like the
	 * one insert returns, matches nothing and is rejected.
	 */
	private static final UriMatcher mUriMatcher;

	private static final int CODE_MONTH = 1;

	private static final int CODE_DAY = 2;
	private static final int CODE_LOG = 3;

	private static final int CODE_EXCEPTION = 4;
	private static final int CODE_EXCEPTION_MONTH = 5;

	static {
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI(AUTHORITY, MSG_MONTH_TABLE_NAME, CODE_MONTH);
		mUriMatcher.addURI(AUTHORITY, MSG_DAY_TABLE_NAME, CODE_DAY);
		mUriMatcher.addURI(AUTHORITY, MSG_LOG_TABLE_NAME, CODE_LOG);

		mUriMatcher.addURI(AUTHORITY, MSG_EXCEPTION_TABLE_NAME, CODE_EXCEPTION);
		mUriMatcher.addURI(AUTHORITY, MSG_EXCEPTION_MONTH_TABLE_NAME, CODE_EXCEPTION_MONTH);

	}

	private DatabaseHelper mOpenHelper;

	/**
	 * Constructing the helper does not open the database; it is opened or created on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	@Override
	public boolean onCreate() {
		this.mOpenHelper = new DatabaseHelper(getContext());
		return mOpenHelper == null ? false : true;
	}

	/**
	 * A null where removes every row of the table. Observers are notified even when no row was
	 * deleted.
	 */
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
		int count;
		switch (mUriMatcher.match(uri)) {
		case CODE_MONTH:
			count = db.delete(MSG_MONTH_TABLE_NAME, where, whereArgs);
			break;
		case CODE_DAY:
			count = db.delete(MSG_DAY_TABLE_NAME, where, whereArgs);
			break;
		case CODE_LOG:
			count = db.delete(MSG_LOG_TABLE_NAME, where, whereArgs);
			break;
		case CODE_EXCEPTION:
			count = db.delete(MSG_EXCEPTION_TABLE_NAME, where, whereArgs);
			break;
		case CODE_EXCEPTION_MONTH:
			count = db.delete(MSG_EXCEPTION_MONTH_TABLE_NAME, where, whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * No MIME type is reported for any URI.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * SQLiteDatabase.insert returns -1 on failure, which becomes an SQLException here. On success,
	 * observers of the table URI, not of the new row URI, are notified.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String tableName = "";

		switch (mUriMatcher.match(uri)) {
		case CODE_MONTH:
			tableName = MSG_MONTH_TABLE_NAME;

			break;
		case CODE_DAY:
			tableName = MSG_DAY_TABLE_NAME;

			break;
		case CODE_LOG:
			tableName = MSG_LOG_TABLE_NAME;

			break;
		case CODE_EXCEPTION:
			tableName = MSG_EXCEPTION_TABLE_NAME;

			break;
		case CODE_EXCEPTION_MONTH:
			tableName = MSG_EXCEPTION_MONTH_TABLE_NAME;

			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		long rowId = this.mOpenHelper.getWritableDatabase().insert(tableName, null, values);
		if (rowId > 0) {
			Uri rowUri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(uri, null);
			return rowUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	/**
	 * An empty or null sort becomes null, so rows come back in SQLite's default order. Registering
	 * the request URI on the cursor lets the notifyChange calls in the write methods reach it.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (mUriMatcher.match(uri)) {
		case CODE_MONTH:
			qb.setTables(MSG_MONTH_TABLE_NAME);

			break;
		case CODE_DAY:
			qb.setTables(MSG_DAY_TABLE_NAME);

			break;
		case CODE_LOG:
			qb.setTables(MSG_LOG_TABLE_NAME);

			break;
		case CODE_EXCEPTION:
			qb.setTables(MSG_EXCEPTION_TABLE_NAME);

			break;
		case CODE_EXCEPTION_MONTH:
			qb.setTables(MSG_EXCEPTION_MONTH_TABLE_NAME);

			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		String orderBy = null;
		if (!TextUtils.isEmpty(sort)) {
			orderBy = sort;
		}

		SQLiteDatabase db = this.mOpenHelper.getReadableDatabase();

		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * Returns the number of rows changed and notifies observers whether or not any row matched.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();

		int rowCount = 0;
		switch (mUriMatcher.match(uri)) {
		case CODE_MONTH:
			rowCount = db.update(MSG_MONTH_TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_DAY:
			rowCount = db.update(MSG_DAY_TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_LOG:
			rowCount = db.update(MSG_LOG_TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_EXCEPTION:
			rowCount = db.update(MSG_EXCEPTION_TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_EXCEPTION_MONTH:
			rowCount = db.update(MSG_EXCEPTION_MONTH_TABLE_NAME, values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowCount;
	}

	/**
	 * Inserts all values inside one transaction on the table picked by the URI, then notifies
	 * observers once at the end.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		String tableName = "";

		switch (mUriMatcher.match(uri)) {
		case CODE_MONTH:
			tableName = MSG_MONTH_TABLE_NAME;

			break;
		case CODE_DAY:
			tableName = MSG_DAY_TABLE_NAME;

			break;
		case CODE_LOG:
			tableName = MSG_LOG_TABLE_NAME;

			break;
		case CODE_EXCEPTION:
			tableName = MSG_EXCEPTION_TABLE_NAME;

			break;
		case CODE_EXCEPTION_MONTH:
			tableName = MSG_EXCEPTION_MONTH_TABLE_NAME;

			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
		db.beginTransaction();

		int result = 0;
		try {
			// The action is the app's package name followed by ".msgupdate". The "total" extra
			// carries the number of values passed, sent before any insert, not the number of rows
			// stored.
			Intent intent = new Intent(getContext().getPackageName() + ".msgupdate");
			intent.putExtra("total", values.length);
			getContext().sendBroadcast(intent);

			for (int i = 0; i < values.length; i++) {
				ContentValues value = values[i];
				long ret = db.insert(tableName, null, value);
				Cons.log(tableName + " bulk insert " + ret);
				// A row SQLite refuses returns -1 without throwing; it is skipped and not counted,
				// and the transaction still commits. With 10 values and one refused, 9 is
				// returned.
				if (ret > 0) {
					result++;
				}
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			// An exception skips setTransactionSuccessful, so endTransaction in finally rolls back
			// every row of this call, and 0 is returned with no change notification.
			e.printStackTrace();
			return 0;
		} finally {
			db.endTransaction();
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}
}

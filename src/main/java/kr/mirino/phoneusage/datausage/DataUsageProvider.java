/*
 * Exposes a SQLite database of eight tables through a content provider. A static UriMatcher maps
 * the path segment of each URI to one table, and query, insert, update and delete all run against
 * that table with the caller's selection. Four tables hold device-wide rx/tx counters split by
 * month, day, hour and a last table, and four hold per-uid counters with the same split. The
 * nested helper creates every table on first open, and drops and recreates them all on a version
 * change. Writes notify observers on the request URI, and query registers its cursor on that same
 * URI, so a client watching a table sees changes made through the provider.
 */
package kr.mirino.phoneusage.datausage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import kr.mirino.phoneusage.Cons;

public class DataUsageProvider extends ContentProvider {

	/**
	 * Every content URI below and every matcher entry is built from this authority, so changing it
	 * changes all of them together.
	 */
	public static final String AUTHORITY = "demo.galmoori.datausage.provider.datausage";
	public static final Uri URI_DATA_YEAR = Uri.parse("content://" + AUTHORITY	+ "/year");
	public static final Uri URI_DATA_MONTH = Uri.parse("content://" + AUTHORITY	+ "/" + "data_month");
	public static final Uri URI_DATA_DAY = Uri.parse("content://" + AUTHORITY + "/" + "data_day");
	public static final Uri URI_DATA_HOUR = Uri.parse("content://" + AUTHORITY + "/" + "data_hour");
	public static final Uri URI_DATA_LAST = Uri.parse("content://" + AUTHORITY + "/" + "data_last");
	
	public static final Uri URI_APP_YEAR = Uri.parse("content://" + AUTHORITY	+ "/year");
	public static final Uri URI_APP_MONTH = Uri.parse("content://" + AUTHORITY	+ "/" + "app_month");
	public static final Uri URI_APP_DAY = Uri.parse("content://" + AUTHORITY + "/" + "app_day");
	public static final Uri URI_APP_HOUR = Uri.parse("content://" + AUTHORITY + "/" + "app_hour");
	public static final Uri URI_APP_LAST = Uri.parse("content://" + AUTHORITY + "/" + "app_last");
	
	/**
	 * Match codes returned by mUriMatcher; each code picks one table in the switch statements of
	 * the four CRUD methods.
	 */
	private static final int DATA_MONTH_DATA = 1;
	private static final int DATA_DAY_DATA = 2;
	private static final int DATA_HOUR_DATA = 3;
	private static final int DATA_LAST_DATA = 4;
	
	private static final int APP_MONTH_DATA = 5;
	private static final int APP_DAY_DATA = 6;
	private static final int APP_HOUR_DATA = 7;
	private static final int APP_LAST_DATA = 8;
	
	/**
	 * Paths are matched exactly with no '#' wildcard, so a URI with an appended row id, like the
	 * one insert returns, yields NO_MATCH and the CRUD methods throw IllegalArgumentException for
	 * it.
	 */
	private static final UriMatcher mUriMatcher;
	static {
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI(AUTHORITY, "data_month", DATA_MONTH_DATA);
		mUriMatcher.addURI(AUTHORITY, "data_day", DATA_DAY_DATA);
		mUriMatcher.addURI(AUTHORITY, "data_hour", DATA_HOUR_DATA);
		mUriMatcher.addURI(AUTHORITY, "app_month", APP_MONTH_DATA);
		mUriMatcher.addURI(AUTHORITY, "app_day", APP_DAY_DATA);
		mUriMatcher.addURI(AUTHORITY, "app_hour", APP_HOUR_DATA);
		mUriMatcher.addURI(AUTHORITY, "data_last", DATA_LAST_DATA);
		mUriMatcher.addURI(AUTHORITY, "app_last", APP_LAST_DATA);
	}
	public static final String DATABASE_NAME = "datausage.db";
	/**
	 * Raising this value makes the helper's onUpgrade drop and recreate every table, discarding
	 * all stored rows.
	 */
	public static final int DATABASE_VERSION = 1;
	public static final String DATA_MONTH_TABLE_NAME = "data_month"; 
	public static final String DATA_DAY_TABLE_NAME = "data_day"; 
	public static final String DATA_HOUR_TABLE_NAME = "data_hour"; 
	public static final String DATA_LAST_TABLE_NAME = "data_last"; 
	
	public static final String APP_MONTH_TABLE_NAME = "app_month"; 
	public static final String APP_DAY_TABLE_NAME = "app_day"; 
	public static final String APP_HOUR_TABLE_NAME = "app_hour"; 
	public static final String APP_LAST_TABLE_NAME = "app_last"; 
	
	/**
	 * Evaluates to 86,400,000 ms, and HOUR_IN_MILLIES to 3,600,000. The cast binds to the first
	 * factor, so the whole product is computed in long.
	 */
	public static final long DAY_IN_MILLIES = (long) 60 * 60 * 24 * 1000;
	public static final long HOUR_IN_MILLIES = (long) 60 * 60 * 1000;
	
	//공통
	public static final String COL_ID = "_id";
	/**
	 * Present in all eight tables and declared not null in every create statement, so an insert
	 * without it fails.
	 */
	public static final String COL_DATE = "date";
	//-공통

	public static final String COL_MOBILE_RX = "mobile_rx";
	public static final String COL_MOBILE_TX = "mobile_tx";
	public static final String COL_TOTAL_RX = "total_rx";
	public static final String COL_TOTAL_TX = "total_tx";
	public static final String COL_EXTRA_RX = "extra_rx";
	public static final String COL_EXTRA_TX = "extra_tx";
	
	/**
	 * Columns of the two last tables; data_last has all six, while app_last has only the total
	 * pair.
	 */
	public static final String COL_LAST_MOBILE_RX = "last_mobile_rx";
	public static final String COL_LAST_MOBILE_TX = "last_mobile_tx";
	public static final String COL_LAST_TOTAL_RX = "last_total_rx";
	public static final String COL_LAST_TOTAL_TX = "last_total_tx";
	public static final String COL_LAST_EXTRA_RX = "last_extra_rx";
	public static final String COL_LAST_EXTRA_TX = "last_extra_tx";
	/**
	 * Update counter and flag are added to all eight tables.
	 */
	public static final String 	COL_UPDATE_COUNTER =		"update_counter";
	public static final String COL_FLAG = 			"flag";
	
	//어플리케이션 사용
	public static final String COL_TITLE =			"title";
	/**
	 * uid appears in the four app tables; package appears only in app_last.
	 */
	public static final String COL_PACKAGE_NAME =	"package";
	public static final String COL_ICON =			"icon";
	public static final String COL_UID =			"uid";
	//-어플리케이션 사용 

	
	public DataUsageProvider() {
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The writable database is opened before the URI is checked, so even an unknown URI can
        // trigger database creation before the exception is thrown.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String tableName = DATA_MONTH_TABLE_NAME;
        switch(mUriMatcher.match(uri)) {
	        case DATA_MONTH_DATA: tableName = DATA_MONTH_TABLE_NAME; break;
	        case DATA_DAY_DATA:   tableName = DATA_DAY_TABLE_NAME;  break;
	        case DATA_HOUR_DATA: tableName = DATA_HOUR_TABLE_NAME; break;
	        case DATA_LAST_DATA: tableName = DATA_LAST_TABLE_NAME; break;
	        case APP_MONTH_DATA: tableName = APP_MONTH_TABLE_NAME; break;
	        case APP_DAY_DATA:   tableName = APP_DAY_TABLE_NAME;  break;
	        case APP_HOUR_DATA: tableName = APP_HOUR_TABLE_NAME; break;
	        case APP_LAST_DATA: tableName = APP_LAST_TABLE_NAME; break;
	        default:
	            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // A null selection deletes every row of the table. The number of removed rows is returned,
        // and observers are notified even when it is zero.
        int count = db.delete(tableName, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

	@Override
	public String getType(Uri uri) {
        // Returns null for every URI, so no MIME type is reported to resolvers.
        return null;
    }

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
        String tableName = DATA_MONTH_TABLE_NAME;
        switch(mUriMatcher.match(uri)) {
	        case DATA_MONTH_DATA: tableName = DATA_MONTH_TABLE_NAME; break;
	        case DATA_DAY_DATA:   tableName = DATA_DAY_TABLE_NAME;  break;
	        case DATA_HOUR_DATA: tableName = DATA_HOUR_TABLE_NAME; break;
	        case DATA_LAST_DATA: tableName = DATA_LAST_TABLE_NAME; break;
	        case APP_MONTH_DATA: tableName = APP_MONTH_TABLE_NAME; break;
	        case APP_DAY_DATA:   tableName = APP_DAY_TABLE_NAME;  break;
	        case APP_HOUR_DATA: tableName = APP_HOUR_TABLE_NAME; break;
	        case APP_LAST_DATA: tableName = APP_LAST_TABLE_NAME; break;
	        default:
	            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure. A positive row id is appended to the
        // request URI; for example, id 5 on .../data_day gives .../data_day/5.
        long rowId = db.insert(tableName, null, initialValues);
        if (rowId > 0) {
            Uri noteUri = ContentUris.withAppendedId(uri, rowId);
            // Observers are notified on the table URI rather than the row URI, which matches where
            // query registers cursors.
            getContext().getContentResolver().notifyChange(uri, null);
            return noteUri;
        }
		// Reached when insert produced no positive row id; the caller gets an SQLException instead
		// of a null URI.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        // The database itself is not opened here; it opens lazily on the first get…Database call
        // in a CRUD method.
        return (mOpenHelper == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String tableName = DATA_MONTH_TABLE_NAME;
        switch(mUriMatcher.match(uri)) {
        case DATA_MONTH_DATA: tableName = DATA_MONTH_TABLE_NAME; break;
        case DATA_DAY_DATA:   tableName = DATA_DAY_TABLE_NAME;  break;
        case DATA_HOUR_DATA: tableName = DATA_HOUR_TABLE_NAME; break;
        case DATA_LAST_DATA: tableName = DATA_LAST_TABLE_NAME; break;
        case APP_MONTH_DATA: tableName = APP_MONTH_TABLE_NAME; break;
        case APP_DAY_DATA:   tableName = APP_DAY_TABLE_NAME;  break;
        case APP_HOUR_DATA: tableName = APP_HOUR_TABLE_NAME; break;
        case APP_LAST_DATA: tableName = APP_LAST_TABLE_NAME; break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
	    }
        qb.setTables(tableName);
	    String orderBy;
	    // A null or empty sortOrder becomes null, so SQLite returns rows in its default order.
	    if (TextUtils.isEmpty(sortOrder)) {
	        orderBy = null;
	    } else {
	        orderBy = sortOrder;
	    }
	    SQLiteDatabase db = mOpenHelper.getReadableDatabase();
	    Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
	    // Binding the cursor to the request URI lets the notifyChange calls in insert, update and
	    // delete reach clients holding this cursor.
	    c.setNotificationUri(getContext().getContentResolver(), uri);
	    return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String tableName = DATA_MONTH_TABLE_NAME;
        switch(mUriMatcher.match(uri)) {
	        case DATA_MONTH_DATA: tableName = DATA_MONTH_TABLE_NAME; break;
	        case DATA_DAY_DATA:   tableName = DATA_DAY_TABLE_NAME;  break;
	        case DATA_HOUR_DATA: tableName = DATA_HOUR_TABLE_NAME; break;
	        case DATA_LAST_DATA: tableName = DATA_LAST_TABLE_NAME; break;
	        case APP_MONTH_DATA: tableName = APP_MONTH_TABLE_NAME; break;
	        case APP_DAY_DATA:   tableName = APP_DAY_TABLE_NAME;  break;
	        case APP_HOUR_DATA: tableName = APP_HOUR_TABLE_NAME; break;
	        case APP_LAST_DATA: tableName = APP_LAST_TABLE_NAME; break;
	        default:
	            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // A null selection updates every row. Observers are notified whatever the count, including
        // zero.
        int rowsUpdated = db.update(tableName, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;

	}
	
	/**
	 * Owns creation and versioning of the database file named by DATABASE_NAME; the provider only
	 * asks it for readable or writable handles.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		Context mContext = null; 
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
        	// Runs once, when the database file is first created. The plain CREATE TABLE
        	// statements would fail if a table already existed, which is why onUpgrade drops all
        	// eight before calling this.
        	createDataLastTable(db,DATA_LAST_TABLE_NAME);
        	createAppDataNowTable(db,APP_LAST_TABLE_NAME);
        	
			createDataTable(db, DATA_MONTH_TABLE_NAME);
			createDataTable(db, DATA_DAY_TABLE_NAME);
			createDataTable(db, DATA_HOUR_TABLE_NAME);
			
			createAppDataTable(db, APP_MONTH_TABLE_NAME);
			createAppDataTable(db, APP_DAY_TABLE_NAME);
			createAppDataTable(db, APP_HOUR_TABLE_NAME);
        }

		/**
		 * Per-uid snapshot table holding uid, package, and the last total rx/tx pair.
		 */
		private void createAppDataNowTable(SQLiteDatabase db,String tableName) {
			String sqlCreate_app_last_table = "CREATE TABLE "
					+ tableName
					+ " ("
					+ COL_ID+" INTEGER PRIMARY KEY autoincrement," 
					+ COL_DATE +" INTEGER not null, "
					+ COL_UID+" INTEGER, "
					+ COL_PACKAGE_NAME+" TEXT, "
					+ COL_LAST_TOTAL_RX+" INTEGER, "
					+ COL_LAST_TOTAL_TX+" INTEGER, "
					+ COL_UPDATE_COUNTER+" INTEGER, "
					+ COL_FLAG+" TEXT "
					+ ");";
			db.execSQL(sqlCreate_app_last_table);
		}

		/**
		 * Device-wide snapshot table holding the last_ counterparts of the mobile, total and extra
		 * rx/tx columns.
		 */
		private void createDataLastTable(SQLiteDatabase db,String tableName) {
			String sqlCreate_data_last_table = "CREATE TABLE "
					+ tableName
					+ " ("
					+ COL_ID+" INTEGER PRIMARY KEY autoincrement,"
					+ COL_DATE +" INTEGE R not null, "
					+ COL_LAST_MOBILE_RX+" INTEGER, "  
					+ COL_LAST_MOBILE_TX+" INTEGER, "
					+ COL_LAST_TOTAL_RX+" INTEGER, "
					+ COL_LAST_TOTAL_TX+" INTEGER, "
					+ COL_LAST_EXTRA_RX+" INTEGER, "
					+ COL_LAST_EXTRA_TX+" INTEGER, "
					+ COL_UPDATE_COUNTER+" INTEGER, "
					+ COL_FLAG+" TEXT "
					+ ");";
			db.execSQL(sqlCreate_data_last_table);
		}

		/**
		 * Shared schema for app_month, app_day and app_hour: uid plus total rx/tx per row.
		 */
		private void createAppDataTable(SQLiteDatabase db, String tableName) {
			String sqlCreate_app_table = "CREATE TABLE "
					+ tableName
					+ " ("
					+ COL_ID+" INTEGER PRIMARY KEY autoincrement," 
					+ COL_DATE +" INTEGER not null, "
					+ COL_UID+" INTEGER, "
					+ COL_TOTAL_RX+" INTEGER, "
					+ COL_TOTAL_TX+" INTEGER, "
					+ COL_UPDATE_COUNTER+" INTEGER, "
					+ COL_FLAG+" TEXT "
					+ ");";
			db.execSQL(sqlCreate_app_table);
		}

		/**
		 * Shared schema for data_month, data_day and data_hour: mobile, total and extra rx/tx per
		 * row.
		 */
		private void createDataTable(SQLiteDatabase db, String tableName) {
			String sqlCreate_data_table = "CREATE TABLE "
					+ tableName
					+ " ("
					+ COL_ID+" INTEGER PRIMARY KEY autoincrement,"
					+ COL_DATE +" INTEGER not null, "
					+ COL_MOBILE_RX +" INTEGER, "
					+ COL_MOBILE_TX +" INTEGER, "
					+ COL_TOTAL_RX + " INTEGER, "
					+ COL_TOTAL_TX + " INTEGER, "						
					+ COL_EXTRA_RX + " INTEGER, "						
					+ COL_EXTRA_TX + " INTEGER, "
					+ COL_UPDATE_COUNTER+" INTEGER, "
					+ COL_FLAG+" TEXT "
					+ ");";
			db.execSQL(sqlCreate_data_table);
		}
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Cons.log("Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // The drops cover exactly the eight tables onCreate makes. A table added there must
            // also be dropped here, or its CREATE TABLE fails during an upgrade.
            dropTableIfExists(db, DATA_LAST_TABLE_NAME);
            dropTableIfExists(db, APP_LAST_TABLE_NAME);
            
			dropTableIfExists(db, DATA_MONTH_TABLE_NAME);
			dropTableIfExists(db, DATA_DAY_TABLE_NAME);
			dropTableIfExists(db, DATA_HOUR_TABLE_NAME);

			dropTableIfExists(db, APP_MONTH_TABLE_NAME);
			dropTableIfExists(db, APP_DAY_TABLE_NAME);
			dropTableIfExists(db, APP_HOUR_TABLE_NAME);
			onCreate(db);
        }

		private void dropTableIfExists(SQLiteDatabase db, String tableName) {
			// IF EXISTS keeps the drop from failing when a table was never created.
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
		}
    }
	
	/**
	 * Set in onCreate and read by every CRUD method, so none of them may run before the framework
	 * has called onCreate.
	 */
	private DatabaseHelper mOpenHelper;
}

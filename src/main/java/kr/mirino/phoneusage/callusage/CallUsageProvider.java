/*
 * Content provider that stores call statistics in a local SQLite database across five tables:
 * monthly totals, daily totals, a per-call log and two exception tables. Each table is reached
 * through a content URI under one authority; a shared UriMatcher maps the last path segment to a
 * code, and query, insert, bulkInsert, delete and update each switch on that code to pick the
 * table, throwing IllegalArgumentException for any other URI. Write methods then call notifyChange
 * on the table URI, and query registers its cursor for those notifications. The nested helper
 * creates the schema and, on a version change, drops every table and recreates it, so stored rows
 * are lost.
 */
package kr.mirino.phoneusage.callusage;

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

public class CallUsageProvider extends ContentProvider {
    /**
     * Must match the authority declared for this provider in the app manifest, or the URIs below
     * do not resolve to it.
     */
    public static final String AUTHORITY       = "demo.galmoori.datausage.provider.callusage";
    public static final String DATABASE_NAME   = "callusage.db";
    /**
     * Raising this number makes onUpgrade drop and recreate every table on the next open, deleting
     * all stored rows.
     */
    public static final int    DATABASE_VERSION = 5;

    /**
     * Each table name is also the path segment of its content URI and of its matcher entry.
     */
    public static final String CALL_MONTH_TABLE_NAME = "call_month";
    public static final String CALL_DAY_TABLE_NAME = "call_day";
    public static final String CALL_LOG_TABLE_NAME = "call_log";
    public static final String CALL_EXCEPTION_TABLE_NAME = "call_exception";
    public static final String CALL_EXCEPTION_MONTH_TABLE_NAME = "call_exception_month";

    public static final String COL_ID = "_id";
    /**
     * Every table has this integer, not-null column; CallUsageFragmentUpdater finds period rows by
     * matching it with "date = ?".
     */
    public static final String COL_DATE = "date";
    public static final String COL_SEND_COUNT = "send_count";
    public static final String COL_SEND_DURATION = "send_duration";
    public static final String COL_RECEIVE_COUNT = "receive_count";
    public static final String COL_RECEIVE_DURATION = "receive_duration";
    public static final String COL_MISSED_COUNT = "missed_count";
    public static final String COL_FLAG = "flag";
    public static final String COL_NUMBER   = "number";
    public static final String COL_DURATION = "duration";
    public static final String COL_TYPE     = "type";
    public static final String COL_DISCOUNT_RATE = "discount_rate";
    public static final String COL_DISCOUNT_MAX = "discount_max";

    public static final Uri URI_CALL_MONTH = Uri.parse("content://" + AUTHORITY + "/" + CALL_MONTH_TABLE_NAME);
    public static final Uri URI_CALL_DAY = Uri.parse("content://" + AUTHORITY + "/" + CALL_DAY_TABLE_NAME);
    public static final Uri URI_CALL_LOG = Uri.parse("content://" + AUTHORITY + "/" + CALL_LOG_TABLE_NAME);
    public static final Uri URI_EXCEPTION = Uri.parse("content://" + AUTHORITY + "/" + CALL_EXCEPTION_TABLE_NAME);
    public static final Uri URI_EXCEPTION_MONTH = Uri.parse("content://" + AUTHORITY + "/" + CALL_EXCEPTION_MONTH_TABLE_NAME);

    /**
     * Codes must stay distinct so each switch picks one table; an unmatched URI yields
     * UriMatcher.NO_MATCH and reaches the default branch.
     */
    private static final int CALL_MONTH_TABLE_STATSCODE = 1;
    private static final int CALL_DAY_TABLE_STATSCODE = 2;
    private static final int CALL_LOG_TABLE_STATSCODE = 3;
    private static final int CALL_EXCEPTION_TABLE_STATSCODE = 4;
    private static final int CALL_EXCEPTION_MONTH_TABLE_STATSCODE = 5;

    /**
     * 3600 * 1000 is 3,600,000 ms, computed in int before widening; a day is 86,400,000 ms.
     */
    public static final long HOUR_IN_MILLIES = 3600 * 1000;
    public static final long DAY_IN_MILLIES = HOUR_IN_MILLIES * 24;

    /**
     * Built once in the static block below and shared by every provider instance.
     */
    private static final UriMatcher mUriMatcher;
    /**
     * Created in onCreate; the database itself opens on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private DatabaseHelper mOpenHelper;

    static {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(AUTHORITY, CALL_MONTH_TABLE_NAME, CALL_MONTH_TABLE_STATSCODE);
        mUriMatcher.addURI(AUTHORITY, CALL_DAY_TABLE_NAME, CALL_DAY_TABLE_STATSCODE);
        mUriMatcher.addURI(AUTHORITY, CALL_LOG_TABLE_NAME, CALL_LOG_TABLE_STATSCODE);
        mUriMatcher.addURI(AUTHORITY, CALL_EXCEPTION_TABLE_NAME, CALL_EXCEPTION_TABLE_STATSCODE);
        mUriMatcher.addURI(AUTHORITY, CALL_EXCEPTION_MONTH_TABLE_NAME, CALL_EXCEPTION_MONTH_TABLE_STATSCODE);
    }

    /**
     * 데이터베이스 핼퍼 클라스
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        Context mContext;

        DatabaseHelper(Context context) {
            // A null cursor factory gives the default cursor type.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; the month and day tables share
            // one schema.
            createStatsTable(db, CALL_MONTH_TABLE_NAME);
            createStatsTable(db, CALL_DAY_TABLE_NAME);
            createLogTable(db, CALL_LOG_TABLE_NAME);
            createExceptionMonthTable(db, CALL_EXCEPTION_MONTH_TABLE_NAME);
            createExceptionTable(db, CALL_EXCEPTION_TABLE_NAME);

        }

        /**
         * Exception table: a number with a discount rate, a discount maximum and a type, keyed by
         * date.
         */
        private void createExceptionTable(SQLiteDatabase mDb, String table) {
            mDb.execSQL("CREATE TABLE " + table + " ("
                    + COL_ID + " INTEGER PRIMARY KEY autoincrement, "
                    + COL_DATE + " INTEGER not null, "
                    + COL_NUMBER + " TEXT, "
                    + COL_DISCOUNT_RATE + " INTEGER, "
                    + COL_DISCOUNT_MAX + " INTEGER, "
                    + COL_TYPE + " INTEGER, "
                    + COL_FLAG + " TEXT );");
        }


        /**
         * Stats table: sent, received and missed counts plus sent and received durations for one
         * date.
         */
        private void createStatsTable(SQLiteDatabase mDb, String table) {
            mDb.execSQL("CREATE TABLE " + table + " ("
                    + COL_ID + " INTEGER PRIMARY KEY autoincrement, "
                    + COL_DATE + " INTEGER not null, "
                    + COL_SEND_COUNT + " INTEGER, "
                    + COL_SEND_DURATION + " INTEGER, "
                    + COL_RECEIVE_COUNT + " INTEGER, "
                    + COL_RECEIVE_DURATION + " INTEGER, "
                    + COL_MISSED_COUNT + " INTEGER, "
                    + COL_FLAG + " TEXT );");
        }

        /**
         * Same counters as the stats table, with an added number column so totals are kept per
         * number per date.
         */
        private void createExceptionMonthTable(SQLiteDatabase mDb, String table) {
            mDb.execSQL("CREATE TABLE " + table + " ("
                    + COL_ID + " INTEGER PRIMARY KEY autoincrement, "
                    + COL_DATE + " INTEGER not null, "
                    + COL_NUMBER + " TEXT, "
                    + COL_SEND_COUNT + " INTEGER, "
                    + COL_SEND_DURATION + " INTEGER, "
                    + COL_RECEIVE_COUNT + " INTEGER, "
                    + COL_RECEIVE_DURATION + " INTEGER, "
                    + COL_MISSED_COUNT + " INTEGER, "
                    + COL_FLAG + " TEXT );");
        }

        /**
         * Log table: one row per call with its number, type and duration.
         */
        private void createLogTable(SQLiteDatabase db, String table) {
            db.execSQL("CREATE TABLE " + table + " ("
                    + COL_ID + " INTEGER PRIMARY KEY autoincrement,"
                    + COL_DATE + " INTEGER not null, "
                    + COL_NUMBER + " TEXT, "
                    + COL_TYPE + " INTEGER, "
                    + COL_DURATION + " INTEGER, "
                    + COL_FLAG + " TEXT );");
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Cons.log("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            dropTableIfExists(db, CALL_MONTH_TABLE_NAME);
            dropTableIfExists(db, CALL_DAY_TABLE_NAME);
            dropTableIfExists(db, CALL_LOG_TABLE_NAME);
            dropTableIfExists(db, CALL_EXCEPTION_TABLE_NAME);
            dropTableIfExists(db, CALL_EXCEPTION_MONTH_TABLE_NAME);
            // Recreating after the drops gives the current schema for every table.
            onCreate(db);
        }

        /**
         * IF EXISTS lets the drop succeed for a table the old version never had.
         */
        private void dropTableIfExists(SQLiteDatabase db, String table) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        // A constructor result is never null, so this always reports success.
        return (mOpenHelper == null) ? false : true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (mUriMatcher.match(uri)) {
            case CALL_MONTH_TABLE_STATSCODE:
                qb.setTables(CALL_MONTH_TABLE_NAME);
                break;
            case CALL_DAY_TABLE_STATSCODE:
                qb.setTables(CALL_DAY_TABLE_NAME);
                break;
            case CALL_LOG_TABLE_STATSCODE:
                qb.setTables(CALL_LOG_TABLE_NAME);
                break;
            case CALL_EXCEPTION_TABLE_STATSCODE:
                qb.setTables(CALL_EXCEPTION_TABLE_NAME);
                break;
            case CALL_EXCEPTION_MONTH_TABLE_STATSCODE:
                qb.setTables(CALL_EXCEPTION_MONTH_TABLE_NAME);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        String orderBy;
        // An empty sort order becomes null, so no ORDER BY is added and rows come back in SQLite's
        // own order, which is the order moveToLast sees in getCallStatistics.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = null;
        } else {
            orderBy = sortOrder;
        }

        // No GROUP BY or HAVING; selection and its arguments are passed through as given.
        Cursor c = qb.query(mOpenHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, orderBy);
        // Ties the cursor to the table URI so the notifyChange calls in the write methods reach
        // observers of this cursor.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        String table = null;
        switch (mUriMatcher.match(uri)) {
            case CALL_MONTH_TABLE_STATSCODE:
                table = CALL_MONTH_TABLE_NAME;
                break;
            case CALL_DAY_TABLE_STATSCODE:
                table = CALL_DAY_TABLE_NAME;
                break;
            case CALL_LOG_TABLE_STATSCODE:
                table = CALL_LOG_TABLE_NAME;
                break;
            case CALL_EXCEPTION_TABLE_STATSCODE:
                table = CALL_EXCEPTION_TABLE_NAME;
                break;
            case CALL_EXCEPTION_MONTH_TABLE_STATSCODE:
                table = CALL_EXCEPTION_MONTH_TABLE_NAME;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
        long rowId = mDb.insert(table, null, initialValues);
        if (rowId > 0) {
            Uri rowUri = ContentUris.withAppendedId(uri, rowId);
            // Observers are notified on the table URI, not on the new row's URI.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = null;

        switch (mUriMatcher.match(uri)) {
            case CALL_MONTH_TABLE_STATSCODE:
                table = CALL_MONTH_TABLE_NAME;
                break;
            case CALL_DAY_TABLE_STATSCODE:
                table = CALL_DAY_TABLE_NAME;
                break;
            case CALL_LOG_TABLE_STATSCODE:
                table = CALL_LOG_TABLE_NAME;
                break;
            case CALL_EXCEPTION_TABLE_STATSCODE:
                table = CALL_EXCEPTION_TABLE_NAME;
                break;
            case CALL_EXCEPTION_MONTH_TABLE_STATSCODE:
                table = CALL_EXCEPTION_MONTH_TABLE_NAME;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // All rows go in one transaction, committed only if setTransactionSuccessful is reached
        // before endTransaction.
        db.beginTransaction();

        int count = 0;

        try {
            // A broadcast with action package name + ".callupdate" and extra "total" equal to the
            // number of rows is sent before any insert.
            Intent intent = new Intent(getContext().getPackageName() + ".callupdate");
            intent.putExtra("total", values.length);
            getContext().sendBroadcast(intent);

            for (int i = 0; i < values.length; i++) {
                ContentValues cv = values[i];
                long rowId = db.insert(table, null, cv);
                Cons.log(table + rowId);
                // A row whose insert returns -1 is only left out of the count; it does not abort
                // the transaction, so the other rows still commit.
                if (rowId > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception leaves the success flag unset, so endTransaction rolls every row back
            // and 0 is returned.
            count = 0;
        } finally {
            db.endTransaction();
        }

        // Observers are notified even after a rollback or when no row was added.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        // A null selection makes SQLiteDatabase.delete remove every row of the matched table.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (mUriMatcher.match(uri)) {
            case CALL_MONTH_TABLE_STATSCODE:
                count = db.delete(CALL_MONTH_TABLE_NAME, selection, selectionArgs);
                break;
            case CALL_DAY_TABLE_STATSCODE:
                count = db.delete(CALL_DAY_TABLE_NAME, selection, selectionArgs);
                break;
            case CALL_LOG_TABLE_STATSCODE:
                count = db.delete(CALL_LOG_TABLE_NAME, selection, selectionArgs);
                break;
            case CALL_EXCEPTION_TABLE_STATSCODE:
                count = db.delete(CALL_EXCEPTION_TABLE_NAME, selection, selectionArgs);
                break;
            case CALL_EXCEPTION_MONTH_TABLE_STATSCODE:
                count = db.delete(CALL_EXCEPTION_MONTH_TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notification is sent whatever the deleted count, including zero.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        int count;

        // As in delete, a null where clause applies the values to every row of the table.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (mUriMatcher.match(uri)) {
            case CALL_MONTH_TABLE_STATSCODE:
                count = db.update(CALL_MONTH_TABLE_NAME, values, where, selectionArgs);
                break;
            case CALL_DAY_TABLE_STATSCODE:
                count = db.update(CALL_DAY_TABLE_NAME, values, where, selectionArgs);
                break;
            case CALL_LOG_TABLE_STATSCODE:
                count = db.update(CALL_LOG_TABLE_NAME, values, where, selectionArgs);
                break;
            case CALL_EXCEPTION_TABLE_STATSCODE:
                count = db.update(CALL_EXCEPTION_TABLE_NAME, values, where, selectionArgs);
                break;
            case CALL_EXCEPTION_MONTH_TABLE_STATSCODE:
                count = db.update(CALL_EXCEPTION_MONTH_TABLE_NAME, values, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}

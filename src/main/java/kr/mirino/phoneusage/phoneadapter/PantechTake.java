/*
 * Splits this model's system call log into two groups by the sms_id column: rows with sms_id
 * greater than zero are treated as messages and the rest as calls. copyDefaultCallLog copies the
 * call group into the call-usage store. copyMsgLog gathers standard SMS plus the message group,
 * collected by copyDefaultTakeSmsLog, and writes them to the message-usage store. Both queries use
 * the same window and type filter, so each row ends up on exactly one side.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;

public class PantechTake extends GeneticPhoneAdapter {

	public PantechTake(Context context) {
		super(context);
	}
	
	@Override
	protected ArrayList<CallMsgLog> copyDefaultCallLog(long startTime,long endTime) {
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();
        
		String temp_where;
        String[] temp_where_args;
		
        // This selection matches the one in copyDefaultTakeSmsLog, and the sms_id test below is
        // what divides the rows, so changing one filter without the other lets rows be lost or
        // counted on both sides.
        temp_where = CallLog.Calls.DATE + " > ? AND " + CallLog.Calls.DATE + " <= ?" + " AND " + CallLog.Calls.TYPE + " < 10 " ;
        temp_where_args = new String[] { String.valueOf( startTime ), String.valueOf( endTime ) };

		Cursor cur = this.mContext.getContentResolver().query(URI_DEFAULT_CALL, null, temp_where, temp_where_args, CallLog.Calls.DATE+" ASC");
		if (cur == null)
        	return null;
		try {
		
		Cons.log("cur "+cur.getCount()+" "+startTime+" e "+endTime) ; 
        
		
		for (int i = 0; i < cur.getCount(); i++) {
            cur.moveToPosition( i ) ; 
            
            // entries linked to a message are not calls
            if(cur.getInt(cur.getColumnIndex("sms_id")) <= 0)
            {
	            // Only rows whose sms_id is zero or negative reach this point; rows linked to a
	            // message are left to copyDefaultTakeSmsLog.
	            CallMsgLog  msg = getDefaultCallDataFromCursor( cur ) ; 
	            
	    		msgLogs.add(msg) ;
	    		values.add( msg.getContentValuesForCall() ) ; 
	    		Cons.log( "call iasd " + i + " data " + msg.number + " type " + msg.type ) ;
            }
		}
	
        // If every row in the window was linked to a message, values stays empty and the method
        // returns null without inserting anything.
        if ( values.size() == 0 ) {
        	if ( cur!=null && !cur.isClosed() )
        		cur.close();
        	return null ;
        }
		} finally {
		if( cur!=null && !cur.isClosed())
			cur.close();
		}
		int rs = this.mContext.getContentResolver().bulkInsert(CallUsageProvider.URI_CALL_LOG, values.toArray(new ContentValues[values.size()]));

		if ( rs > 0 ) 
			return msgLogs ; 
		else 
			return null ; 
	}
	
	@Override
	public ArrayList<CallMsgLog> copyMsgLog(long startTime, long endTime) throws Exception {
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();
		
		// Standard SMS entries are collected first, and call-log-linked messages are then appended
		// to the same list, so both land in a single bulk insert.
		copyDefaultSMSLog(msgLogs, startTime, endTime);
		copyDefaultTakeSmsLog(msgLogs, startTime, endTime);
		
		for (CallMsgLog log : msgLogs) {
			values.add(log.getContentValuesForSMS());
		}
		
		// Null is returned both when no message was found and, below, when the insert reports zero
		// rows.
		if (values.size() == 0)
			return null;
		int rs = this.mContext.getContentResolver().bulkInsert(MessageUsageProvider.URI_MSG_LOG, values.toArray(new ContentValues[values.size()]));
		Cons.log( "processSmsLog bulk unsert "+rs ) ; 
		if (rs > 0)
			return msgLogs;
		else
			return null;
	}

	/**
	 * Appends to the caller's list and returns that same list; if the query cursor is null it
	 * returns null without adding anything, which copyMsgLog ignores because it keeps using its
	 * own list.
	 */
	protected ArrayList<CallMsgLog> copyDefaultTakeSmsLog( ArrayList<CallMsgLog>  msgLogs , long startTime,long endTime) {
		String temp_where;
        String[] temp_where_args;
        
        temp_where = CallLog.Calls.DATE + " > ? AND " + CallLog.Calls.DATE + " <= ?" + " AND " + CallLog.Calls.TYPE + " < 10 ";
		
        temp_where_args = new String[] { String.valueOf( startTime ), String.valueOf( endTime ) };

		Cursor cur = this.mContext.getContentResolver().query(URI_DEFAULT_CALL, null, temp_where, temp_where_args, CallLog.Calls.DATE+" ASC");
        if (cur == null)
        	return null;
		try {
		
		Cons.log("cur "+cur.getCount()+" "+startTime+" e "+endTime) ; 
        
		// call log entries linked to a message are copied as messages
		for (int i = 0; i < cur.getCount(); i++) {
            cur.moveToPosition( i ) ;
            int _id = cur.getInt(cur.getColumnIndex("sms_id"));
            
            // Only rows with a positive sms_id are copied, which is the reverse of the test in
            // copyDefaultCallLog.
            if(_id > 0)
            {
            	long date = cur.getLong(cur.getColumnIndex(CallLog.Calls.DATE));
            	String number = cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER));
            	int type = cur.getInt(cur.getColumnIndex(CallLog.Calls.TYPE));
            	// The message type is built by adding 20 to the call type, so a row of call type 2
            	// becomes type 22.
            	type = 20 + type;
            	// The call log holds no message text, so the body is stored as an empty string.
            	msgLogs.add(new CallMsgLog(type, number, date, ""));
            }
		}
	
		} finally {
		if( cur!=null && !cur.isClosed())
			cur.close();
		}
		
		// The list returned here contains every entry that was already in it on entry, plus the
		// rows added by this call.
		return msgLogs ; 
	}
}

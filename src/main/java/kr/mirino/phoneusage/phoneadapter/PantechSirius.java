/*
 * Replaces the base adapter's default call-log copy for this model. A filtered query keeps only
 * rows inside (startTime, endTime] whose type is below 10 and whose type_ext1 equals one of three
 * listed codes. Matching rows are converted by getDefaultCallDataFromCursor and bulk-inserted into
 * the call-usage store. The method returns null when nothing matches or the insert reports zero
 * rows.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.callusage.CallUsageProvider;

public class PantechSirius extends GeneticPhoneAdapter {

	public PantechSirius(Context context) {
		super(context);
	}
	
	@Override
	protected ArrayList<CallMsgLog> copyDefaultCallLog(long startTime,long endTime) {
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();
        
		String temp_where;
        String[] temp_where_args;
		
        // A row passes only if all three conditions hold; a row with type below 10 but any other
        // type_ext1 value, including null, fails the equality tests and is excluded.
        temp_where = CallLog.Calls.DATE + " > ? AND " + CallLog.Calls.DATE + " <= ?" + " AND " + CallLog.Calls.TYPE + " < 10 "  + " AND ( " + "type_ext1" + " = 'RX02EXT01TYPE00'" + " OR " + "type_ext1" + " = 'RX01EXT01TYPE00'" + " OR " + "type_ext1" + " = 'RX01EXT02TYPE00' )";
        temp_where_args = new String[] { String.valueOf( startTime ), String.valueOf( endTime ) };

		// A null projection returns every column, and the selection needs that because it refers
		// to the type_ext1 column.
		Cursor cur = this.mContext.getContentResolver().query(URI_DEFAULT_CALL, null, temp_where, temp_where_args, CallLog.Calls.DATE+" ASC");
		if (cur == null)
        	return null;
		try {
		
		Cons.log("cur "+cur.getCount()+" "+startTime+" e "+endTime) ; 
        
		for (int i = 0; i < cur.getCount(); i++) {
            cur.moveToPosition( i ) ; 
            CallMsgLog  msg = getDefaultCallDataFromCursor( cur ) ; 
            
    		msgLogs.add(msg) ;
    		values.add( msg.getContentValuesForCall() ) ; 
    		Cons.log( "call iasd " + i + " data " + msg.number + " type " + msg.type ) ; 
		}
	
        // An empty result closes the cursor and returns null before any insert is attempted.
        if ( values.size() == 0 ) {
        	if ( cur!=null && !cur.isClosed() )
        		cur.close();
        	return null ;
        }
		} finally {
		if( cur!=null && !cur.isClosed())
			cur.close();
		}
		// All matching rows are written in one bulk insert, and a result of zero inserted rows
		// returns null.
		int rs = this.mContext.getContentResolver().bulkInsert(CallUsageProvider.URI_CALL_LOG, values.toArray(new ContentValues[values.size()]));

		if ( rs > 0 ) 
			return msgLogs ; 
		else 
			return null ; 
	}
	
}

/*
 * Replaces the base adapter's default call-log copy for this model. A filtered query keeps only
 * rows inside (startTime, endTime] whose type is below 10 and whose msgtype column is null. Each
 * remaining row is converted by getDefaultCallDataFromCursor and collected, and the batch is
 * bulk-inserted into the call-usage store. The method returns null when no row matches or the
 * insert reports zero rows.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.callusage.CallUsageProvider;

public class PantechMirachA extends GeneticPhoneAdapter {

	public PantechMirachA(Context context) {
		super(context);
	}
	
	@Override
	protected ArrayList<CallMsgLog> copyDefaultCallLog(long startTime,long endTime) {
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();
        
		String temp_where;
        String[] temp_where_args;
		
        // Rows must fall inside the window, have a call type below 10 and have a null msgtype; for
        // example, a row of type 12, or one with any msgtype value set, is left out.
        temp_where = CallLog.Calls.DATE + " > ? AND " + CallLog.Calls.DATE + " <= ?" + " AND " + CallLog.Calls.TYPE + " < 10 " + " AND " + "msgtype" + " IS NULL";
        temp_where_args = new String[] { String.valueOf( startTime ), String.valueOf( endTime ) };

		// A null projection returns every column, which the selection needs because it refers to
		// msgtype.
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
		// Every collected row goes into one bulk insert, and a zero count returns null even though
		// msgLogs was filled.
		int rs = this.mContext.getContentResolver().bulkInsert(CallUsageProvider.URI_CALL_LOG, values.toArray(new ContentValues[values.size()]));

		if ( rs > 0 ) 
			return msgLogs ; 
		else 
			return null ; 
	}
	
}

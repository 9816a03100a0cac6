/*
 * Replaces the base adapter's default call-log copy for this model. It reads the calls in
 * (startTime, endTime] in ascending date order, remaps types 6511 to 6514 down to 11 to 14, and
 * bulk-inserts the rows into the call-usage store. The static checkVOLTE probes the system call
 * log for rows with types 6501, 6502 or 6503.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.callusage.CallUsageProvider;

public class LGEOptimusVu2 extends GeneticPhoneAdapter {

	
	public LGEOptimusVu2(Context context) {
		super(context);
	}
	
	
	@Override
	protected ArrayList<CallMsgLog> copyDefaultCallLog(  long startTime , long endTime ) {
		 
		
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();
		
		// Only these four columns are requested, so anything getDefaultCallDataFromCursor reads
		// has to come from this set.
		String[] PROJECTION = new String[] {
                "date",
                "duration",
                "number",
				"type",
        };
		
        String temp_where = CallLog.Calls.DATE + " > ? AND " + CallLog.Calls.DATE + " <= ? ";
        String[] temp_where_args = {String.valueOf( startTime ), String.valueOf( endTime )};
        
		// copy calls, mapping VoLTE call types back to the standard ones
		Cursor cur = this.mContext.getContentResolver().query(URI_DEFAULT_CALL, PROJECTION, temp_where, temp_where_args, CallLog.Calls.DATE+" ASC");

		// A null cursor returns null before the try block, so the finally never sees a null cursor
		// from this path.
		if (cur == null){
			return null;
		}
		try {
		
		Cons.log("cur "+cur.getCount()+" "+startTime+" e "+endTime) ; 
        
		for (int i = 0; i < cur.getCount(); i++) {
            cur.moveToPosition( i ) ; 
                    CallMsgLog  msg = getDefaultCallDataFromCursor( cur ) ; 
                    
                    msgLogs.add(msg) ;
                    
                    // msg was already added to msgLogs, but it is the same object, so the returned
                    // list also carries the remapped type. Example: 6512 becomes 12, while 6510
                    // and 6515 fall outside the open range and pass through unchanged.
                    if(msg.type>6510 && msg.type < 6515 ) msg.type = msg.type-6500;
                    
                    values.add( msg.getContentValuesForCall() ) ; 
                    Cons.log( "call iasd " + i + " data " + msg.number + " type " + msg.type ) ;
		}
        // An empty window closes the cursor and returns null; the finally block checks isClosed,
        // so the cursor is not closed twice.
        if ( values.size() == 0 ) {
        	if ( cur!=null && !cur.isClosed() )
        		cur.close();
        	return null ;
        }
		} finally {
		if( cur!=null && !cur.isClosed())
			cur.close();
		}
		// Null is returned when the insert reports zero rows, so callers see null both for an
		// empty window and for a failed insert.
		int rs = this.mContext.getContentResolver().bulkInsert(CallUsageProvider.URI_CALL_LOG, values.toArray(new ContentValues[values.size()]));

		if ( rs > 0 ) 
			return msgLogs ; 
		else 
			return null ; 
	}

	public static boolean checkVOLTE(Context context){
		try{
			// Any matching row makes the method return true; every exception, including a null
			// cursor, is caught and reported as false.
			Cursor cur = context.getContentResolver().query(URI_DEFAULT_CALL, null, CallLog.Calls.TYPE + " = 6501" + " OR " + CallLog.Calls.TYPE + " = 6502" + " OR " + CallLog.Calls.TYPE+" = 6503", null, null);
			boolean isvolte = false;
			if(cur.getCount()>0) isvolte = true;
			cur.close();
			Cons.log("volte " + isvolte);
			return isvolte;
		}catch(Exception e){
			return false;
		}
	}
}

/*
 * Collects message history for this handset model from three sources: standard SMS from the base
 * adapter, whose types are adjusted by message length, then standard MMS, then rows from a vendor
 * message provider limited to the time window. All entries end up in one list that is
 * bulk-inserted into the message-usage store. getSamsungSmsDataFromCursor converts each provider
 * row into a CallMsgLog, applying the same 80-byte EUC-KR length rule. Call logs are delegated to
 * the base default copy.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;

public class LGEOptimusQPhoneAdapter extends GeneticPhoneAdapter {

	public static final Uri CUSTOM_URI = Uri.parse("content://com.lge.messageprovider/msg/");
	
	public static final String[] CUSTOM_PROJECTION = new String[] {
		    "modified_time",
		    "db_type",
		    "recipient_1",
		    "body",
		};

	public static final String CUSTOM_DATE = "modified_time";
	
	public LGEOptimusQPhoneAdapter(Context context) {
		super(context);
	}

	@Override
	public ArrayList<CallMsgLog> copyCallLog(long startTime, long endTime) {
		Cons.log( "copyCallLog" ); 
		return copyDefaultCallLog( startTime , endTime ); 
	}

	@Override
	public ArrayList<CallMsgLog> copyMsgLog(long startTime, long endTime) throws Exception {
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();
		
		copyDefaultSMSLog(msgLogs, startTime, endTime);
		
		// messages longer than 80 bytes in EUC-KR count as long messages
		for(CallMsgLog mlogs : msgLogs){
			// getBytes("EUC-KR") can throw UnsupportedEncodingException, which is not caught here
			// and leaves copyMsgLog through its throws clause.
			Cons.log("msg_type "+mlogs.message.getBytes("EUC-KR").length);
			if(mlogs.message.getBytes("EUC-KR").length>80){
				mlogs.type += 10;
			}
		}
		// MMS entries are appended only after the length loop has finished, so their types are
		// never raised by 10.
		copyDefaultMMSLog(msgLogs, startTime, endTime);
		
		// The floor applies only to the vendor query below; the standard SMS and MMS copies above
		// have already used the caller's startTime.
		if ( startTime <  1271103510000l ){ // start time 
			startTime = 1271103510000l ; 
		}
		 
		// The selection already limits rows to modified_time in (startTime, endTime], and the loop
		// below repeats the same test while walking from newest to oldest.
		String temp_where = "( " + CUSTOM_DATE + " > ?) AND ( " + CUSTOM_DATE + " <= ?)";
		String[] temp_where_args = {String.valueOf( startTime ), String.valueOf( endTime )};
        
		// copy messages from the LG message provider
		Cursor cur = this.mContext.getContentResolver().query(CUSTOM_URI, CUSTOM_PROJECTION, temp_where, temp_where_args , CUSTOM_DATE+" ASC");
		try {
        
		Cons.log( this , "gle samsung message "+cur.getCount()) ; 
        for( int i = 0 ; i < cur.getCount() ; i++ ){
            // Reading from the last row backwards visits the newest rows first because the query
            // sorts ascending, so the break on the first row at or before startTime relies on that
            // ordering.
            cur.moveToPosition( cur.getCount() - i - 1) ; 
            
            CallMsgLog  msg = getSamsungSmsDataFromCursor( cur ) ; 
            
            if ( msg.date <= startTime   ){
				Cons.log("gle message sam quit "+i+ " time "+DateUtil.getSimpleReadableTime(msg.date) + "end " +DateUtil.getSimpleReadableTime(endTime)  ); 
				break;
            }else if ( msg.date  <= endTime ){
            	
            	msgLogs.add(msg) ;
            	Cons.log("gle message sam add "+i+ " time "+DateUtil.getSimpleReadableTime(msg.date) + "end " +DateUtil.getSimpleReadableTime(endTime) ) ; 
            }  else { 
            	Cons.log("gle message sam pass"+i + " time "+DateUtil.getSimpleReadableTime(msg.date) + "end " +DateUtil.getSimpleReadableTime(endTime)  ); 
            }
        }
        } finally {
        if ( cur!=null && !cur.isClosed())
        	cur.close();
        }
		
		for (CallMsgLog log : msgLogs) {
			values.add(log.getContentValuesForSMS());
		}
		
		// Null is returned when nothing was collected and, below, when the insert reports zero
		// rows.
		if (values.size() == 0)
			return null;
		int rs = this.mContext.getContentResolver().bulkInsert(MessageUsageProvider.URI_MSG_LOG, values.toArray(new ContentValues[values.size()]));
		Cons.log( "gle processSmsLog bulk unsert "+rs ) ; 
		if (rs > 0)
			return msgLogs;
		else
			return null;
	}

	private CallMsgLog getSamsungSmsDataFromCursor(Cursor cur){
		String number = cur.getString(cur.getColumnIndex("recipient_1"));
		int type = cur.getInt(cur.getColumnIndex("db_type"));
		long date = cur.getLong(cur.getColumnIndex("modified_time"));
    	String message = cur.getString(cur.getColumnIndex("body"));    			

		// db_type 0 maps to 21, 1 maps to 22 and any other value to 20, and a body over 80 EUC-KR
		// bytes then adds 10. Example: db_type 1 with a 100-byte body gives 32.
		switch( type ){
    	case 0:
    		type = 21 ;	
    		break;
    	case 1:
    		type = 22 ;	
    		break;
    	default:	
    		type = 20 ; 
    		    		
    	}
		try {
			if(message.getBytes("EUC-KR").length > 80){
				type += 10;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Cons.log( "gle date "+ date+" type "+ type+" " +
				message);
		return new CallMsgLog(type, number, date, message);
    }
	
}

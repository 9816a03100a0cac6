/*
 * Collects message history for this handset model by combining the base adapter's standard SMS and
 * MMS copies with rows read from a vendor message provider, then bulk-inserts the result into the
 * app's message-usage store. copyMsgLog drives the whole flow and uses
 * getOptimus2XSmsDataFromCursor to turn each provider row into a CallMsgLog with a combined type
 * code. Call logs are delegated unchanged to the base default copy.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;

public class LGEOptimus2XPhoneAdapter extends GeneticPhoneAdapter {

	public static final Uri CUSTOM_URI = Uri.parse("content://com.btb.ums.provider.MessageProvider/sms");
	
	public static final String[] CUSTOM_PROJECTION = new String[] {
		    "DeliveryTime",
		    "MainType",
		    "SubType",
		    "MDN1st",
		    "Title",
		};

	public static final String CUSTOM_DATE = "DeliveryTime";
	
	public LGEOptimus2XPhoneAdapter(Context context) {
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
		copyDefaultMMSLog(msgLogs, startTime, endTime);
		
		// startTime is raised to this floor only after the standard SMS and MMS copies have
		// already run, so the floor limits the vendor-provider rows alone.
		if ( startTime <  1271103510000l ){ // start time 
			startTime = 1271103510000l ; 
		}
		
		// No selection is passed, so every provider row comes back sorted by DeliveryTime
		// ascending, and the loop below does the time filtering.
		Cursor cur = this.mContext.getContentResolver().query(CUSTOM_URI, CUSTOM_PROJECTION, null , null, CUSTOM_DATE+" ASC");
		try {
        
		Cons.log( this , "gle samsung message "+cur.getCount()) ; 
        for( int i = 0 ; i < cur.getCount() ; i++ ){
            // Walking from the last row to the first visits the newest rows first, so the first
            // row at or before startTime ends the loop because every remaining row is older; rows
            // after endTime are skipped. Example: window (100, 200] with dates 90, 150, 250 gives
            // 250 skipped, 150 added, then 90 breaks.
            cur.moveToPosition( cur.getCount() - i - 1) ; 
            
            CallMsgLog  msg = getOptimus2XSmsDataFromCursor( cur ) ; 
            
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
		
		// Null is returned both when no source produced anything and, below, when the insert
		// reports zero rows, so callers cannot tell the two cases apart.
		if (values.size() == 0)
			return null;
		int rs = this.mContext.getContentResolver().bulkInsert(MessageUsageProvider.URI_MSG_LOG, values.toArray(new ContentValues[values.size()]));
		Cons.log( "gle processSmsLog bulk unsert "+rs ) ; 
		if (rs > 0)
			return msgLogs;
		else
			return null;
	}

	private CallMsgLog getOptimus2XSmsDataFromCursor(Cursor cur){
		String number = cur.getString(cur.getColumnIndex("MDN1st"));
		int type = cur.getInt(cur.getColumnIndex("MainType"));
		int sub_type = cur.getInt(cur.getColumnIndex("SubType"));
		long date = cur.getLong(cur.getColumnIndex("DeliveryTime"));
    	String message = cur.getString(cur.getColumnIndex("Title"));
    	
    	// MainType 100 becomes 1, 200 becomes 2 and any other value 0; SubType 11 then adds 30 and
    	// 21 adds 20, while other subtypes leave the value as is. Example: MainType 200 with
    	// SubType 11 gives 32.
    	switch( type ){
    	case 100 :
    		type = 1 ; 
    		break; 
    	case 200 :
    		type = 2 ; 
    		break; 
    	default: 
    		type = 0 ; 
    		break; 	
    	}
    	
		switch( sub_type ){
		case 11 :
			type += 30 ; 	
			break ;
			
    	case 21:	
    		type += 20 ; 
    		break ; 
    	}
		
		Cons.log( "gle date "+ date+" type "+ type+" " +
				message);
		return new CallMsgLog(type, number, date, message);
    }
}

/*
 * Prices couple plans that also keep a partner name and number. Those two values come either from
 * a Hashtable or from SharedPreferences named after the class, pass through Cons.stripPhoneNumber,
 * and are written back by saveSetting. Saving also records a call exception and a message
 * exception for the partner number, and getPlanInfo shows the partner in the plan text.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.callusage.CallUsageException;
import kr.mirino.phoneusage.msgusage.MessageUsageException;

public class SKT_ALLINONE_COUPLE extends GeneticPlanAdapter {

	public static final int COUPLE44 = 44; // 올인원 커플 45
	public static final int COUPLE54 = 54; // 올인원 커플 55
	public static final int COUPLE64 = 64; // 올인원 커플 65
	public static final int COUPLE79 = 79; // 올인원 커플 80
	public static final int COUPLE94 = 94; // 올인원 커플 95

	private String oldName;
	private int price;

	public SKT_ALLINONE_COUPLE(int type) {
		setType(type);
	}

	public SKT_ALLINONE_COUPLE() {
		super();
	}

	@Override
	public void setType(int type) {
		this.type = type;

		switch (type) {

		case COUPLE44:
			price = 44000;
			data = 500;
			call = 100;
			message = 250;
			oldName = "올인원 커플 45";
			break;
		case COUPLE54:
			price = 54000;
			data = NA;
			call = 200;
			message = 250;
			oldName = "올인원 커플 55";
			break;
		case COUPLE64:
			price = 64000;
			data = NA;
			call = 300;
			message = 450;
			oldName = "올인원 커플65";
			break;
		case COUPLE79:
			price = 79000;
			data = NA;
			call = 500;
			message = 650;
			oldName = "올인원 커플 80";
			break;
		case COUPLE94:
			price = 94000;
			data = NA;
			call = 900;
			message = 1050;
			oldName = "올인원 커플 95";
			break;
		default:
			break;
		}
	}

	@Override
	public View getPlanInfo(Activity activity) {
		// Relies on the parent view's tag being the TextView that receives the partner line; the
		// number is formatted with PhoneNumberUtils for display.
		View planInfo = super.getPlanInfo(activity);
		((TextView) planInfo.getTag()).append("\n- 커플요금제: " + coupleName + " (" + PhoneNumberUtils.formatNumber(coupleNumber)
				+ ") 600분 통화 무료, 문자 무료");
		return planInfo;
	}

	@Override
	public String toString() {
		return "올인원 커플 " + type;
	}

	private String coupleName;
	private String coupleNumber;

	@Override
	public void init(Hashtable<String, String> result) {

		// A missing couple_name key makes Hashtable.get return null, which leaves coupleName null.
		this.coupleName = result.get("couple_name");
		this.coupleNumber = Cons.stripPhoneNumber(result.get("couple_number"));

		super.init(result);
	}

	@Override
	public void init(Context context) {

		SharedPreferences sp = context.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
		// With no saved value the type defaults to COUPLE54, and setType runs first so that the
		// allowances are set before super.init is called.
		this.setType(sp.getInt("type", COUPLE54));
		this.coupleName = sp.getString("couple_name", "");
		this.coupleNumber = Cons.stripPhoneNumber(sp.getString("couple_number", ""));

		super.init(context);
	}

	@Override
	public void saveSetting(Context context) {

		SharedPreferences.Editor edit = context.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE).edit();
		edit.putInt("type", this.type);
		edit.putString("couple_name", this.coupleName);
		edit.putString("couple_number", this.coupleNumber);
		// commit writes synchronously, before the parent saves its own settings.
		edit.commit();

		super.saveSetting(context);

		// Couple Call Usage Making
		CallUsageException callUsageException = new CallUsageException();
		callUsageException.date = System.currentTimeMillis();
		callUsageException.number = this.coupleNumber;
		callUsageException.discountRate = 100;
		callUsageException.discountMax = 600;
		callUsageException.type = CallUsageException.TYPE_OUTGOING_ONLY;
		callUsageException.insert(context);

		// Couple Message Usage Making
		MessageUsageException messageUsageException = new MessageUsageException();
		messageUsageException.date = System.currentTimeMillis();
		messageUsageException.number = this.coupleNumber;
		messageUsageException.discountRate = 100;
		// The message record sets discountMax to -1 where the call record uses 600; the rate and
		// the outgoing-only type match.
		messageUsageException.discountMax = -1;
		messageUsageException.type = MessageUsageException.TYPE_OUTGOING_ONLY;
		messageUsageException.insert(context);
	}

	@Override
	public int getSentMMSWeight() {
		return 2;
	}

}

/*
 * Models a family of couple plans. setType picks one of five presets for the allowances and the
 * partner discount, and the partner's name and number come either from a form Hashtable or from
 * this class's SharedPreferences file. saveSetting writes those values back to the same file and
 * lets the superclass save its own state. It then inserts one call exception and one message
 * exception for the partner number. getPlanInfo appends a partner line to the TextView the
 * superclass stores as the view's tag.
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

public class SKT_LTE_COUPLE extends GeneticPlanAdapter {

    public final static int COUPLE52 = 52;
    public final static int COUPLE62 = 62;
    public final static int COUPLE72 = 72;
    public final static int COUPLE85 = 85;
    public final static int COUPLE100 = 100;
    private int price;
    /**
     * Passed as the call exception's discountMax in saveSetting and printed in the partner line of
     * getPlanInfo.
     */
    private int coupleDiscount;

    private String coupleName;
    private String coupleNumber;

    /**
     * A type outside the five constants only updates type. price and coupleDiscount keep their
     * earlier values, which are zero on a fresh instance.
     */
    public void setType(int type) {
        this.type = type;
        if (type == COUPLE52) {
            price = 52000;
            data = 2 * 1024;
            call = 150;
            message = 250;
            coupleDiscount = 1000;
        } else if (type == COUPLE62) {
            price = 64000;
            data = 5 * 1024;
            call = 200;
            message = 350;
            coupleDiscount = 3000;
        } else if (type == COUPLE72) {
            price = 72000;
            data = 9 * 1024;
            call = 300;
            message = 450;
            coupleDiscount = 5000;
        } else if (type == COUPLE85) {
            price = 85000;
            data = 23712;
            call = 450;
            message = 650;
            coupleDiscount = 7000;
        } else if (type == COUPLE100) {
            price = 94000;
            data = 18 * 1024;
            call = 850;
            message = 1050;
            coupleDiscount = 10000;
        }

    }

    public SKT_LTE_COUPLE() {
    }

    public SKT_LTE_COUPLE(int type) {
        super();
        setType(type);
    }

    @Override
    public int getSentMMSWeight() {
        return 2;
    }

    public View getPlanInfo(Activity activity) {
        View v = super.getPlanInfo(activity);


        TextView textView = (TextView) v.getTag();
        // Needs the superclass view to carry a TextView as its tag. The number is kept stripped
        // and is formatted here only for display.
        textView.append("\n- 커플요금제: " + coupleName + " (" + PhoneNumberUtils.formatNumber(coupleNumber) + ") " + coupleDiscount + "분 통화 무료, 문자 무료");
        return v;
    }

    public String toString() {
        return "LTE 커플 " + type;
    }

    public void init(Hashtable<String, String> result) {
        coupleName = result.get("couple_name");
        // The stripped form is what saveSetting persists and puts into both usage exceptions.
        coupleNumber = Cons.stripPhoneNumber(result.get("couple_number"));
        // The partner fields are filled before super.init runs. The Hashtable is read for the keys
        // couple_name and couple_number.
        super.init(result);
    }

    public void init(Context ctx) {
        SharedPreferences prf = ctx.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
        // With nothing saved, the type falls back to COUPLE52, and the partner name and number
        // fall back to empty strings.
        setType(prf.getInt("type", COUPLE52));

        coupleName = prf.getString("couple_name", "");
        coupleNumber = Cons.stripPhoneNumber(prf.getString("couple_number", ""));

        super.init(ctx);
    }


    public void saveSetting(Context ctx) {
        SharedPreferences prf = ctx.getSharedPreferences(this.getClass().getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prf.edit();

        ed.putInt("type", type);
        ed.putString("couple_name", coupleName);
        ed.putString("couple_number", coupleNumber);

        // commit writes synchronously, so these values are stored before the superclass saves and
        // before the exceptions are inserted.
        ed.commit();

        super.saveSetting(ctx);

        // Every saveSetting call inserts a fresh call exception stamped with the current time. It
        // has rate 100, a cap of coupleDiscount, and applies to outgoing calls only.
        CallUsageException callException = new CallUsageException();
        callException.date = System.currentTimeMillis();
        callException.number = coupleNumber;
        callException.discountRate = 100;
        callException.discountMax = coupleDiscount;
        callException.type = CallUsageException.TYPE_OUTGOING_ONLY;

        callException.insert(ctx);

        MessageUsageException messageException = new MessageUsageException();
        messageException.date = System.currentTimeMillis();
        messageException.number = coupleNumber;
        messageException.discountRate = 100;
        // Unlike the call exception, which is capped at coupleDiscount, this one passes -1 as its
        // cap.
        messageException.discountMax = -1;
        messageException.type = MessageUsageException.TYPE_OUTGOING_ONLY;
        messageException.insert(ctx);
    }
}

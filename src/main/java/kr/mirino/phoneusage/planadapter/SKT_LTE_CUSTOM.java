/*
 * Holds a user-defined plan whose reset day and data, call and message allowances are set
 * directly, from either a form Hashtable or this class's SharedPreferences file. saveSetting and
 * init(Context) use the same keys, so renaming a key in one must be mirrored in the other.
 */
package kr.mirino.phoneusage.planadapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;

public class SKT_LTE_CUSTOM extends GeneticPlanAdapter {

    private String planName = "Custom";

    public void saveSetting(Context ctx) {
        SharedPreferences prf = ctx.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prf.edit();
        ed.putInt("resetDate", resetDate);
        ed.putInt("data", data);
        ed.putInt("call", call);
        ed.putInt("message", message);

        ed.putBoolean("call_outgoing_only" , callOutgoingOnly);
        ed.putBoolean("message_outgoing_only" , messageOutgoingOnly);
        ed.commit();
    }

    public void init(Context ctx) {
        SharedPreferences prf = ctx.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        // Missing values default to reset day 1 and -1 for each allowance. Both outgoing-only
        // flags default to false.
        resetDate = prf.getInt("resetDate", 1);
        data = prf.getInt("data", -1);
        call = prf.getInt("call", -1);
        callOutgoingOnly = prf.getBoolean("call_outgoing_only", false);
        messageOutgoingOnly = prf.getBoolean("message_outgoing_only",false);
        Cons.log("calloutgoi " + callOutgoingOnly + " messageoutgoing " + messageOutgoingOnly);
        message = prf.getInt("message", -1);
        super.init(ctx);
    }


    public int getResetDate() {
        return resetDate;
    }

    public void init(Hashtable<String, String> result) {
        // Integer.valueOf throws NumberFormatException if any of the four keys is missing or not
        // numeric. The outgoing-only flags are forced to true here, while init(Context) reads them
        // from preferences.
        resetDate = Integer.valueOf(result.get("resetDate"));
        data = Integer.valueOf(result.get("data"));
        call = Integer.valueOf(result.get("call"));
        message = Integer.valueOf(result.get("message"));
        callOutgoingOnly = true;
        messageOutgoingOnly = true;
    }

    public String toString() {
        return "LTE 맞춤형";
    }

}

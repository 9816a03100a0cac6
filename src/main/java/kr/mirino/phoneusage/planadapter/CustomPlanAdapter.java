package kr.mirino.phoneusage.planadapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;

/**
 * The hand-entered plan: data (MB), call (min) and message limits, the reset day and the
 * outgoing-only flags come from the setup wizard and are kept in this class's own preferences.
 */
public class CustomPlanAdapter extends GeneticPlanAdapter {

	public void saveSetting(Context ctx) {
		SharedPreferences.Editor ed = getPlanSharedPreferences(ctx).edit();
		ed.putInt("resetDate", resetDate);
		ed.putInt("data", data);
		ed.putInt("call", call);
		ed.putInt("message", message);
		ed.putBoolean("call_outgoing_only", callOutgoingOnly);
		ed.putBoolean("message_outgoing_only", messageOutgoingOnly);
		ed.commit();
	}

	public void init(Context ctx) {
		SharedPreferences prf = getPlanSharedPreferences(ctx);
		data = prf.getInt("data", NA);
		call = prf.getInt("call", NA);
		message = prf.getInt("message", NA);
		super.init(ctx);
	}

	/**
	 * The wizard's keys; a limit left empty was stored as the unset marker.
	 */
	public void init(Hashtable<String, String> result) {
		resetDate = Integer.valueOf(result.get("resetDate"));
		data = Integer.valueOf(result.get("data"));
		call = Integer.valueOf(result.get("call"));
		message = Integer.valueOf(result.get("message"));
		callOutgoingOnly = Boolean.valueOf(result.get("call_outgoing_only"));
		messageOutgoingOnly = Boolean.valueOf(result.get("message_outgoing_only"));
	}

	public String toString() {
		return "기타 (수동 설정)";
	}
}

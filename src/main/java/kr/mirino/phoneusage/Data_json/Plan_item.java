package kr.mirino.phoneusage.Data_json;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

/**
 * A plan picked from the server's plan catalogue. The catalogue gives its name and its data, call
 * and message allowances as text, for example "1.5GB", "300MB", "100분", "2시간", "50건" or
 * "무제한"; setType turns them into the MB, minutes and messages the usage screens count against.
 * A text with no number (unlimited, none) leaves that allowance unset, and so does the unset
 * marker itself (-1329812301), which the catalogue may send as the number.
 */
public class Plan_item extends GeneticPlanAdapter {

	private static final Pattern NUMBER = Pattern.compile("(-?\\d+(?:\\.\\d+)?)");

	public String plan_sms;
	public String plan_call;
	public String plan_data;
	public String plan_name;

	public void setType() {
		data = parseData(plan_data);
		call = parseCall(plan_call);
		message = parseCount(plan_sms);
	}

	/**
	 * The catalogue texts are stored, so the allowances are worked out again from them on every
	 * start; the reset day is stored by the base class.
	 */
	@Override
	public void saveSetting(Context context) {
		super.saveSetting(context);
		SharedPreferences.Editor editor = getPlanSharedPreferences(context).edit();
		editor.putString("plan_name", plan_name);
		editor.putString("plan_data", plan_data);
		editor.putString("plan_call", plan_call);
		editor.putString("plan_sms", plan_sms);
		editor.commit();
	}

	@Override
	public void init(Context context) {
		SharedPreferences sp = getPlanSharedPreferences(context);
		plan_name = sp.getString("plan_name", plan_name);
		plan_data = sp.getString("plan_data", plan_data);
		plan_call = sp.getString("plan_call", plan_call);
		plan_sms = sp.getString("plan_sms", plan_sms);
		setType();
		super.init(context);
	}

	/**
	 * The wizard's answers: only the reset day applies to a catalogue plan.
	 */
	@Override
	public void init(Hashtable<String, String> setting) {
		resetDate = Integer.valueOf(setting.get("resetDate"));
	}

	@Override
	public String toString() {
		return plan_name;
	}

	/**
	 * MB; a GB amount is multiplied by 1024 and a KB amount divided by it.
	 */
	private static int parseData(String text) {
		Double amount = getNumber(text);
		if (amount == null) {
			return PlanAdapter.NA;
		}
		String unit = text.toUpperCase(Locale.US);
		if (unit.contains("G")) {
			amount *= 1024;
		} else if (unit.contains("K")) {
			amount /= 1024;
		}
		return (int) Math.round(amount);
	}

	/**
	 * Minutes; hours are multiplied by 60 and seconds divided by it.
	 */
	private static int parseCall(String text) {
		Double amount = getNumber(text);
		if (amount == null) {
			return PlanAdapter.NA;
		}
		String unit = text.toLowerCase(Locale.US);
		if (unit.contains("시간") || unit.contains("hour") || unit.contains("hr")) {
			amount *= 60;
		} else if (unit.contains("초") || unit.contains("sec")) {
			amount /= 60;
		}
		return (int) Math.round(amount);
	}

	private static int parseCount(String text) {
		Double amount = getNumber(text);
		if (amount == null) {
			return PlanAdapter.NA;
		}
		return (int) Math.round(amount);
	}

	private static Double getNumber(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = NUMBER.matcher(text.replace(",", ""));
		if (!m.find()) {
			return null;
		}
		return Double.valueOf(m.group(1));
	}
}

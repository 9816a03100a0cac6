package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.msgusage.MessageUsageExceptionUtil;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.phoneadapter.GeneticPhoneAdapter;
import kr.mirino.phoneusage.phoneadapter.PhoneAdapter;

/**
 * The current plan. Its class name is stored in the "pref" file, the plan's own settings in the
 * file named after the class (GeneticPlanAdapter.getPlanSharedPreferences).
 */
public abstract class PlanAdapter {

	// marks a limit that is not set (unlimited / not applicable)
	public static final int NA = -1329812301;

	private static final String KEY_PLAN_ADAPTER = "plan_adapter";

	private static final String PACKAGE = "kr.mirino.phoneusage.planadapter.";

	// the carrier codes the plan list is asked for; each takes the classes named with its prefix
	private static final String[] CARRIERS = {"skt", "kt", "lgu"};

	private static final String[] PLANS = {
		"CJ_HELLO_3G", "CJ_HELLO_LTE", "CJ_HELLO_SKT_3G", "CJ_HELLO_SKT_LTE", "CJ_HELLO_SKT_USIM", "CJ_HELLO_USIM", "EG_3G",
		"EG_BASE_ZERO", "EG_BIZ", "EG_LTE", "EG_LTE_DATA_SELECT", "EG_LTE_SELECT", "EG_LTE_SMART_SELECT", "EG_NANUM_ZERO",
		"EG_SALE", "EG_SMART_BASE", "EG_SMART_ZERO", "EMART_LG_LTE", "EMART_LG_USIM", "EMART_LG_YOUTH", "EMART_SK_3G",
		"EMART_SK_BASE", "EMART_SK_LTE", "EMART_SK_USIM", "EMART_SK_YOUTH", "ENEX_INNET", "ENEX_LTE", "ENEX_LTE_DATA",
		"ENEX_USIM", "ENEX_WELFARE", "ENTELECOME_3G", "ENTELECOME_LTE", "FLASH_MOBILE_3G", "FLASH_MOBILE_COMBINED",
		"FLASH_MOBILE_LTE", "FLASH_MOBILE_WELFARE", "FREET_BASE", "FREET_DATA", "FREET_LTE", "FREET_NO_LIMITED",
		"FREET_SMART", "FREET_TEEN", "IS_3G_UNLIMIT", "IS_BASE", "IS_INNETWORK", "IS_LTE", "KOREA_KT_LTE",
		"KOREA_KT_NOLIMITED", "KOREA_KT_SELECT_LTE", "KOREA_LG_CALL", "KOREA_LG_DATA", "KOREA_LG_LTE", "KOREA_LG_TEEN",
		"KT_5G", "KT_AL_SMART", "KT_I", "KT_ITEEN", "KT_LTE", "KT_LTE_AL", "KT_LTE_GOLDEN", "KT_LTE_SELECTION", "KT_LTE_Y24",
		"KT_MatChum", "KT_NORMAL", "KT_UNLIMITED", "LGU_5G", "LGU_LTE", "LGU_LTE_SELECTION", "LGU_NORMAL", "LGU_PAD",
		"LGU_RING", "LGU_SMART", "LGU_SMART_CGV", "LGU_UNLIMITED", "M_3G", "M_LTE", "POSTOFFICE_EASY", "POSTOFFICE_ENEX",
		"POSTOFFICE_EYES", "POSTOFFICE_GREATE_HUMAN", "POSTOFFICE_INSCOBEE", "POSTOFFICE_KCTV", "POSTOFFICE_KOREA",
		"POSTOFFICE_SEJONG", "POSTOFFICE_SEOGYEONG", "POSTOFFICE_SMARTEL", "POSTOFFICE_UNICOMS", "POSTOFFICE_WINNERS",
		"POSTOFFICE_YLLAND", "SK7_3G_BASE", "SK7_3G_INNETWORK", "SK7_INNETWORK", "SK7_LTE", "SKT_5G", "SKT_ALLINONE",
		"SKT_ALLINONE_COUPLE", "SKT_ALLINONE_TING", "SKT_BAND", "SKT_FREE_VOICE", "SKT_LTE", "SKT_LTE_COUPLE",
		"SKT_LTE_CUSTOM", "SKT_LTE_DATA", "SKT_LTE_MATCHUM", "SKT_LTE_TABLET", "SKT_LTE_TING", "SKT_LTE_UNLIMITED",
		"SKT_NORMAL", "SKT_TABLET", "SKT_TING_PLUS", "SKT_TING_SMART", "SKT_TPLAN", "SKT_ZERO", "SNOWMAN_LTE",
		"SNOWMAN_NOLIMITED", "SNOWMAN_NORMAL", "STORY_BASIC", "STORY_DATA", "STORY_INNET_NO_LIMITED", "STORY_NO_LIMITED",
		"STORY_SMART", "TP_DEVICE", "TP_USIM_3G", "TP_USIM_LTE", "T_BROAD_3G", "T_BROAD_LTE", "T_BROAD_USIM", "UCM_BASE",
		"UCM_INNETWORK", "UCM_LTE", "UCM_SELECTED", "UCM_SMART", "UCM_WELFARE", "UCM_YOUTH", "UMOBI_LTE", "UMOBI_USIM",
		"UMOBI_V_LTE", "UMOBI_YOUTH", "WINNERS_AFTER_PAYMENT", "WINNERS_SMART", "YESONE_KT_3G", "YESONE_KT_LTE",
		"YESONE_KT_USIM", "YESONE_SKT_3G", "YESONE_SKT_LTE", "YY_TELECOM_BOK", "YY_TELECOM_DATA", "YY_TELECOM_KID",
		"YY_TELECOM_KT", "YY_TELECOM_LTE", "YY_TELECOM_NOLIMITED", "YY_TELECOM_NORMAL", "YY_TELECOM_PAY",
		"YY_TELECOM_TABLELIT", "YY_TELECOM_VOICE", "YY_TELECOM_WAIT", "YY_TELECOM_YY"
	};

	public static GeneticPlanAdapter mPlanAdapter;

	protected Context mContext;

	public static GeneticPlanAdapter getAdapter(Context context) {
		if (mPlanAdapter == null) {
			String name = Cons.getSharedPreferences(context).getString(KEY_PLAN_ADAPTER, null);
			GeneticPlanAdapter adapter = null;
			if (name != null) {
				try {
					adapter = (GeneticPlanAdapter) Class.forName(name).newInstance();
				} catch (Exception e) {
					Cons.log("plan " + name + " " + e);
				}
			}
			if (adapter == null) {
				adapter = new DefaultPlanAdapter(context);
			}
			mPlanAdapter = adapter;
			adapter.init(context);
		}
		return mPlanAdapter;
	}

	public static void setNewAdapter(Context context, GeneticPlanAdapter adapter) {
		Cons.getSharedPreferences(context).edit().putString(KEY_PLAN_ADAPTER, adapter.getClass().getName()).commit();
		adapter.init(context);
		mPlanAdapter = adapter;
		UsageManager.clear();
	}

	/**
	 * The plans of a carrier code ("skt", "kt", "lgu") or of one plan class named by its code, in
	 * any case: one plan per type constant of each class. Selection plans and classes without a
	 * type constructor come as one plan.
	 */
	public static ArrayList<PlanAdapter> getPlanList(String code) {
		ArrayList<PlanAdapter> list = new ArrayList<PlanAdapter>();
		boolean carrier = false;
		for (String c : CARRIERS) {
			carrier |= c.equalsIgnoreCase(code);
		}
		for (String name : PLANS) {
			if (carrier ? !name.regionMatches(true, 0, code + "_", 0, code.length() + 1) : !name.equalsIgnoreCase(code)) {
				continue;
			}
			try {
				Class<?> c = Class.forName(PACKAGE + name);
				Constructor<?> typed = null;
				for (Constructor<?> k : c.getConstructors()) {
					if (Arrays.equals(k.getParameterTypes(), new Class<?>[]{int.class})) {
						typed = k;
					}
				}
				ArrayList<Integer> types = new ArrayList<Integer>();
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) && Modifier.isFinal(m) && f.getType() == int.class && !types.contains(f.getInt(null))) {
						types.add(f.getInt(null));
					}
				}
				if (typed == null || types.isEmpty() || SelectionPlanAdapter.class.isAssignableFrom(c)) {
					list.add((PlanAdapter) c.newInstance());
				} else {
					for (int type : types) {
						list.add((PlanAdapter) typed.newInstance(type));
					}
				}
			} catch (Exception e) {
				Cons.log("plan " + name + " " + e);
			}
		}
		return list;
	}

	/**
	 * Rebuilds the month rows from the day rows, after the reset day moved the month keys.
	 */
	public static void regenerateMonthUsage(Context context) {
		context.getContentResolver().delete(DataUsageProvider.URI_DATA_MONTH, null, null);
		context.getContentResolver().delete(CallUsageProvider.URI_CALL_MONTH, null, null);
		context.getContentResolver().delete(MessageUsageProvider.URI_MSG_MONTH, null, null);

		GeneticPhoneAdapter phoneAdapter = PhoneAdapter.getAdapter(context);
		phoneAdapter.regenerateCallMonthUsage(context);
		phoneAdapter.regenerateDataMonthUsage(context);
		phoneAdapter.regenerateMessageMonthUsage(context);

		CallUsageExceptionUtil.regenerateCallExceptionMonthUsage(context);
		MessageUsageExceptionUtil.regenerateMsgExceptionMonthUsage(context);
		UsageManager.clear();
	}

	public abstract int getResetDate();

	public abstract View getOverview(Activity context);

	public abstract View getPlanInfo(Activity context);

	public abstract void showPlanSetup(Context context);

	public abstract void saveSetting(Context context);

	public abstract void init(Context context);

	public abstract void init(Hashtable<String, String> setting);

	public abstract void setType(int type);
}

/*
 * Builds a dialog that lets the user pick a carrier plan for one company and then moves the choice
 * on to the next dialog. onStart fills a SelectListView with label/key pairs chosen by companyName
 * and subPlanType, and keeps OK disabled until a row is clicked. For cj, sk7, emart and yesone,
 * the first dialog offers category keys, and OK opens a second instance of this class with the
 * picked key as subPlanType. A second-level pick, or a pick for any other company, is stored in
 * the shared data table under KEY_CARRIER before PlanDialogFragment is shown. Only companyName and
 * subPlanType go into saved instance state.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;

public class PlanTypeSelectDialogFragment extends GeneticDialogFragment
{

	/**
	 * Created in onStart; the OK handler reads its selected value, so OK can only work after
	 * onStart has built it.
	 */
	private SelectListView list;
	/**
	 * Company key that picks the list. onStart calls equals on it, so it must be set by a
	 * constructor or by restored state before the dialog starts.
	 */
	private String companyName;
	/**
	 * Null means the first level. Otherwise it holds the category key picked in the first-level
	 * dialog, for example "type_lte", and onStart lists only that category's plans.
	 */
	private String subPlanType = null;
	/**
	 * Reassigned from getActivity() at the top of onStart, which is where this reference is used.
	 */
	private FragmentActivity activity = getActivity();
	/**
	 * Key under which the final plan key is put into data before PlanDialogFragment is opened with
	 * that table.
	 */
	private final String KEY_CARRIER = "carrier";

	/**
	 * Used when the framework recreates the fragment; companyName and subPlanType then come back
	 * through onCreate's bundle.
	 */
	public PlanTypeSelectDialogFragment()
	{
	}

	/**
	 * @param _companytName ("cj", "sk7", "emart"...)
	 */
	public PlanTypeSelectDialogFragment(Hashtable<String, String> _data, String _companytName)
	{
		data = _data;
		companyName = _companytName;
		// Marks this as a first-level dialog, so onStart shows the company's top list.
		subPlanType = null;
	}
	
	/**
	 * Second-level constructor; _subPlanType must be one of the category keys that onStart checks
	 * for, or the list comes out empty.
	 */
	public PlanTypeSelectDialogFragment(Hashtable<String, String> _data, String _companytName, String _subPlanType)
	{
		data = _data;
		companyName = _companytName;
		subPlanType = _subPlanType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The bundle is null on first creation, so the constructor's values are kept; after
		// recreation the saved strings replace them.
		if (savedInstanceState != null)
		{
			companyName = savedInstanceState.getString("company_name");
			subPlanType = savedInstanceState.getString("sub_plan_type");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only these two strings are written here; data is not put into the bundle by this method.
		outState.putString("company_name", companyName);
		outState.putString("sub_plan_type", subPlanType);
	}

	/**
	 * Builds the whole dialog (title, buttons, list) every time the fragment starts.
	 */
	public void onStart()
	{
		super.onStart();
		
		activity = getActivity();

		setTitle(R.string.agent_plan_edit_carrier);

		setPositiveButton(activity.getString(R.string.common_btn_ok), new View.OnClickListener() {
			public void onClick(View v)
			{
				// getValue yields the key of the clicked row; the branches below use it either as
				// a category for a second dialog or as the final plan.
				String value = list.getValue();
				// At the second level, value is already a concrete plan key such as "sk7_lte", so
				// it is stored and the plan dialog follows.
				if (subPlanType != null)
				{
					data.put(KEY_CARRIER, value);
					PlanDialogFragment dlg = new PlanDialogFragment(data);
					FragmentSupportActivity.showDialog(PlanTypeSelectDialogFragment.this, dlg);
				}
				else if (companyName.equals("sk7"))
				{
					// At sk7's first level, value is "type_lte" or "tyle_3g"; the new instance
					// receives it as subPlanType and lists that category's plans.
					PlanTypeSelectDialogFragment dlg = new PlanTypeSelectDialogFragment(data, companyName, value);
					FragmentSupportActivity.showDialog(PlanTypeSelectDialogFragment.this, dlg);
				}
				else if (companyName.equals("emart"))
				{
					// emart's first level yields "type_skt_network" or "type_lgt_network", which
					// the second instance uses to pick the network's plans.
					PlanTypeSelectDialogFragment dlg = new PlanTypeSelectDialogFragment(data, companyName, value);
					FragmentSupportActivity.showDialog(PlanTypeSelectDialogFragment.this, dlg);					
				}
				else if (companyName.equals("yesone"))
				{
					// yesone's first level yields an LTE, 3G or USIM category key for the second
					// instance.
					PlanTypeSelectDialogFragment dlg = new PlanTypeSelectDialogFragment(data, companyName, value);
					FragmentSupportActivity.showDialog(PlanTypeSelectDialogFragment.this, dlg);					
				}
				else if (companyName.equals("cj"))
				{
					// cj's first level yields "type_hello_skt_network" or "type_hello_kt_network",
					// passed on as the next dialog's subPlanType.
					PlanTypeSelectDialogFragment dlg = new PlanTypeSelectDialogFragment(data, companyName, value);
					FragmentSupportActivity.showDialog(PlanTypeSelectDialogFragment.this, dlg);					
				}
				else
				{
					// Companies with a single level list final plan keys directly, for example
					// "UMOBI_LTE", so value is stored as the carrier at once.
					data.put(KEY_CARRIER, value);
					PlanDialogFragment dlg = new PlanDialogFragment(data);
					FragmentSupportActivity.showDialog(PlanTypeSelectDialogFragment.this, dlg);
				}
			}
		});

		setNegativeButton(activity.getString(R.string.common_btn_cancel), null);

		// OK starts disabled and is enabled only by the row click handler, so getValue is read
		// after a row has been clicked.
		setEnablePositiveButton(false);

		final TextView textView = new TextView(activity);
		textView.setText("Carrier");

		LinearLayout typeLayout = new LinearLayout(activity);
		typeLayout.setOrientation(LinearLayout.VERTICAL);

		ArrayList<KeyValue> planTypeList = new ArrayList<KeyValue>();
		// A subPlanType or companyName that matches no branch leaves planTypeList empty; then no
		// row can be clicked and OK stays disabled.
		if (subPlanType != null)
		{
			if (companyName.equals("sk7"))
			{
				// Each KeyValue pairs a display label with a key; for the two-level flow to work,
				// getValue must return this key.
				if (subPlanType.equals("type_lte"))
				{
					planTypeList.add(new KeyValue("정액 요금제(LTE)", "sk7_lte"));
					planTypeList.add(new KeyValue("망내무제한 요금제(LTE)", "sk7_innetwork"));
				}
				else if (subPlanType.equals("tyle_3g"))
				{
					planTypeList.add(new KeyValue("정액 요금제(3G)", "SK7_3G_BASE"));
					planTypeList.add(new KeyValue("망내무제한 요금제(3G)", "sk7_3g_innetwork"));
				}
			}
			else if (companyName.equals("emart"))
			{
				// emart's SKT network has five plan groups here and its LG U+ network has three.
				if (subPlanType.equals("type_skt_network"))
				{
					planTypeList.add(new KeyValue("LTE 통합 요금제", "EMART_SK_LTE"));
					planTypeList.add(new KeyValue("3G 통합 요금제", "EMART_SK_3G"));
					planTypeList.add(new KeyValue("청소년 요금제", "EMART_SK_YOUTH"));					
					planTypeList.add(new KeyValue("USIM 요금제", "EMART_SK_USIM"));
					planTypeList.add(new KeyValue("표준 요금제", "EMART_SK_BASE"));
				}
				else if  (subPlanType.equals("type_lgt_network"))
				{
					planTypeList.add(new KeyValue("LTE 통합 요금제", "EMART_LG_LTE"));
					planTypeList.add(new KeyValue("청소년 요금제", "EMART_LG_YOUTH"));					
					planTypeList.add(new KeyValue("USIM 요금제", "EMART_LG_USIM"));
				}
			}
			else if (companyName.equals("yesone"))
			{
				// yesone's category keys select networks within a technology; the USIM category
				// has a single KT entry.
				if (subPlanType.equals("type_yesone_lte"))
				{
					planTypeList.add(new KeyValue("SKT 통신망", "YESONE_SKT_LTE"));
					planTypeList.add(new KeyValue("KT 통신망", "YESONE_KT_LTE"));
				}
				else if (subPlanType.equals("type_yesone_3g"))
				{
					planTypeList.add(new KeyValue("SKT 통신망", "YESONE_SKT_3G"));
					planTypeList.add(new KeyValue("KT 통신망", "YESONE_KT_3G"));
				}
				else if (subPlanType.equals("type_yesone_usim"))
				{
					planTypeList.add(new KeyValue("KT 통신망", "YESONE_KT_USIM"));
				}
			}
			else if (companyName.equals("cj"))
			{
				// cj offers the same three plan kinds on both networks, told apart only by the
				// keys.
				if (subPlanType.equals("type_hello_kt_network"))
				{
					planTypeList.add(new KeyValue("LTE 요금제", "CJ_HELLO_LTE"));
					planTypeList.add(new KeyValue("3G 요금제", "CJ_HELLO_3G"));
					planTypeList.add(new KeyValue("USIM 요금제", "CJ_HELLO_USIM"));
				}
				else if (subPlanType.equals("type_hello_skt_network"))
				{
					planTypeList.add(new KeyValue("LTE 요금제", "CJ_HELLO_SKT_LTE"));
					planTypeList.add(new KeyValue("3G 요금제", "CJ_HELLO_SKT_3G"));
					planTypeList.add(new KeyValue("USIM 요금제", "CJ_HELLO_SKT_USIM"));
				}
			}
		}
		else
		{
			// First level. cj, sk7, emart and yesone list category keys starting with "type_",
			// which the OK handler turns into a second dialog. Every other company lists final
			// plan keys.
			if (companyName.equals("cj"))
			{
				planTypeList.add(new KeyValue("SKT 통신망", "type_hello_skt_network"));
				planTypeList.add(new KeyValue("KT 통신망", "type_hello_kt_network"));
			}
			else if (companyName.equals("sk7"))
			{
				planTypeList.add(new KeyValue("LTE 요금제", "type_lte"));
				planTypeList.add(new KeyValue("3G 요금제", "tyle_3g"));
			}
			else if (companyName.equals("umobi"))
			{
				planTypeList.add(new KeyValue("LTE 요금제", "UMOBI_LTE"));
				planTypeList.add(new KeyValue("비디오 LTE 요금제", "UMOBI_V_LTE"));				
				planTypeList.add(new KeyValue("USIM 요금제", "UMOBI_USIM"));
				planTypeList.add(new KeyValue("청소년 요금제", "UMOBI_YOUTH"));				
			}
			else if (companyName.equals("easymobile"))
			{
				planTypeList.add(new KeyValue("EG LTE 스마트", "EG_LTE_SMART_SELECT"));
				planTypeList.add(new KeyValue("EG LTE 데이터 선택", "EG_LTE_DATA_SELECT"));
				planTypeList.add(new KeyValue("EG LTE 선택형", "EG_LTE_SELECT"));
				planTypeList.add(new KeyValue("EG LTE 무한 요금제", "EG_LTE"));
				planTypeList.add(new KeyValue("EG 3G 무한 요금제", "EG_3G"));
				planTypeList.add(new KeyValue("스마트 제로", "EG_SMART_ZERO"));
				planTypeList.add(new KeyValue("알뜰 Biz 요금제", "EG_BIZ"));
				planTypeList.add(new KeyValue("EG 복지할인 요금제", "EG_SALE"));
				planTypeList.add(new KeyValue("기본료 0원 제로", "EG_BASE_ZERO"));
				planTypeList.add(new KeyValue("나눔 제로", "EG_NANUM_ZERO"));
				planTypeList.add(new KeyValue("EG NEW 스마트", "EG_SMART_BASE"));			
			}			
			else if (companyName.equals("ucm"))
			{
				planTypeList.add(new KeyValue("기본 요금제", "UCM_BASE"));
				planTypeList.add(new KeyValue("스마트 요금제", "UCM_SMART"));				
				planTypeList.add(new KeyValue("LTE 요금제", "UCM_LTE"));
				planTypeList.add(new KeyValue("망내 무제한 요금제", "UCM_INNETWORK"));				
				planTypeList.add(new KeyValue("청소년 요금제", "UCM_YOUTH"));
				planTypeList.add(new KeyValue("복지 요금제", "UCM_WELFARE"));				
				planTypeList.add(new KeyValue("데이터 선택 요금제", "UCM_SELECTED"));				
			}
			else if (companyName.equals("emart"))
			{
				planTypeList.add(new KeyValue("SKT 통신망", "type_skt_network"));
				planTypeList.add(new KeyValue("LG U+ 통신망", "type_lgt_network"));
			}
			else if (companyName.equals("ismobile"))
			{
				planTypeList.add(new KeyValue("LTE 요금제", "IS_LTE"));
				planTypeList.add(new KeyValue("망내 무제한 3G/LTE 요금제", "IS_INNETWORK"));
				planTypeList.add(new KeyValue("3G/LTE 온국민 무제한 요금제", "IS_3G_UNLIMIT"));
				planTypeList.add(new KeyValue("일반 요금제", "IS_BASE"));
			}
			else if (companyName.equals("mmobile"))
			{
				planTypeList.add(new KeyValue("LTE 요금제", "M_LTE"));
				planTypeList.add(new KeyValue("3G 요금제", "M_3G"));
			}
			else if (companyName.equals("tplus"))
			{
				planTypeList.add(new KeyValue("단말 요금제", "TP_DEVICE"));
				planTypeList.add(new KeyValue("USIM LTE 요금제", "TP_USIM_LTE"));				
				planTypeList.add(new KeyValue("USIM 3G 요금제", "TP_USIM_3G"));				
			}
			else if (companyName.equals("enex"))
			{
				planTypeList.add(new KeyValue("LTE 데이터 요금제", "ENEX_LTE_DATA"));
				planTypeList.add(new KeyValue("WHOM 유심요금제(3G)", "ENEX_USIM"));				
				planTypeList.add(new KeyValue("WHOM LTE 요금제", "ENEX_LTE"));				
				planTypeList.add(new KeyValue("WHOM 복지 요금제", "ENEX_WELFARE"));
				planTypeList.add(new KeyValue("망내/완전무한 요금제", "ENEX_INNET"));				
			}
			else if (companyName.equals("entelecom"))
			{
				planTypeList.add(new KeyValue("LTE 요금제", "ENTELECOME_LTE"));
				planTypeList.add(new KeyValue("3G 요금제", "ENTELECOME_3G"));
			}
			else if (companyName.equals("flashmobile"))
			{
				planTypeList.add(new KeyValue("LTE USIM 요금제", "FLASH_MOBILE_LTE"));
				planTypeList.add(new KeyValue("3G USIM 요금제", "FLASH_MOBILE_3G"));				
				planTypeList.add(new KeyValue("복지 USIM 요금제", "FLASH_MOBILE_WELFARE"));				
				planTypeList.add(new KeyValue("단말기 결합 요금제", "FLASH_MOBILE_COMBINED"));
			}
			else if (companyName.equals("freet"))
			{
				planTypeList.add(new KeyValue("일반 요금제", "FREET_BASE"));
				planTypeList.add(new KeyValue("스마트 요금제", "FREET_SMART"));				
				planTypeList.add(new KeyValue("LTE 요금제", "FREET_LTE"));				
				planTypeList.add(new KeyValue("데이터 중심 요금제", "FREET_DATA"));				
				planTypeList.add(new KeyValue("무제한 요금제", "FREET_NO_LIMITED"));
				planTypeList.add(new KeyValue("청소년 요금제", "FREET_TEEN"));				
			}
			else if (companyName.equals("storymobile"))
			{
				planTypeList.add(new KeyValue("스마트 데이터 요금제", "STORY_DATA"));
				planTypeList.add(new KeyValue("표준 음성 요금제", "STORY_BASIC"));				
				planTypeList.add(new KeyValue("스마트 요금제", "STORY_SMART"));				
				planTypeList.add(new KeyValue("망내 무제한 요금제", "STORY_INNET_NO_LIMITED"));				
				planTypeList.add(new KeyValue("전국민 무한 요금제", "STORY_NO_LIMITED"));
			}
			else if (companyName.equals("koreamobile"))
			{
				planTypeList.add(new KeyValue("LG - DATA 요금제", "KOREA_LG_DATA"));
				planTypeList.add(new KeyValue("LG - LTE 요금제", "KOREA_LG_LTE"));				
				planTypeList.add(new KeyValue("LG - 음성무한 요금제", "KOREA_LG_CALL"));				
				planTypeList.add(new KeyValue("LG - 청소년 요금제", "KOREA_LG_TEEN"));				
				planTypeList.add(new KeyValue("KT - LTE 요금제", "KOREA_KT_LTE"));
				planTypeList.add(new KeyValue("KT - LTE 무한 요금제", "KOREA_KT_NOLIMITED"));				
				planTypeList.add(new KeyValue("KT - LTE 선택 요금제", "KOREA_KT_SELECT_LTE"));				
			}
			else if (companyName.equals("winnersmobile"))
			{
				planTypeList.add(new KeyValue("스마트 요금제", "WINNERS_SMART"));
				planTypeList.add(new KeyValue("Well 후불", "WINNERS_AFTER_PAYMENT"));				
			}
			else if (companyName.equals("yytelecom"))
			{
				planTypeList.add(new KeyValue("여유 요금제", "YY_TELECOM_YY"));
				planTypeList.add(new KeyValue("LTE 요금제", "YY_TELECOM_LTE"));				
				planTypeList.add(new KeyValue("KT 요금제", "YY_TELECOM_KT"));				
				planTypeList.add(new KeyValue("음성타깃 요금제", "YY_TELECOM_VOICE"));				
				planTypeList.add(new KeyValue("데이터타깃 요금제", "YY_TELECOM_DATA"));				
				planTypeList.add(new KeyValue("테블릿 요금제", "YY_TELECOM_TABLELIT"));				
				planTypeList.add(new KeyValue("일반 요금제", "YY_TELECOM_NORMAL"));				
				planTypeList.add(new KeyValue("선불 요금제", "YY_TELECOM_PAY"));				
				planTypeList.add(new KeyValue("복지 요금제", "YY_TELECOM_BOK"));				
				planTypeList.add(new KeyValue("음성무한 데이터", "YY_TELECOM_NOLIMITED"));				
				planTypeList.add(new KeyValue("출시예정 요금제", "YY_TELECOM_WAIT"));				
			}
			else if (companyName.equals("snowmobile"))
			{
				planTypeList.add(new KeyValue("데이터 선택(LTE)", "SNOWMAN_LTE"));
				planTypeList.add(new KeyValue("무제한", "SNOWMAN_NOLIMITED"));				
				planTypeList.add(new KeyValue("일반", "SNOWMAN_NORMAL"));				
			}
			else if (companyName.equals("postoffice"))
			{
				// For postoffice the rows name operators rather than plan kinds, but their keys
				// are still final values stored under KEY_CARRIER.
				planTypeList.add(new KeyValue("위너스텔", "POSTOFFICE_WINNERS"));
				planTypeList.add(new KeyValue("에넥스텔레콤", "POSTOFFICE_ENEX"));				
				planTypeList.add(new KeyValue("세종텔레콤", "POSTOFFICE_SEJONG"));				
				planTypeList.add(new KeyValue("이지모바일", "POSTOFFICE_EASY"));				
				planTypeList.add(new KeyValue("머천드코리아", "POSTOFFICE_KOREA"));				
				planTypeList.add(new KeyValue("인스코비", "POSTOFFICE_INSCOBEE"));				
				planTypeList.add(new KeyValue("유니컴즈", "POSTOFFICE_UNICOMS"));				
				planTypeList.add(new KeyValue("아이즈모바일", "POSTOFFICE_EYES"));				
				planTypeList.add(new KeyValue("큰사람", "POSTOFFICE_GREATE_HUMAN"));				
				planTypeList.add(new KeyValue("스마텔", "POSTOFFICE_SMARTEL"));				
				planTypeList.add(new KeyValue("KCTV모바일", "POSTOFFICE_KCTV"));				
				planTypeList.add(new KeyValue("(주)서경방송", "POSTOFFICE_SEOGYEONG"));				
				planTypeList.add(new KeyValue("와이엘랜드", "POSTOFFICE_YLLAND"));				
			}
			else if (companyName.equals("T-Broad"))
			{
				planTypeList.add(new KeyValue("LTE 요금제", "T_BROAD_LTE"));
				planTypeList.add(new KeyValue("3G 요금제", "T_BROAD_3G"));				
				planTypeList.add(new KeyValue("USIM 요금제", "T_BROAD_USIM"));				
			}
			else if (companyName.equals("yesone"))
			{
				planTypeList.add(new KeyValue("LTE 요금제", "type_yesone_lte"));
				planTypeList.add(new KeyValue("3G 요금제", "type_yesone_3g"));				
				planTypeList.add(new KeyValue("USIM 요금제", "type_yesone_usim"));				
			}
		}

		// The list is built only after planTypeList is complete, so setItems gets the full set of
		// rows.
		list = new SelectListView(activity);
		list.setItems(planTypeList);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// On a row click, item focus is switched off and focus moves to the dialog title
				// found in the main view, so no row keeps focus. Then OK is enabled.
				list.setItemsCanFocus(false);
				View titleView = getMainView().findViewById(R.id.dialog_title);
				titleView.requestFocus();
				setEnablePositiveButton(true);
				((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
			}
		});
		// The layout holds only the selection list, and it becomes the dialog body through
		// setView.
		typeLayout.addView(list);

		setView(typeLayout);
	}

}

/*
 * First-run screen that tracks three update broadcasts (data, call, message) and then either
 * restores a saved plan or starts the setup wizard. onAttach registers a receiver for the
 * package's dataupdate, callupdate and msgupdate actions and, only on the first run, starts
 * DataUpdateReceiver on a background thread; onStart binds the progress bars and check boxes the
 * receiver updates. When the message broadcast reports done, done() unregisters, dismisses and
 * looks for a plan saved under "data": restorePlan installs a matching plan, otherwise a
 * LocaleDialogFragment begins manual setup. The dialog stays non-cancelable until then.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennera.sdk.R;

import java.util.Calendar;
import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageManager.Usage;
import kr.mirino.phoneusage.UsageUtil;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.callusage.CallUsageException;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KT_I;
import kr.mirino.phoneusage.planadapter.KT_ITEEN;
import kr.mirino.phoneusage.planadapter.LGU_PAD;
import kr.mirino.phoneusage.planadapter.LGU_SMART;
import kr.mirino.phoneusage.planadapter.LGU_SMART_CGV;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_COUPLE;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;
import kr.mirino.phoneusage.planadapter.SKT_FREE_VOICE;
import kr.mirino.phoneusage.planadapter.SKT_TABLET;
import kr.mirino.phoneusage.service.DataUpdateReceiver;
import kr.mirino.phoneusage.service.NotificationService;
import kr.mirino.phoneusage.service.PhoneUsageService;

public class InitializeDialogFragment extends GeneticDialogFragment {
	
	/**
	 * Each broadcast carries optional total and count extras, both -1 when absent, and a done
	 * flag; the action suffix picks which check box and bar it updates.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			int max = intent.getIntExtra("total", -1);
			int progress = intent.getIntExtra("count", -1);
			boolean done = intent.getBooleanExtra("done", false);
			
			CheckBox check = null;
			ProgressBar pbar = null;
			
			if(intent.getAction().contains("dataupdate")){
				check = cb1;
				pbar = progress1;
			}
			
			if(intent.getAction().contains("callupdate")){
				check = cb2;
				pbar = progress2;
			}
			
			if(intent.getAction().contains("msgupdate")){
				check = cb3;
				pbar = progress3;
			}
			
			Cons.log(this, "action "+intent.getAction()+" check "+cb1);
			if(done == true){

				check.setChecked(done);
				pbar.setProgress(pbar.getMax());
				
				// message update is the last step of the initialization
				if(intent.getAction().contains("msgupdate")){
					// Stores the completion time under "end", next to the "start" time written by
					// startApp.
					Editor edit = Cons.getSharedPreferences(activity).edit();
					edit.putLong("end", System.currentTimeMillis());
					edit.commit();
					
					// progress1 keeps the ProgressBar default max of 100 unless a data broadcast
					// supplied another total, so the warning shows when no data total arrived or
					// the total was exactly 100.
					if(progress1.getMax() == 100){
						dataWarning.setVisibility(View.VISIBLE);	
					}
					
					// Re-enables the cancel button that setCancelable(false) may have disabled
					// while the updates ran.
					setEnableNegativeButton(true);
					activity.startService(new Intent(activity, PhoneUsageService.class));
					done();	
				}
			}
			
			// Runs after the done handling, so a final broadcast with a total redraws the bar from
			// count and total instead of leaving it full. Example: total 200 and count 150 put the
			// bar at three quarters.
			if(max > 0){
				pbar.setMax(max);
				pbar.setProgress(progress);
				Cons.log(this, "progress "+intent.getAction()+" progress "+progress+" max "+max);	
			}
		}
	};
	
	private CheckBox cb1;
	private CheckBox cb2;
	private CheckBox cb3;
	private TextView dataWarning;
	private ProgressBar progress3;
	private ProgressBar progress2;
	private ProgressBar progress1;
	/**
	 * Tracks registration so the receiver is unregistered once, by done() or onDetach, whichever
	 * runs first.
	 */
	private boolean registered;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mLayout = inflater.inflate(R.layout.dialog_initialize, container, false);
		activity = getActivity();
		
		return mLayout ;
	}

	@Override
	public void onStart() {		
		super.onStart();

		// Hides the title bar, and with it the tap-to-close area, and blocks the back key until
		// the updates finish.
		setCancelable(false);
		// Views are looked up here, after onCreateView has inflated the layout, because the
		// receiver writes to them.
		progress1 = (ProgressBar)mLayout.findViewById(R.id.progress1);
		progress2 = (ProgressBar)mLayout.findViewById(R.id.progress2);
		progress3 = (ProgressBar)mLayout.findViewById(R.id.progress3);
		cb1 = (CheckBox)mLayout.findViewById(R.id.cb1);
		cb2 = (CheckBox)mLayout.findViewById(R.id.cb2);
		cb3 = (CheckBox)mLayout.findViewById(R.id.cb3);
		dataWarning = (TextView)mLayout.findViewById(R.id.data_warning);
		
		setTitle(R.string.initialize_title);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		IntentFilter filter = new IntentFilter();
		filter.addAction(activity.getPackageName()+".dataupdate");
		filter.addAction(activity.getPackageName()+".callupdate");
		filter.addAction(activity.getPackageName()+".msgupdate");
		
		activity.registerReceiver(receiver, filter);
		registered = true;
		
		// getActivity() refers to the same activity once super.onAttach has run.
		startApp(getActivity());
	}

	@Override
	public void onDetach() {
		if(registered){
			getActivity().unregisterReceiver(receiver);
			registered = false;
		}
		super.onDetach();
	}
	
	private void startApp(final Activity activity) {
		SharedPreferences prefs = Cons.getSharedPreferences(activity);
		// -1 means initialization was never started.
		long start = prefs.getLong("start", -1);

		// initialization has already been started once
		if(start > 1){
			return ;
		}else{
			Editor edit = prefs.edit();
			// The start time is written before the work begins, so attaching again during the run
			// does not launch a second one.
			edit.putLong("start", System.currentTimeMillis());
			edit.commit();	
		}

		// DataUpdateReceiver.onReceive is called directly on a new thread, not through a
		// broadcast, with init set to true.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Cons.log(this, "startapp");
				DataUpdateReceiver dataUpdateReceiver = new DataUpdateReceiver();
				Intent i = new Intent();
				i.putExtra("init", true);
				dataUpdateReceiver.onReceive(activity, i);
			}
		}).start();
	}
	
	private void done(){
		
		// Clearing registered keeps onDetach from unregistering a second time.
		getContext().unregisterReceiver(receiver);
		registered = false;
		dismiss();

		SharedPreferences prefs = activity.getSharedPreferences("data", 0);
		
		int restore_plan_id = prefs.getInt("system_plan", -1);
		int career = prefs.getInt("system_carrier", -1);
		// The reset time defaults to 1 when none was saved.
		long date = prefs.getLong("system_reset", 1);
		
		boolean restore = true;
		// Both ids must be present to try a restore; restore ends true, meaning open the wizard,
		// when either is missing or restorePlan found no matching plan.
		if(restore_plan_id != -1 && career != -1){
			
			restore = !restorePlan(activity, career, restore_plan_id, date);
			
			SharedPreferences stats = activity.getSharedPreferences("datalog", 0);
			long rx = stats.getLong("data_month_rx", 0);
			long tx = stats.getLong("data_month_tx", 0);

			// Converts the saved monthly byte counts to whole megabytes by integer division.
			// Example: rx 3,000,000 and tx 2,242,880 sum to 5,242,880 bytes, which gives 5; any
			// remainder under one megabyte is dropped.
			int restore_month = (int)((rx + tx)/1024/1024);
			Cons.log(this, "restore_month "+restore_month);
			// Written whenever both ids exist, even if the plan could not be restored.
			UsageUtil.updateDataUsage(getContext(), DataUsageProvider.URI_DATA_MONTH, DateUtil.getTime(getContext(), Calendar.getInstance(), Calendar.MONTH), restore_month);
		}

		if(restore){
			Hashtable<String, String> params = new Hashtable<String, String>();
			// Starts the setup wizard with an empty answer map and no plan.
			FragmentSupportActivity.showDialog(this, new LocaleDialogFragment(params, null));	
		}else{
			// After a successful restore this broadcast is sent instead of opening the wizard.
			activity.sendBroadcast(new Intent("demo.galmoori.datausage.action.DATA_UPDATED"));
		}
	}
	
	/**
	 * Maps a career id and plan id to a plan adapter, installs it and refreshes the notification;
	 * returns false and changes nothing when the pair matches no case. start is used only for
	 * career 2.
	 */
	private boolean restorePlan(FragmentActivity activity, int career, int restore_plan_id, long start){
		GeneticPlanAdapter adapter = null;
			
		switch (career) {
		case 1:
			switch(restore_plan_id){
			case 1: adapter = new SKT_ALLINONE(SKT_ALLINONE.AIO34); break;
			case 2: adapter = new SKT_ALLINONE(SKT_ALLINONE.AIO44); break;
			case 3: adapter = new SKT_ALLINONE(SKT_ALLINONE.AIO54); break;
			case 4: adapter = new SKT_ALLINONE(SKT_ALLINONE.AIO64); break;
			case 5: adapter = new SKT_ALLINONE(SKT_ALLINONE.AIO79); break;
			case 6: adapter = new SKT_ALLINONE(SKT_ALLINONE.AIO94); break;
			case 7: adapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV44); break;
			case 8: adapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV54); break;
			case 9: adapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV64); break;
			case 10: adapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV79); break;
			case 11: adapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV94); break;

			// Ids 1 to 11 are handled above; any other id for career 1 falls to this inner switch,
			// which covers 22 to 33, so ids 12 to 21 and the rest leave adapter null.
			default:
				switch(restore_plan_id){
				
				case 22: adapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE44); break;
				case 23: adapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE54); break;
				case 24: adapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE64); break;
				case 25: adapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE79); break;
				case 26: adapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE94); break;
				case 27: adapter = new SKT_ALLINONE_TING(SKT_ALLINONE_TING.ALLINONE_TING_34); break;
				case 28: adapter = new SKT_ALLINONE_TING(SKT_ALLINONE_TING.ALLINONE_TING_44); break;
				case 29: adapter = new SKT_ALLINONE_TING(19); break;
				case 30: adapter = new SKT_ALLINONE_TING(24); break;
				case 31: adapter = new SKT_ALLINONE_TING(29); break;
				case 32: adapter = new SKT_TABLET(SKT_TABLET.TABLET_29); break;
				case 33: adapter = new SKT_TABLET(SKT_TABLET.TABLET_45); break;
				}
			}
			break;

		case 2:
			switch(restore_plan_id){
			case 1: adapter = new KT_I(KT_I.TALK); break;
			case 2: adapter = new KT_I(KT_I.SLIM); break;
			case 4: adapter = new KT_I(KT_I.LITE); break;
			case 5: adapter = new KT_I(KT_I.VALUE); break;
			case 6: adapter = new KT_I(KT_I.MEDIUM); break;
			case 7: adapter = new KT_I(KT_I.PREMIUM); break;
			case 9: adapter = new KT_I(KT_I.SPECIAL); break;
			case 8: adapter = new KT_ITEEN(); break;
			
			}
			
			// Only career 2 passes the saved reset time to the adapter, as a decimal string under
			// "resetDate".
			if(adapter != null){
				Hashtable<String, String> data = new Hashtable<String, String>();
				data.put("resetDate", String.valueOf(start));
				adapter.init(data);
			}
			break;

		case 3:
			switch(restore_plan_id){
			case 1: adapter = new LGU_SMART(LGU_SMART.SMART_34); break;
			case 2: adapter = new LGU_SMART(LGU_SMART.SMART_44); break;
			case 3: adapter = new LGU_SMART(LGU_SMART.SMART_54); break;
			case 4: adapter = new LGU_SMART(LGU_SMART.SMART_64); break;
			case 5: adapter = new LGU_SMART(LGU_SMART.SMART_74); break;
			case 6: adapter = new LGU_SMART(LGU_SMART.SMART_94); break;
			
			case 8: adapter = new LGU_PAD(LGU_PAD.PAD_2GB); break;
			case 9: adapter = new LGU_PAD(LGU_PAD.PAD_4GB); break;

			case 10: adapter = new LGU_SMART_CGV(LGU_SMART_CGV.SMART_CGV_54); break;
			case 11: adapter = new LGU_SMART_CGV(LGU_SMART_CGV.SMART_CGV_64); break;
			case 12: adapter = new LGU_SMART_CGV(LGU_SMART_CGV.SMART_CGV_74); break;
			case 13: adapter = new LGU_SMART_CGV(LGU_SMART_CGV.SMART_CGV_94); break;
			}
			break;
		}

		if(adapter != null){
			// Order matters: the calls below fetch the adapter through PlanAdapter.getAdapter
			// after setNewAdapter has run.
			adapter.saveSetting(activity);
			PlanAdapter.setNewAdapter(activity, adapter);

			CallUsageException exp = new CallUsageException();
			exp.date = System.currentTimeMillis();
			exp.number = "114";
			exp.discountRate = 100;
			exp.discountMax = 0;
			exp.type = CallUsageException.TYPE_INCOMING_AND_OUTGOING;
			exp.insert(activity);
			
			PlanAdapter.getAdapter(getContext()).clearNotificationCache();
			
			UsageManager um = UsageManager.getInstance(activity);
			// Month usage for data, calls and messages feeds the notification shown right away.
			Usage dataUsage = um.getDataMonthUsage(null);
			Usage callUsage = um.getCallMonthUsage(null);
			Usage messageUsage = um.getMessageMonthUsage(null);
			
			Notification n = PlanAdapter.getAdapter(getContext()).getNotification(getContext(), dataUsage, callUsage, messageUsage);
			NotificationService.showNotification(getContext(), n);
			return true;
		}
		
		return false;
	}
}

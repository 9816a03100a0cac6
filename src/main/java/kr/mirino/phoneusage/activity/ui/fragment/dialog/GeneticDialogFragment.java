/*
 * Base dialog for a chain of setup dialogs: it inflates a shared frame with a title bar, a content
 * frame and ok, neutral and cancel buttons, and subclasses fill it through setTitle, setView and
 * the set…Button methods. Those setters reach into mLayout, so they work only after onCreateView
 * has inflated it. Cancelability is stored as the title bar's visibility, which setCancelable
 * writes and isCancelable reads. A dialog can hold one earlier dialog in mBackStack, which the
 * default cancel action reopens, and the shared data map survives re-creation through the saved
 * state.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.sdk.R;

import java.util.Hashtable;

import kr.mirino.phoneusage.activity.FragmentSupportActivity;

public class GeneticDialogFragment extends DialogFragment{
	
	/**
	 * Set by subclasses; this class never assigns it.
	 */
	protected FragmentActivity activity;
	/**
	 * Answers collected across the wizard; subclasses pass the same map from dialog to dialog, and
	 * it is saved under "genetic_data".
	 */
	protected Hashtable<String, String> data;
	protected View mLayout ;
	
	private OnDismissListener mDismissListener ;
	
	/**
	 * The dialog reopened by the default cancel action; setBackStack keeps only the first value
	 * given.
	 */
	private GeneticDialogFragment mBackStack ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A re-created dialog gets the wizard's data back from its saved state.
		if (savedInstanceState != null && savedInstanceState.containsKey("genetic_data")) {
			data = (Hashtable<String, String>) savedInstanceState.getSerializable("genetic_data");
		}
		// Locks the host activity to portrait while this dialog is created.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_base_theme);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (data != null) {
			outState.putSerializable("genetic_data", data);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mLayout = inflater.inflate(R.layout.dialog_base, container, false);

		// swallow clicks on the dialog body
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		mLayout.findViewById(R.id.layout_title).setFocusable(false);
		// Tapping the title bar closes the dialog; setCancelable(false) makes the bar invisible,
		// and that tap target goes with it.
		mLayout.findViewById(R.id.layout_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		return mLayout;
	}
	
	public void setOnDismissListener(OnDismissListener listener){
		mDismissListener = listener ;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog){
		super.onDismiss(dialog);
		
		if(mDismissListener != null){
			// The listener gets null, not the dialog interface.
			mDismissListener.onDismiss(null);
		}
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
	}
	
	@Override
	public void dismiss() {
		try {
			// Any exception from the super call is printed and swallowed, so callers go on as if
			// the dialog had closed.
			super.dismiss();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	public View getMainView() {
		return mLayout;
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
	
	@Override
	public Context getContext(){
		// Returns the host activity, so it is null before attach and after detach.
		return getActivity();
	}
	
	public void setTitle(String title){
		TextView text = (TextView)mLayout.findViewById(R.id.title);
		text.setText(title);
	}
	
	public void setTitle(int resId){
		TextView text = (TextView)mLayout.findViewById(R.id.title);
		text.setText(resId);		
	}
	
	public void setEnablePositiveButton(boolean enable){
		mLayout.findViewById(R.id.ok).setEnabled(enable);	
	}
	
	public void setEnableNeutralButton(boolean enable){
		mLayout.findViewById(R.id.neutral).setEnabled(enable);	
	}
	
	public void setEnableNegativeButton(boolean enable){
		mLayout.findViewById(R.id.cancel).setEnabled(enable);
	}
	
	public void setPositiveButton(String text, View.OnClickListener listener){
		setButton(R.id.ok, text, listener);
	}
	
	public void setNeutralButton(String text, View.OnClickListener listener){
		setButton(R.id.neutral, text, listener);
	}
	
	public void setNegativeButton(String text, View.OnClickListener listener){
		
		// default: close this dialog and go back to the previous one, if any
		if(listener == null && isCancelable()){
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelability is checked again at click time because setCancelable may have
					// changed it since. When cancelable it always dismisses; when not, it
					// dismisses only if there is a back stack to return to.
					if(isCancelable()){
						try{
							dismiss();	
						}catch(Exception e){
							return;
						}
						
						if(mBackStack != null){
							FragmentSupportActivity.showDialog(GeneticDialogFragment.this, mBackStack);
						}
					}else if(mBackStack != null){
						dismiss();
						FragmentSupportActivity.showDialog(GeneticDialogFragment.this, mBackStack);
					}
				}
			};			
		}
		
		setButton(R.id.cancel, text, listener);
	}
	
	public void setBackStack(GeneticDialogFragment backStack){
		// Later calls are ignored, so a dialog's way back never changes once set.
		if(mBackStack == null){
			mBackStack = backStack ;
		}
	}
	
	@Override
	public void setCancelable(boolean cancelable){
		
		// The super method also sets DialogFragment's own cancel flag, and with it the back key.
		// INVISIBLE keeps the title's space in the layout.
		super.setCancelable(cancelable);
		// A hidden title makes isCancelable report false. The cancel button is disabled only when
		// its label is the close string, so a cancel button relabelled for another action stays
		// usable.
		if(cancelable == false){
			mLayout.findViewById(R.id.layout_title).setVisibility(View.INVISIBLE);
			
			if(((Button)mLayout.findViewById(R.id.cancel)).getText().toString().equals(getString(R.string.dialog_close))){
				setEnableNegativeButton(false);
			}
		}else{
			mLayout.findViewById(R.id.layout_title).setVisibility(View.VISIBLE);	
		}
	}
	
	@Override
	public boolean isCancelable(){
		// Reads cancelability from the title bar instead of DialogFragment's own flag, so this and
		// setCancelable need mLayout and must run after onCreateView.
		return (mLayout.findViewById(R.id.layout_title).getVisibility() == View.VISIBLE);
	}
	
	private void setButton(int viewId, String text, View.OnClickListener listener){
		Button button = (Button) mLayout.findViewById(viewId);
		button.setVisibility(View.VISIBLE);		
		button.setText(text);
		
		button.setOnClickListener(listener);
	}
	
	public void setView(View view){
		LinearLayout frame = (LinearLayout) mLayout.findViewById(R.id.frame);
		// Replaces any earlier content, so a second call swaps the view instead of stacking it.
		frame.removeAllViews();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		param.weight = 1 ;

		frame.setLayoutParams(param);
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.addView(view);
		
		// Focus goes to the new content so key input reaches it first.
		view.requestFocus();
	}
}

package kr.mirino.phoneusage;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables built in code.
 */
public class ResUtil {

	private static final int PRESSED_TINT = 0xFFAAAAAA;

	/**
	 * The image as it is, and a darker copy of it while it is pressed, so a tap on an image shows.
	 */
	public static Drawable makeClickReactionDrawable(Drawable drawable) {
		Drawable.ConstantState state = drawable.getConstantState();
		if (state == null) {
			// A drawable that cannot be copied is returned unchanged.
			return drawable;
		}
		Drawable pressed = state.newDrawable().mutate();
		pressed.setColorFilter(PRESSED_TINT, PorterDuff.Mode.MULTIPLY);

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] {}, drawable);
		return states;
	}
}

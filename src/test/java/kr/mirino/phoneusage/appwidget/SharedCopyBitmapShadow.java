package kr.mirino.phoneusage.appwidget;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Test host fix, not app code. RemoteViews.setImageViewBitmap calls Bitmap.asShared(). On Android that leaves a
 * mutable bitmap as it is and hands back a shared, immutable copy; Robolectric's legacy bitmap instead makes the
 * caller's own bitmap immutable, so a widget provider that redraws its one bitmap (ThemeUsageAppwidgetProvider11/31)
 * would fail on its second drawing. This does what Android does; the copy keeps the drawing's description.
 */
@Implements(value = Bitmap.class, isInAndroidSdk = false)
public class SharedCopyBitmapShadow extends ShadowLegacyBitmap {

	@RealObject
	private Bitmap bitmap;

	@Implementation
	protected Bitmap asShared() {
		if (!bitmap.isMutable()) {
			return bitmap;
		}
		Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
		((ShadowLegacyBitmap) Shadow.extract(copy)).setDescription(getDescription());
		return copy;
	}
}

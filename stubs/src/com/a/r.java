// Stand-in for the image loader bundled in the Fennera ad SDK (com.a, obfuscated names): not the real library.
// One request: a() fit to the view, d() crop to fill it, e() fit inside it, f() no fade-in (nothing
// fades here), a(t) a transformation; then into an ImageView (a(view), a(view, f)) or a target (a(d)).
package com.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class r {

	private final p mLoader;
	private final String mPath;
	private final int mResourceId;
	private final List<t> mTransformations = new ArrayList<t>();
	private ImageView.ScaleType mScaleType;

	r(p loader, String path, int resourceId) {
		mLoader = loader;
		mPath = path;
		mResourceId = resourceId;
	}

	public r a() {
		if (mScaleType == null) {
			mScaleType = ImageView.ScaleType.FIT_XY;
		}
		return this;
	}

	public r d() {
		mScaleType = ImageView.ScaleType.CENTER_CROP;
		return this;
	}

	public r e() {
		mScaleType = ImageView.ScaleType.CENTER_INSIDE;
		return this;
	}

	public r f() {
		return this;
	}

	public r a(t transformation) {
		mTransformations.add(transformation);
		return this;
	}

	public void a(ImageView view) {
		a(view, null);
	}

	public void a(final ImageView view, final f callback) {
		mLoader.executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try {
					bitmap = load();
				} catch (final Exception e) {
					mLoader.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.a(e);
							}
						}
					});
					return;
				}
				mLoader.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mScaleType != null) {
							view.setScaleType(mScaleType);
						}
						view.setImageBitmap(bitmap);
						if (callback != null) {
							callback.a();
						}
					}
				});
			}
		});
	}

	public void a(final d target) {
		target.a((Drawable) null);
		mLoader.executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap loaded = null;
				Exception error = null;
				try {
					loaded = load();
				} catch (Exception e) {
					error = e;
				}
				final Bitmap bitmap = loaded;
				final Exception failure = error;
				mLoader.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							target.a(bitmap, p.d.DISK);
						} else {
							target.a(failure, null);
						}
					}
				});
			}
		});
	}

	private Bitmap load() throws IOException {
		Bitmap bitmap;
		if (mResourceId != 0) {
			Drawable drawable = mLoader.context.getResources().getDrawable(mResourceId, null);
			bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			drawable.draw(new Canvas(bitmap));
		} else {
			String file = null;
			if (mPath != null && mPath.startsWith("file:")) {
				file = Uri.parse(mPath).getPath();
			} else if (mPath != null && mPath.startsWith("/")) {
				file = mPath;
			}
			if (file == null) {
				throw new IOException("only local images are loaded: " + mPath);
			}
			bitmap = BitmapFactory.decodeFile(file);
			if (bitmap == null) {
				throw new IOException("cannot read image " + file);
			}
		}
		for (t transformation : mTransformations) {
			bitmap = transformation.a(bitmap);
		}
		return bitmap;
	}
}

package kr.mirino.phoneusage.datastore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.mirino.phoneusage.Cons;

/**
 * Image download and cache. Downloaded files are kept in the app's cache folder (images/),
 * bitmaps shown through displayImage also in memory.
 * getBitmap and loadImage hand out a bitmap of the caller's own, which the caller may recycle.
 */
public class ImageManager3 {

	public interface OnloadImageCompleteListener {
		void onLoadImageComplete(Bitmap bitmap);
	}

	private static final int TIMEOUT = 15000;

	private static ImageManager3 sInstance;

	private final File mCacheDir;
	private final LruCache<String, Bitmap> mMemoryCache;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	// The url each ImageView waits for; a recycled list row only shows its latest request.
	private final Map<ImageView, String> mPending = new WeakHashMap<ImageView, String>();

	public static synchronized ImageManager3 getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ImageManager3(context.getApplicationContext());
		}
		return sInstance;
	}

	private ImageManager3(Context context) {
		mCacheDir = new File(context.getCacheDir(), "images");
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mMemoryCache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * The image stored in the file, or null when there is none or it is not an image.
	 */
	public Bitmap getBitmap(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * Downloads the image now, on the calling thread (never the main thread). Null on failure.
	 */
	public Bitmap getBitmap(String url) {
		byte[] bytes = download(url);
		if (bytes == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Loads the image on a worker thread and reports it there (null on failure). With useCache the
	 * cached file is used when present, and a download is cached.
	 */
	public void loadImage(final String url, final boolean useCache, final OnloadImageCompleteListener listener) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = useCache ? getBitmap(getCacheFile(url)) : null;
				if (bitmap == null) {
					byte[] bytes = download(url);
					if (bytes != null) {
						if (useCache) {
							writeCacheFile(url, bytes);
						}
						bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					}
				}
				if (listener != null) {
					listener.onLoadImageComplete(bitmap);
				}
			}
		});
	}

	/**
	 * Shows the image in the view: at once from memory, otherwise once it is read from the cache
	 * folder or downloaded. The view is cleared meanwhile; an empty url leaves it empty.
	 */
	public void displayImage(final String url, final ImageView view) {
		if (TextUtils.isEmpty(url)) {
			synchronized (mPending) {
				mPending.remove(view);
			}
			view.setImageDrawable(null);
			return;
		}
		Bitmap cached = mMemoryCache.get(url);
		synchronized (mPending) {
			mPending.put(view, url);
		}
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageDrawable(null);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = getBitmap(getCacheFile(url));
				if (bitmap == null) {
					byte[] bytes = download(url);
					if (bytes == null) {
						return;
					}
					writeCacheFile(url, bytes);
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					if (bitmap == null) {
						return;
					}
				}
				mMemoryCache.put(url, bitmap);
				final Bitmap result = bitmap;
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (mPending) {
							if (!url.equals(mPending.get(view))) {
								return;
							}
							mPending.remove(view);
						}
						view.setImageBitmap(result);
					}
				});
			}
		});
	}

	private byte[] download(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		URLConnection connection = null;
		try {
			// http(s) images, and local file: images (ad SDKs hand those out too)
			connection = new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (connection instanceof HttpURLConnection
					&& ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
				Cons.log("image " + ((HttpURLConnection) connection).getResponseCode() + " " + url);
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Cons.log("image download failed " + url + " " + e);
			return null;
		} finally {
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
		}
	}

	private File getCacheFile(String url) {
		return new File(mCacheDir, hash(url));
	}

	private void writeCacheFile(String url, byte[] bytes) {
		if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
			return;
		}
		File file = getCacheFile(url);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			file.delete();
		}
	}

	private static String hash(String url) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(url.getBytes("UTF-8"));
			StringBuilder b = new StringBuilder();
			for (byte d : digest) {
				b.append(String.format("%02x", d));
			}
			return b.toString();
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}
}

/*
 * Fetches images over HTTP on TaskExecutor threads, keeps decoded bitmaps in an in-memory map
 * keyed by URL, and hands results back on the main thread through mainHandler. displayImage serves
 * ImageViews and tags each view with its URL, so a late download does not overwrite a view that
 * has since been bound to another URL. loadDrawableImage serves callbacks and can also keep the
 * downloaded bytes in a file, which it checks before going to the network. download is the one
 * path to the network and fills the cache when decoding succeeds. Overloads without a timeout use
 * 10000 ms.
 */
package com.obmefen.sdk.business.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.obmefen.sdk.business.AsyncImageApi;
import com.obmefen.sdk.business.ImageLoadCallback;
import com.obmefen.sdk.util.Logger;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.util.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.DisplayImageListener;
import unnamed.ImageDisplayOptions;
import unnamed.ImageProgressListener;

/**
 * 网络图片加载器：后台线程下载，内存缓存，在主线程设置到 ImageView。
 */
public class AsyncImageLoader implements AsyncImageApi {
	private static AsyncImageLoader instance = null;
	private final Context context;
	/**
	 * Accessed only through the synchronized getBitmap and putBitmap, because worker threads write
	 * while the main thread reads.
	 */
	private final Map cache = new HashMap();
	/**
	 * Bound to the main looper, so posted results run where view and callback code may touch
	 * views.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private AsyncImageLoader(Context context) {
		// The application context is kept because the singleton outlives any one screen.
		this.context = context.getApplicationContext();
	}

	public static synchronized AsyncImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncImageLoader(context);
		}
		return instance;
	}

	/**
	 * 以名为 name 的 drawable 为默认图的显示选项。
	 */
	public ImageDisplayOptions getDefaultImage(String name) {
		return new ImageDisplayOptions(ResourceHelper.getInstance(context).getDrawable(name));
	}

	public void displayImage(String imageUrl, ImageView imageView) {
		displayImage(imageUrl, imageView, null, null, null);
	}

	public void displayImage(String imageUrl, ImageView imageView, DisplayImageListener listener) {
		displayImage(imageUrl, imageView, null, listener, null);
	}

	public void displayImage(String imageUrl, ImageView imageView, ImageDisplayOptions options) {
		displayImage(imageUrl, imageView, options, null, null);
	}

	public void displayImage(String imageUrl, ImageView imageView, ImageDisplayOptions options,
			DisplayImageListener listener) {
		displayImage(imageUrl, imageView, options, listener, null);
	}

	public void displayImage(final String imageUrl, final ImageView imageView, final ImageDisplayOptions options,
			final DisplayImageListener listener, final ImageProgressListener progressListener) {
		// The tag is set before any return, so a pending download for the view's earlier URL fails
		// the tag check and leaves the view alone.
		imageView.setTag(imageUrl);
		Bitmap cached = getBitmap(imageUrl);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			if (listener != null) {
				listener.onLoadingComplete(imageUrl, imageView, cached);
			}
			return;
		}
		// The placeholder shows only while a download is pending; a cache hit has already returned
		// above.
		if (options != null && options.getDefaultImage() != null) {
			imageView.setImageDrawable(options.getDefaultImage());
		}
		// A null URL leaves the placeholder, if any, in place and never calls the listener.
		if (imageUrl == null) {
			return;
		}
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				// No file is saved; the view and progressListener are passed so that progress
				// reports name this view.
				final Bitmap bitmap = download(imageUrl, null, 10000, imageView, progressListener);
				mainHandler.post(new Runnable() {
					public void run() {
						// The bitmap is dropped if the view was rebound meanwhile, but the
						// listener is still told of the result.
						if (bitmap != null && imageUrl.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
						if (listener == null) {
							return;
						}
						if (bitmap != null) {
							listener.onLoadingComplete(imageUrl, imageView, bitmap);
						} else {
							listener.onLoadingFailed(imageUrl, imageView);
						}
					}
				});
			}
		});
	}

	/**
	 * 下载并解码图片，成功时放入缓存；saveTo 不为空时同时保存为文件。
	 */
	private Bitmap download(String imageUrl, File saveTo, long timeOut, ImageView view,
			ImageProgressListener progressListener) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout((int) timeOut);
			conn.setReadTimeout((int) timeOut);
			// getContentLength gives -1 when the server sends no length, and that -1 reaches the
			// progress listener as total.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads into memory in 4096-byte chunks and reports the running byte count; a
			// 10000-byte image read in full chunks reports 4096, 8192, then 10000.
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
				if (progressListener != null) {
					progressListener.onProgressUpdate(imageUrl, view, bytes.size(), total);
				}
			}
			in.close();
			byte[] data = bytes.toByteArray();
			// decodeByteArray returns null for bytes it cannot decode; then nothing is cached or
			// saved, and the caller sees null just as for a network failure.
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				putBitmap(imageUrl, bitmap);
				// The file is written only after a successful decode, so a saved file holds bytes
				// that decoded at least once.
				if (saveTo != null) {
					FileOutputStream out = new FileOutputStream(saveTo);
					out.write(data);
					out.close();
				}
			}
			return bitmap;
		} catch (Exception e) {
			Logger.e("AsyncImageLoader", e.toString());
			return null;
		}
	}

	/**
	 * On a cache miss this downloads on the calling thread and blocks it until the download ends
	 * or times out.
	 */
	public Bitmap loadBitmap(String imageUrl) {
		Bitmap bitmap = getBitmap(imageUrl);
		return bitmap != null ? bitmap : download(imageUrl, null, 10000, null, null);
	}

	public Bitmap loadImageSync(String imageUrl) {
		return loadBitmap(imageUrl);
	}

	public Drawable loadDrawable(String imageName) {
		return ResourceHelper.getInstance(context).getDrawable(imageName);
	}

	/**
	 * The parameter is named imageName, but the keys are the URLs given to putBitmap.
	 */
	public synchronized Bitmap getBitmap(String imageName) {
		return (Bitmap) cache.get(imageName);
	}

	public synchronized void putBitmap(String imageUrl, Bitmap bitmap) {
		cache.put(imageUrl, bitmap);
	}

	public Drawable loadDrawableImage(String imageUrl, ImageLoadCallback imageCallback) {
		return loadDrawableImage(null, imageUrl, 0, null, 10000, imageCallback);
	}

	public Drawable loadDrawableImage(String imageUrl, String localName, ImageLoadCallback imageCallback) {
		return loadDrawableImage(null, imageUrl, 0, localName, 10000, imageCallback);
	}

	public Drawable loadDrawableImage(String imageUrl, String localName, long timeOut, ImageLoadCallback imageCallback) {
		return loadDrawableImage(null, imageUrl, 0, localName, timeOut, imageCallback);
	}

	public Drawable loadDrawableImage(File path, String imageUrl, int rid, ImageLoadCallback imageCallback) {
		return loadDrawableImage(path, imageUrl, rid, null, 10000, imageCallback);
	}

	public Drawable loadDrawableImage(File path, String imageUrl, int rid, String localName,
			ImageLoadCallback imageCallback) {
		return loadDrawableImage(path, imageUrl, rid, localName, 10000, imageCallback);
	}

	/**
	 * 已缓存或已保存为文件（path/localName）时直接返回；否则后台下载并保存，完成后在主线程回调，
	 * 当前返回默认图 rid（为 0 时返回 null）。
	 */
	public Drawable loadDrawableImage(File path, final String imageUrl, int rid, String localName,
			final long timeOut, final ImageLoadCallback imageCallback) {
		Bitmap bitmap = getBitmap(imageUrl);
		// Without path there is no file. Otherwise the name is localName or, when that is null,
		// the decimal hashCode of the URL, so a URL whose hashCode is -12345 maps to path/-12345.
		final File file = path == null ? null : new File(path, localName != null ? localName
				: String.valueOf(imageUrl.hashCode()));
		// A bitmap decoded from the file is returned but not added to the cache.
		if (bitmap == null && file != null && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
		}
		if (bitmap != null) {
			return new BitmapDrawable(context.getResources(), bitmap);
		}
		// imageCallback is called without a null check, so it must be set whenever the method gets
		// this far. It receives a drawable on success, or null with "load failed".
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				final Bitmap loaded = download(imageUrl, file, timeOut, null, null);
				mainHandler.post(new Runnable() {
					public void run() {
						if (loaded != null) {
							imageCallback.imageLoaded(new BitmapDrawable(context.getResources(), loaded), imageUrl);
						} else {
							imageCallback.imageLoaded((Drawable) null, imageUrl, "load failed");
						}
					}
				});
			}
		});
		// rid 0 means no placeholder; any other rid is loaded at once while the download is still
		// running.
		return rid == 0 ? null : loadDrawableImage(rid);
	}

	public Drawable loadDrawableImage(int defaultRid) {
		return context.getResources().getDrawable(defaultRid);
	}
}

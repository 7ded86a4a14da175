/*
 * Reads an image for a URL from its MD5-named cache file or, failing that, downloads, decodes and
 * caches it, then passes the bitmap to the callback. Cancellation is read at each step through a
 * volatile flag. A bitmap fetched after cancellation is recycled rather than handed on. The
 * callback runs on the thread that calls execute, not the thread that built the task. An exception
 * ends the load with only a log line.
 */
package com.brimeto.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Loads an image from the file cache or its URL and hands it to a callback.
 */
@SuppressLint("HandlerLeak")
public final class CallbackImageTaskCopy implements CancellableTask
{
	private static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static String cacheDir = storageRoot + "/photocache/image/";

	/**
	 * Written by cancel() on any thread and read by execute(); volatile makes the write visible
	 * without locking.
	 */
	private volatile boolean cancelled;

	private BitmapCallback callback;
	private Context context;
	private String url;

	public CallbackImageTaskCopy(Context context, String url, BitmapCallback callback)
	{
		this.cancelled = false;
		this.context = context;
		this.callback = callback;
		this.url = url;
	}
	
	@Override
	public final void execute()
	{
		if (!cancelled) {
			String cacheFilePath = ImageFiles.getCacheDirectory(context).concat(ImageFiles.md5(url));
			// Returns null on a cache miss or read error, or when cancelled was already true here;
			// a null result falls through to the download.
			Bitmap bitmap = ImageFiles.decodeCachedBitmap(cacheFilePath, cancelled);

			if (bitmap != null && !cancelled) {
				callback.onBitmapLoaded(bitmap);
				return;
			}
			
			if (cancelled) {
				return;
			}
			
			try {
				URL iconUrl = new URL(url);

				URLConnection conn = iconUrl.openConnection();

				conn.connect();

				InputStream is = conn.getInputStream();

				BufferedInputStream bis = new BufferedInputStream(is);

				BitmapFactory.Options options = new BitmapFactory.Options();

				bitmap = BitmapFactory.decodeStream(bis, null, options);
				// Closed once read, so a failure in saving or handing on leaves no stream open.
				bis.close();
				is.close();

				ImageFiles.saveBitmap(cacheFilePath, bitmap);

				if (cancelled) {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				} else {
					callback.onBitmapLoaded(bitmap);
				}
			} catch (Exception e) {
				Log.e("tag", "exception " + e.getMessage());
			}
		}
	}
	
	@Override
	public final void cancel()
	{
		this.cancelled = true;
	}

	@Override
	public final boolean isCancelled()
	{
		return this.cancelled;
	}
}

/*
 * Loads the image for a photo cell's URL from the MD5-named cache file or, failing that,
 * downloads, decodes and caches it. The bitmap is then posted through an ImageResultHandler, which
 * sets it on the cell. The handler is created in the constructor, so results arrive on the thread
 * that built the task, and that thread must have a Looper. Execute itself can run on a worker. A
 * cancelled download is recycled rather than posted, and exceptions are logged with nothing
 * posted.
 */
package com.brimeto.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cx.mapfilter.PhotoCell;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Loads an image from the file cache or its URL and posts it to a handler
 * that hands it to the photo cell.
 */
@SuppressLint("HandlerLeak")
public final class HandlerImageTask implements CancellableTask
{
	private static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static String cacheDir = storageRoot + "/photocache/image/";

	private volatile boolean cancelled;

	private Context context;
	private Handler handler;
	PhotoCell source;

	private String url;

	@SuppressLint("HandlerLeak")
	public HandlerImageTask(Context context, PhotoCell source)
	{
		this.cancelled = false;
		// The handler binds to the constructing thread's Looper; on a thread without one, this
		// constructor throws.
		this.handler = new ImageResultHandler(this);
		this.source = source;
		this.url = source.getUrl();
		this.context = context;
	}

	@Override
	public final void execute()
	{
		if (!cancelled) {
			// One message serves both paths and is sent at most once.
			Message msg = handler.obtainMessage();

			String cacheFilePath = ImageFiles.getCacheDirectory(context).concat(ImageFiles.md5(url));
			Bitmap bitmap = ImageFiles.decodeCachedBitmap(cacheFilePath, cancelled);

			// A cache hit is posted without consulting cancelled; only the download path checks
			// it.
			if (bitmap != null) {
				msg.obj = bitmap;
				handler.sendMessage(msg);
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
					msg.obj = bitmap;
					handler.sendMessage(msg);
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

/*
 * Provides the file cache behind the image tasks: the choice of cache directory, the MD5 file name
 * for a URL, reading a cached file back as a bitmap, and writing a bitmap as PNG. The tasks build
 * each path as getCacheDirectory plus md5(url) and try decodeCachedBitmap. After a download they
 * call saveBitmap, so the next load hits the cache. All methods are static, and the only state is
 * the two path strings set at class load.
 */
package com.brimeto.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class ImageFiles {
	private static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static String cacheDir = storageRoot + "/photocache/image/";

	/**
	 * Returns null for a null or empty path, a missing or unopenable file, an I/O error, or when
	 * cancelled is already true at decode time. The stream is closed by the finally block whenever
	 * it was opened.
	 */
	public static Bitmap decodeCachedBitmap(String path, boolean cancelled) {
		Bitmap bitmap = null;

		if (path != null && path.length() > 0) {

			File file = new File(path);

			if (file.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				FileInputStream streamIn = null;

				try {
					streamIn = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					streamIn = null;
				}

				if (streamIn != null) {

					try {
						bitmap = BitmapFactory.decodeFileDescriptor(streamIn.getFD(), null, options);

						// a cancelled load recycles the decoded bitmap and returns nothing
						if (cancelled && bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
							bitmap = null;
						}
					} catch (IOException e) {
						e.printStackTrace();

						return bitmap;
					} finally {
						if (streamIn != null) {
							try {
								streamIn.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		return bitmap;
	}

	public static String getCacheDirectory(Context ctx) {
		boolean canUseExternalFilesDir = false;
		String cacheDirectory = null;

		// External storage is used only when its state is exactly MEDIA_MOUNTED; otherwise the
		// app's private files directory is used.
		canUseExternalFilesDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		if (canUseExternalFilesDir) {
			cacheDirectory = cacheDir;
		} else {
			cacheDirectory = ctx.getFilesDir().getAbsolutePath() + "image";
		}

		return cacheDirectory;
	}


	/**
	 * Digests the string's bytes in the platform default charset and writes each byte as two
	 * uppercase hex digits, so byte 0x0A gives "0A". If the digest cannot be produced, the input
	 * comes back unchanged.
	 */
	public static String md5(String str) {
		MessageDigest md = null;
		String result = str;

		try {
			md = MessageDigest.getInstance("MD5");

			if (result != null) {
				md.update(str.getBytes());
			}

			byte[] bytes = md.digest();
			StringBuffer buf = new StringBuffer();

			for (int i = 0; i < bytes.length; i++) {
				String hex = Integer.toHexString(bytes[i] & 0xFF);

				if (hex.length() == 1) {
					hex = '0' + hex;
				}

				buf.append(hex.toUpperCase());
			}

			result = buf.toString();
		} catch (Exception e) {
		}

		return result;
	}

	public static void saveBitmap(String cacheFilePath, Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		
		byte[] bitmapData = baos.toByteArray();
		
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		File file = new File(cacheFilePath);
		
		// An existing file is never rewritten, so the first saved copy for a URL is kept.
		if (!file.exists()) {
			File filepath = file.getParentFile().getParentFile();
						
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			
			filepath = file.getParentFile();
			
			if (!filepath.exists()) {
				filepath.mkdirs();
			}

			try {
				file.createNewFile();
				
				try (FileOutputStream fos = new FileOutputStream(cacheFilePath)) {
					fos.write(bitmapData);
					fos.flush();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// A file left empty or cut short would be loaded from then on: it goes.
				file.delete();
			}
		}
	}
}

package com.brimeto.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.security.MessageDigest;

/**
 * Display, text, network and device helper functions.
 */
@SuppressLint({"NewApi", "DefaultLocale"}) public final class AppUtils
{
	// LocationPoller keeps polling only while this is true.
	public static boolean running = true;

	/**
	 * Scales a distance given for an 800 pixel wide design to the specified
	 * width. Truncates the fractional part of the scaled value.
	 *
	 * @param px    distance in design pixels
	 * @param width target width
	 * @return the scaled distance
	 */
	public static int scaleByWidth(final int px, final int width)
	{
		// E.g. 100 design px at width 480: 100 / 800 * 480 = 60.
		return (int) (px / 800.0F * width);
	}

	/**
	 * Scales a distance given for a 640 pixel high design to the specified
	 * height. Truncates the fractional part of the scaled value.
	 *
	 * @param px     distance in design pixels
	 * @param height target height
	 * @return the scaled distance
	 */
	public static int scaleByHeight(final int px, final int height)
	{
		// E.g. 64 design px at height 1280: 64 / 640 * 1280 = 128.
		return (int) (px / 640.0F * height);
	}

	/**
	 * Scales a distance by the ratio of the given DPI to 640. Truncates the
	 * fractional part of the scaled value.
	 *
	 * @param px        distance in design pixels
	 * @param physicDpi screen DPI
	 * @return the scaled distance
	 */
	public static int scaleByDensity(final int px, final int physicDpi)
	{
		// Equivalent to px * dpi / 640; e.g. 64 px at 320 dpi: 64 / 8 * 4 = 32.
		return (int) (px / 8.0F * (physicDpi / 80.0F));
	}


	/**
	 * @param context context whose package is queried
	 * @return application's version name from the context's package,
	 * or {@code ""} (empty string) if the package cannot be found.
	 */
	public static String getAppVersionName(Context context)
	{
		String versionName = "";
		String packageName = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * Calculate available content height for the specified padding (offset) and
	 * activity.
	 *
	 * @param height       current screen height, e.g. resource displayMetrics
	 * @param paddedBorder padding applied on both sides
	 * @param activity     activity whose status bar height is subtracted
	 * @return the available height in pixels
	 */
	public static int computeUsableHeight(final int height,
	                                      final int paddedBorder, final Activity activity)
	{
		// Padding is removed once per side; e.g. 800 - 2 * 10 - 50 status bar = 730.
		return height - (paddedBorder << 1) - getStatusBarHeight(activity);
	}

	/**
	 * Computes the offset at which text of the given size is centered within
	 * a box.
	 *
	 * @param box      container or available dimension for the text box
	 * @param caption  box size for the text box, in design pixels
	 * @param textSize text size in logical pixels (sp)
	 * @param ctx      context for reading the scaled density
	 * @param size     size of the centered element, subtracted at half
	 * @return the centered offset
	 */
	public static int computeCenteredOffset(final int box,
	                                        final int caption,
	                                        final int textSize,
	                                        final Context ctx,
	                                        final int size)
	{
		final DisplayMetrics dms = ctx.getResources().getDisplayMetrics();

		// Text size converted from sp to pixels.
		final float scaled = textSize * dms.scaledDensity;

		// Half the gap between the caption box, scaled using baseFontSize as the DPI, and the
		// pixel text height.
		final int scaledSize = (AppUtils.scaleByDensity(caption, Config.baseFontSize) - (int) scaled) / 2; // offset

		return (box + scaledSize) / 2 - scaledSize - size / 2;
	}

	/**
	 * Sums the rounded-up glyph widths of the specified string.
	 *
	 * @return the text width in pixels, or 0 for a null or empty string
	 */
	public static int measureTextWidth(final Paint formatter, final String str)
	{
		int width = 0;

		if (str != null && str.length() > 0) {
			final float[] buf = new float[str.length()];

			formatter.getTextWidths(str, buf);

			for (final float glyphWidth : buf) {
				// Each glyph is rounded up before summing, so the total can exceed the unrounded
				// sum by up to one pixel per character.
				width += (int) Math.ceil(glyphWidth);
			}
		}

		return width;
	}

	/**
	 * Reads the current height of status bar of the current device in pixels.
	 *
	 * @return status bar height
	 */
	public static int getStatusBarHeight(Activity context)
	{
		final Rect bar = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(bar);
		int statusBarHeight = bar.top;

		// A zero frame top falls back to the platform status_bar_height dimension read by
		// reflection; any failure there leaves 0.
		if (statusBarHeight == 0) {
			try {
				final Class<?> clazz = Class.forName("com.android.internal.R$dimen");
				final Object obj = clazz.newInstance();
				final Field idf = clazz.getField("status_bar_height");
				final int id = Integer.parseInt(idf.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(id);
			} catch (final Exception e) {
				// do nothing
			}
		}

		return statusBarHeight;
	}

	/**
	 * Reads the current display metrics.
	 *
	 * @param ctx current application context
	 * @return the metrics of the current display
	 */
	public static DisplayMetrics getDisplayMetrics(Context ctx)
	{
		return ctx.getResources().getDisplayMetrics();
	}

	/**
	 * 获得屏幕的宽度
	 *
	 * @param ctx
	 *            外部上下文
	 * @return 屏幕的宽度
	 */
	public static int getScreenWidth(Activity ctx)
	{
		// A null activity yields 0.
		DisplayMetrics metric = new DisplayMetrics();
		if (ctx != null) {
			ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
			return metric.widthPixels;
		}
		return 0;
	}

	/**
	 * 获得屏幕的高度
	 *
	 * @param ctx
	 *            外部上下文
	 * @return 屏幕的高度
	 */
	public static int getScreenHeight(Activity ctx)
	{
		// A null activity yields 0.
		DisplayMetrics metric = new DisplayMetrics();
		if (ctx != null) {
			ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
			return metric.heightPixels;
		}
		return 0;
	}

	/**
	 * Cuts the text once its width passes the configured maximum text width
	 * and appends an ellipsis.
	 *
	 * @param text the text to be truncated
	 *
	 * @return the possibly truncated text
	 */
	public static String truncate(Paint formatter, String text)
	{
		// Null or empty text yields an empty string, not null.
		StringBuffer buf = new StringBuffer();

		final int ellipsisWidth = measureEllipsisWidth(formatter);
		
		int width = 0;

		if (text != null && text.length() > 0) {
			final float[] widths = new float[text.length()];

			formatter.getTextWidths(text, widths);

			for (int i = 0, limit = text.length(); i < limit; i++) {
				// The check runs before each character is added, so the kept text can pass
				// maxTextWidth - ellipsisWidth by one glyph. Text that never passes that threshold is
				// returned whole with no ellipsis.
				if (width > (Config.maxTextWidth - ellipsisWidth)) {
					buf.append(".").append(".").append(".");
					break;
				} else {
					buf.append(text.charAt(i));
						
					width += (int) Math.ceil(widths[i]);
				}
			}
		}

		return buf.toString();
	}
	
	private static int measureEllipsisWidth(Paint formatter)
	{
		final String ellipsis = "...";
		
		int width = 0;

		if (ellipsis.length() > 0) {
			final float[] widths = new float[ellipsis.length()];

			formatter.getTextWidths(ellipsis, widths);

			for (final float glyphWidth : widths) {
				width += (int) Math.ceil(glyphWidth);
			}
		}
		
		return width;
	}

	/**
	 * Parses the hex digits after the first 'x' of the string as an opaque
	 * RGB color.
	 *
	 * @param rgb hex color string
	 * @return the equivalent int color, or 0 if the string is null
	 */
	public static int parseColor(String rgb)
	{
		int color = 0;

		if (rgb != null) {
			rgb = rgb.trim();
			// Without an 'x', indexOf gives -1 and the whole trimmed string is parsed; "0x3366cc"
			// and "3366cc" both give 0xff3366cc.
			rgb = rgb.substring(rgb.indexOf("x") + 1, rgb.length());
			// Alpha is forced to ff. Non-hex text, such as a leading '#', throws
			// NumberFormatException.
			color = 0xff000000 | Integer.parseInt(rgb, 16);
		}

		return color;
	}

	/**
	 * Starts a location polling thread with the specified {@code
	 * LocationManager}. The outcome is relayed into a supplied listener.
	 *
	 * @param callback listener for location operations
	 * @param manager  latest instance of location system service
	 */
	public static void startLocationLookup(FlagCallback callback, LocationManager manager)
	{
		Runnable poller = new LocationPoller(manager, callback);
		// The callback is invoked on this new thread, not the caller's.
		new Thread(poller).start();
	}
	
	/**
	 * Builds a URL for a 400x image according to the naming scheme. See {@code
	 * Config}.
	 *
	 * @param detailUrl photo_detail url value
	 * @return the same URL string with a 400 suffix before the file extension
	 */
	public static String build400Url(String detailUrl)
	{
		// The extension begins at the last dot of the file name; e.g. "a/b.jpg" becomes prefix +
		// "a/b_400.jpg". A name with no dot takes the suffix at its end.
		int dot = detailUrl.lastIndexOf(".") > detailUrl.lastIndexOf("/") ? detailUrl.lastIndexOf(".") : detailUrl.length();
		String ext = detailUrl.substring(dot, detailUrl.length());
		String filename = detailUrl.substring(0, dot);
		return Config.imageUrlPrefix + filename + "_400" + ext;
	}

	/**
	 * Builds a URL for a 720x image according to the naming scheme. See {@code
	 * Config}.
	 *
	 * @param detailUrl photo_detail url value
	 * @return the same URL string with a 720 suffix before the file extension
	 */
	public static String build720Url(String detailUrl)
	{
		// Same split as build400Url, with a _720 suffix.
		int dot = detailUrl.lastIndexOf(".") > detailUrl.lastIndexOf("/") ? detailUrl.lastIndexOf(".") : detailUrl.length();
		String ext = detailUrl.substring(dot, detailUrl.length());
		String filename = detailUrl.substring(0, dot);
		return Config.imageUrlPrefix + filename + "_720" + ext;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns false when there is no active network.
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		
		if (info != null) {
			if (info.isAvailable()) {
				return true;
			}
		}
		
		return false;
	}

	public static String getWifiMacAddress(Context context) {
		final WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connInfo = wifiMan.getConnectionInfo();

		return connInfo.getMacAddress();
	}

	// Uppercase hex MD5 of the default-charset bytes, 32 characters. A null string hashes no
	// bytes. If MD5 is unavailable, the input is returned unchanged.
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

				// Pads bytes below 0x10 so that each byte takes exactly two characters.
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
}

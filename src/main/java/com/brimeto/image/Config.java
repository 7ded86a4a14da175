package com.brimeto.image;

/**
 * Shared configuration values.
 */
public final class Config {
	/**
	 * These default to 0. AppUtils.computeCenteredOffset passes baseFontSize as the DPI to
	 * scaleByDensity, so a 0 value scales captions to 0.
	 */
	public static int baseFontSize;
	public static int baseMargin;

	/**
	 * Base URL for the server API.
	 */
	public static String serverBaseUrl = "http://online.server.example/online_server/";

	/**
	 * Prefix for built image URLs.
	 */
	public static String imageUrlPrefix;

	public static String cacheKeyPrefix;

	public static int thumbnailWidth = 150;

	public static int thumbnailHeight = 150;

	public static int listSpacing = 10;
	
	public static double searchRadius = 5000.0;
	
	/**
	 * Width in pixels past which text is truncated.
	 */
	public static int maxTextWidth = 190;
	
	/**
	 * Default text color.
	 */
	public static int defaultTextColor = 0xff444444;
	
	/**
	 * Semi-transparent black overlay color.
	 */
	public static int overlayColor = 0x75000000;
	
	public static boolean debugMode = false;
}

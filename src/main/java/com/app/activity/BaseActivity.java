/*
 * Base activity that wires shared helpers and publishes device and screen facts into static
 * fields. onCreate builds the ActivityNavigator that openScreen and dispatch delegate to, hands
 * the activity to ContextHolder, locks portrait and writes the device id, app version and screen
 * sizes into ClientInfo, Config and the statics here. Each subclass's onCreate overwrites those
 * statics.
 */
package com.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.brimeto.celltype.ClientInfo;
import com.brimeto.image.ActivityNavigator;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.ContextHolder;

import java.util.ArrayList;

public class BaseActivity extends Activity {

	/**
	 * Shared by all subclasses; stays 0 until some BaseActivity has run onCreate.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private ActivityNavigator navigator;
	private ArrayList<Activity> activities = new ArrayList<Activity>();

	/**
	 * Usable only after onCreate, because navigator is null until then.
	 */
	public final void openScreen(Class<? extends Activity> screen) {
		navigator.navigateTo(screen);
	}

	public final void dispatch(Object detailObject) {
		navigator.handle(detailObject);
	}

	public boolean equals(Object o) {
		return super.equals(o);
	}

	public int hashCode() {
		return super.hashCode();
	}

	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this runs ahead of
		// super.onCreate and any subclass setContentView.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		navigator = new ActivityNavigator(this);
		new ContextHolder(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设定不可横向自动旋转
		activities.add(this);
		// The device id is the md5 digest of the Wi-Fi MAC address string.
		ClientInfo.deviceId = AppUtils.md5(AppUtils.getWifiMacAddress(this));
		ClientInfo.version = AppUtils.getAppVersionName(this);
		screenWidth = AppUtils.getScreenWidth(this);
		screenHeight = AppUtils.getScreenHeight(this);
		Config.baseFontSize = AppUtils.getScreenWidth(this);
		Config.baseMargin = AppUtils.getScreenHeight(this);
		AppUtils.getStatusBarHeight(this);
	}

	public String toString() {
		return super.toString();
	}
}

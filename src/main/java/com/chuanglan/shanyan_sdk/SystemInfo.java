package com.chuanglan.shanyan_sdk;

import android.os.Build;

/**
 * Build strings RomDetector falls back to when no vendor property is found.
 */
public class SystemInfo {

	private static final SystemInfo instance = new SystemInfo();

	public static SystemInfo getInstance() {
		return instance;
	}

	public String getDisplayVersion() {
		return Build.DISPLAY;
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}
}

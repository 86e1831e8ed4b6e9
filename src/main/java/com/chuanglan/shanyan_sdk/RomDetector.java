/*
 * Detects the device's ROM family by running getprop on vendor-specific properties, caching the
 * detected name and the matched property value in static fields. getRomInfo calls isRom to fill
 * romProperty when it is unset, and falls back to the display version if it is empty.
 */
package com.chuanglan.shanyan_sdk;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RomDetector {

	/**
	 * A null romName means detection has not run yet; once it is set, isRom only compares against
	 * it.
	 */
	private static String romName = null;
	private static String romProperty = null;

	public static String getRomInfo() {
		if (romProperty == null) {
			// The empty argument just forces detection so that romProperty gets filled; the
			// boolean result is ignored.
			isRom("");
		}
		if (TextChecks.isEmpty(romProperty)) {
			romProperty = SystemInfo.getInstance().getDisplayVersion();
		}
		return romProperty;
	}


	// Probes vendor-specific system properties once and caches the detected ROM name.
	public static boolean isRom(String rom) {
		if (romName != null) {
			return romName.equals(rom);
		}
		// Each test reassigns romProperty, so it ends up holding the first non-empty value in this
		// order.
		if (!TextUtils.isEmpty(romProperty = getSystemProperty("ro.miui.ui.version.name"))) {
			romName = "MIUI";
		} else if (!TextUtils.isEmpty(romProperty = getSystemProperty("ro.build.version.emui"))) {
			romName = "EMUI";
		} else if (!TextUtils.isEmpty(romProperty = getSystemProperty("ro.build.version.opporom"))) {
			romName = "OPPO";
		} else if (!TextUtils.isEmpty(romProperty = getSystemProperty("ro.vivo.os.version"))) {
			romName = "VIVO";
		}else if (!TextUtils.isEmpty(romProperty = getSystemProperty("ro.smartisan.version"))) {
			romName = "SMARTISAN";
		}  else {
			romProperty = SystemInfo.getInstance().getDisplayVersion();
			// A display version such as "Flyme 8.0" contains FLYME once uppercased.
			if (romProperty.toUpperCase().contains("FLYME")) {
				romName = "FLYME";
			} else {
				romName = SystemInfo.getInstance().getManufacturer();
			}
		}
		return romName.equals(rom);
	}


	public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		InputStream is = null;
		InputStreamReader isr = null;
		java.lang.Process p = null;
		try {
			// The result is the first output line, or null if anything throws; the finally block
			// closes the readers and destroys the process.
			p = Runtime.getRuntime().exec("getprop " + propName);

			is = p.getInputStream();
			isr = new InputStreamReader(is);
			input = new BufferedReader(isr, 1024);
			line = input.readLine();
			return line;
		} catch (final Throwable ignored) {
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return null;
	}

}

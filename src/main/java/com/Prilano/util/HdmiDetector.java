package com.Prilano.util;

import java.io.File;
import java.util.Scanner;

public final class HdmiDetector {
	private static boolean forced = false;
	
	/**
	 * When set to true, HDMI detection is skipped and
	 * {@link #isHdmiConnected()} reports false.
	 * 
	 * @param forced Set to true to skip HDMI detection.
	 */
	public static void setForced(final boolean forced) {
		HdmiDetector.forced = forced;
	}
	
	/**
	 * Inspects the state of HDMI to determine whether the HDMI cable is plugged in.
	 * 
	 * @return True if the HDMI cable is connected, and false otherwise.
	 */
	public static boolean isHdmiConnected() {
		boolean hdmiConnected = false;
		if (!forced) {
			// The second path is tried only when the first does not exist.
			File f = new File("/sys/devices/virtual/switch/hdmi/state");
			if (!f.exists()) {
				f = new File("/sys/class/switch/hdmi/state");
			}
			
			// Any failure to open or parse the file is swallowed and reported as not connected.
			// Any value above zero counts as connected.
			try {
				Scanner scanner = new Scanner(f);
				int value = scanner.nextInt();
				scanner.close();
				
				if (value > 0) {
					hdmiConnected = true;
				}
			} catch(Exception e) { }
		}
		return hdmiConnected;
	}
}

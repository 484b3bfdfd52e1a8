package com.ixletor.core.config.exposed.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

public class HardwareInfo {
	
	private final Context mContext;
	
	/**
	 * Constructor requires a context to perform some functions; the application context is kept.
	 * @param context Any context of the application.
	 */
	public HardwareInfo(Context context) {
		// Only the application context is kept, so holding this object does not keep an Activity
		// alive. A null context throws here.
		mContext = context.getApplicationContext();
	}
	
	/**
	 * Get Hardware manufacturer name
	 */
	public String getManufacturer(){
		return Build.MANUFACTURER;
	}
	
	/**
	 * Get Hardware device name 
	 */
	public String getModel(){
		return Build.MODEL;
	}
	
	/**
	 * Get Hardware brand
	 */
	public String getBrand() {
		return Build.BRAND;
	}
	
	/**
	 * Gets the OS api level 
	 */
	public int getOSVersion(){
		return AndroidApiLevelUtils.getApiLevel();
	}
	
	/**
	 * Get OS version as formatted string 
	 */	
	public String getOSReleaseVersion(){
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * Get if the device is running in an emulator.
	 */
	public boolean isEmulator() {
		// This is a string-matching heuristic on build properties. Whatever it matches is reported
		// as Wi-Fi by getNetworkType and getNetworkStatus, so widening it changes their results
		// too.
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| Build.HARDWARE.contains("goldfish")
				|| Build.HARDWARE.contains("vbox86")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for x86")
	            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
	            || (Build.MODEL != null && Build.MODEL.equals("sdk"))
	            || "google_sdk".equals(Build.PRODUCT);
	}
	
	/**
	 * Get cellular network type 
	 */
	public int getCellularNetworkType() {
		TelephonyManager tm = SystemServiceUtils.getTelephonyManager(mContext);
		// Returns NETWORK_TYPE_UNKNOWN when the telephony service is not available.
		return (tm != null) ? tm.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
	}
	
	/**
	 * Get active network type, which is used to calculate NetworkStatus
	 * @return Returns network type defined in {@link ConnectivityManager}
	 */
	public int getNetworkType(){
		// Emulators are reported as Wi-Fi without querying the connectivity service.
		if (isEmulator()) {
			return ConnectivityManager.TYPE_WIFI;
		}
		
		int activeNetworkType = ConnectivityManager.TYPE_DUMMY; // Returned when no connected network is found
		try {

			ConnectivityManager connectManager = SystemServiceUtils.getConnectivityManager(mContext);
			// A null manager throws here. The catch below then keeps the default value.
			NetworkInfo info = connectManager.getActiveNetworkInfo();

			// A network that is present but not both available and connected keeps the default
			// value.
			if (info != null && info.isAvailable() && info.isConnected()) {
				activeNetworkType = info.getType();
			}
		} catch (Exception e) {
			// Keep the default network type on failure
		}

		return activeNetworkType;
	}
	
	/**
	 * Gets the network status
	 * @return Returns network status defined in {@link NetworkStatus}
	 */
	public NetworkStatus getNetworkStatus(){
		NetworkStatus status = NetworkStatus.NO_NETWORK_ACCESS;

		if (isEmulator()) {
			return NetworkStatus.WIFI_NETWORK_ACCESS;
		}

		try {
			ConnectivityManager connectManager = SystemServiceUtils.getConnectivityManager(mContext);
			TelephonyManager telephonyManager = SystemServiceUtils.getTelephonyManager(mContext);
			NetworkInfo info = connectManager.getActiveNetworkInfo();

			if (info != null && info.isAvailable() && info.isConnected()) {
				// Cell access is reported only when the network is mobile and telephony also says
				// data is connected. Every other connected case, including mobile without a data
				// connection, is reported as Wi-Fi.
				if (info.getType() == ConnectivityManager.TYPE_MOBILE
						&& telephonyManager != null
						&& telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
					status = NetworkStatus.CELL_NETWORK_ACCESS;
				} else {
					status = NetworkStatus.WIFI_NETWORK_ACCESS;
				}
			}
		} catch (Exception e) {
			CoreManager.aLog();
			Log.getStackTraceString(e);
		}

		// This is NO_NETWORK_ACCESS when there is no usable connection or the lookup threw.
		return status;
	}
	
	
	/**
	 * Get current device screen resolution
	 */
	@SuppressLint("NewApi")
	public Point getDeviceResolution(){
		Display display = SystemServiceUtils.getWindowManager(mContext).getDefaultDisplay();
	    Point size = new Point();
	    // From API 17, getRealSize gives the full physical size, including system decorations.
	    // getSize (API 13 to 16) leaves those out, so results differ across versions on the same
	    // screen.
	    if(AndroidApiLevelUtils.isApi17()){
	    	display.getRealSize(size);
	    }
	    else if(AndroidApiLevelUtils.isApi13()){
	    	display.getSize(size);
	    }else{
	        // Fallback for releases before API 13 that have no Point-based getters.
	        size.set(display.getWidth(), display.getHeight());
	    }
	    return size;
	}
}

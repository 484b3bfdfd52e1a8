package com.ixletor.vstb.exoplayer.service.agent;

import android.content.Context;
import android.media.MediaDrm;
import android.util.Base64;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.vstb.exoplayer.service.drm.DrmSessionListener;
import com.ixletor.vstb.exoplayer.service.drm.store.DrmSessionDataStore;

import java.util.Map;

/**
 * Tracks all Media Drm Session open and close events and stores them into the Data Store.
 */
public class DrmSessionTracker implements DrmSessionListener {

	private final DrmSessionDataStore dataStore;

	public DrmSessionTracker(Context context) {
		dataStore = new DrmSessionDataStore(context);
	}

	@Override
	public void onSessionOpened(byte[] sessionId) {
		// NO_WRAP keeps the id on one line, so the stored key decodes back to the exact session
		// bytes in decodeBase64.
		final String sessionIdBase64 = encodeBase64(sessionId);
		CoreManager.aLog();
		dataStore.saveSessionRecord(sessionIdBase64);
	}

	@Override
	public void onSessionClosed(byte[] sessionId) {
		final String sessionIdBase64 = encodeBase64(sessionId);
		CoreManager.aLog();
		dataStore.removeSessionRecord(sessionIdBase64);
	}

	/**
	 * Try to close all previously opened but not explicitly closed Media Drm Sessions.
	 */
	public void cleanUpAllDrmSessionRecords() {
		CoreManager.aLog();
		
		final Map<String, Long> allSessions = dataStore.getAllSessionRecords();
		
		if (allSessions.isEmpty()) {
			CoreManager.aLog();
			
		} else {
			// Every recorded session is closed through a Widevine MediaDrm only.
			final ExoDRMAgent drmAgent = ExoDRMAgent.newInstance(C.WIDEVINE_UUID);
			// add self as drm session listener to get notified about session closed and remove items on the way
			drmAgent.addDrmSessionListener(this);
			final MediaDrm mediaDrm = drmAgent.getMediaDrm();
	
			for (Map.Entry<String, Long> entry : allSessions.entrySet()) {
				// A failing record is only logged, so the remaining sessions are still tried.
				try {
					drmAgent.closeDrmSession(mediaDrm, decodeBase64(entry.getKey()));
				} catch (Exception e) {
					CoreManager.aLog();
				}
			}
			if (mediaDrm != null) {
				mediaDrm.release();
			}
			CoreManager.aLog();
			dataStore.cleanUpOldRecords();
		}
	}

	/**
	 * Must use the same flags as decodeBase64, or stored ids stop matching their records.
	 */
	private static String encodeBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	private static byte[] decodeBase64(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}

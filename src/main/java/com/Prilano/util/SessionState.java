/*
 * Holds process-wide session values in static fields with no synchronization: an active flag, an
 * enabled flag, a LinearChannel, a current id and a list of ids.
 */
package com.Prilano.util;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;

import java.util.ArrayList;
import java.util.List;

public final class SessionState {
	private static boolean active;
	private static LinearChannel channel;
	private static int currentId;
	private static List<Integer> ids = new ArrayList<Integer>();
	private static boolean enabled = false;
	
	public static int getCurrentId() {
		return SessionState.currentId;
	}

	/**
	 * Also records the id, so the list holds each id at most once, whether it came from here or
	 * from addId.
	 */
	public static void setCurrentId(int id) {
		SessionState.currentId = id;
		if (!ids.contains(id)) {
			ids.add(id);
		}
	}
	
	public static void clearIds() {
		if (ids != null && ids.size() > 0) {
			ids.clear();
		}
	}
	
	public static void addId(int id) {
		if (!ids.contains(id)) {
			ids.add(id);
		}
	}
	
	/**
	 * Returns the stored list itself, so a caller's changes to it show up here.
	 */
	public static List<Integer> getIds() {
		return ids;
	}

	public static boolean isActive() {
		return SessionState.active;
	}

	public static void setActive(boolean active) {
		SessionState.active = active;
	}

	public static LinearChannel getChannel() {
		return SessionState.channel;
	}

	public static void setChannel(LinearChannel channel) {
		SessionState.channel = channel;
	}
	
	public static boolean isEnabled() {
		return SessionState.enabled;
	}
	
	public static void setEnabled(boolean enabled) {
		SessionState.enabled = enabled;
	}
}

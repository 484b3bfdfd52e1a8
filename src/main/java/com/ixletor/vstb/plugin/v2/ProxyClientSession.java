/*
 * Value object that carries a proxy client session's state, id, timestamp and client to plugins;
 * the Date is copied on the way in and on the way out, so callers cannot change it.
 */
package com.ixletor.vstb.plugin.v2;

import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Date;

public class ProxyClientSession {

	public enum State {
		Starting,
		Started,
		Ended
	};
	
	private State state;
	private String sessionId;
	private Date date;
	private ProxyClient proxyClient;
	
	public ProxyClientSession(State state, String sessionId, Date date, ProxyClient proxyClient) {
		this.state = state;
		this.sessionId = sessionId;
		// A null date throws NullPointerException here.
		this.date = new Date(date.getTime());
		this.proxyClient = proxyClient;
	}
	
	public State getState() {
		return state;
	}
	
	public Date getDate() {
		return new Date(date.getTime());
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public ProxyClient getProxyClient() {
		return proxyClient;
	}
}

package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * Player information as a parameter of playback, proxy session and error events: the playback
 * session ids and start dates, and the player and DRM agent that played it.
 */
public class PlayerInformationParam {

	private String playbackUID;
	private String playbackTaskUID;
	private String playbackStartLocalDate;
	private String playbackStartUTCDate;
	private String playerName;
	private String playerVersion;
	private String agentName;
	private String agentVersion;

	public void setPlaybackUID(String playbackUID) {
		this.playbackUID = playbackUID;
	}

	public void setPlaybackTaskUID(String playbackTaskUID) {
		this.playbackTaskUID = playbackTaskUID;
	}

	public void setPlaybackStartLocalDate(String playbackStartLocalDate) {
		this.playbackStartLocalDate = playbackStartLocalDate;
	}

	public void setPlaybackStartUTCDate(String playbackStartUTCDate) {
		this.playbackStartUTCDate = playbackStartUTCDate;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public void setPlayerVersion(String playerVersion) {
		this.playerVersion = playerVersion;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setAgentVersion(String agentVersion) {
		this.agentVersion = agentVersion;
	}
}

package com.ixletor.vstb.eventlogger.hidden.events.model;

import java.util.List;

/**
 * Download related information to be used as a parameter in VstbEvents.
 */
public class DownloadContentParam {
	/**
	 * Download UID of the download session.
	 */
	private String downloadUID;

	/** Download url. */
	private String downloadUrl;

	/** Local file url. */
	private String localUrl;

	/** Video variant index */
	private Integer videoVariant;

	/** Audio description infos, if any */
	List<ContentAudioParam> audioDescription;

	/** Subtitle description infos, if any */
	List<ContentSubtitleParam> subtitleDescription;

	public String getDownloadUID() {
		return downloadUID;
	}

	public void setDownloadUID(String downloadUID) {
		this.downloadUID = downloadUID;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public Integer getVideoVariant() {
		return videoVariant;
	}

	public void setVideoVariant(Integer videoVariant) {
		// Boxed, so an unset variant stays null rather than reading as zero.
		this.videoVariant = videoVariant;
	}

	public List<ContentAudioParam> getAudioDescription() {
		return audioDescription;
	}

	public void setAudioDescription(List<ContentAudioParam> audioDescription) {
		// Keeps the caller's list reference without copying it, so later changes to that list show
		// up here.
		this.audioDescription = audioDescription;
	}

	public List<ContentSubtitleParam> getSubtitleDescription() {
		return subtitleDescription;
	}

	public void setSubtitleDescription(List<ContentSubtitleParam> subtitleDescription) {
		// Keeps the caller's list reference without copying it, so later changes to that list show
		// up here.
		this.subtitleDescription = subtitleDescription;
	}
}

/*
 * Holds the audio, subtitle, closed-caption and progress state attached to a playback event, as a
 * Gson-mapped bean where each field's SerializedName gives its JSON key. Callers fill it through
 * setters. The three language setters normalize their input through LocaleUtils before storing,
 * while every other setter stores its argument unchanged. The three enabled flags start as false,
 * and all other fields start as null until set.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

import com.google.gson.annotations.SerializedName;
import com.ixletor.core.config.exposed.util.LocaleUtils;

public class PlaybackStateParam {

    @SerializedName("selectedAudioName")
    private String mSelectedAudioName;
    @SerializedName("selectedAudioLanguage")
    private String mSelectedAudioLanguage;
    /**
     * Starts as false rather than null, like the subtitle and closed-caption flags, so an object
     * that never had these set still carries an explicit false.
     */
    @SerializedName("audioEnabled")
    private Boolean mAudioEnabled = false;
    @SerializedName("subtitleEnabled")
    private Boolean mSubtitleEnabled = false;
    @SerializedName("subtitleName")
    private String mSubtitleName;
    @SerializedName("subtitleLanguage")
    private String mSubtitleLanguage;
    @SerializedName("subtitleType")
    private String mSubtitleType;
    @SerializedName("closedCaptioningEnabled")
    private Boolean mClosedCaptioningEnabled = false;
    @SerializedName("closedCaptioningType")
    private String mClosedCaptioningType;
    @SerializedName("closedCaptioningLanguage")
    private String mClosedCaptioningLanguage;
    @SerializedName("watchedDuration")
    private Long mWatchedDuration;
    @SerializedName("playbackPosition")
    private Long mPlaybackPosition;
    @SerializedName("progressPercent")
    private Integer mProgressPercent;
    @SerializedName("variant")
    private Integer mVariant;

    public Boolean getAudioEnabled() { return mAudioEnabled; }

    /**
     * Takes a boxed Boolean, unlike the subtitle and closed-caption setters, so passing null here
     * replaces the false default with null.
     */
    public void setAudioEnabled(Boolean audioEnabled) {
        mAudioEnabled = audioEnabled;
    }

    public String getSelectedAudioName() {
        return mSelectedAudioName;
    }

    public void setSelectedAudioName(String selectedAudioName) {
        mSelectedAudioName = selectedAudioName;
    }

    public String getSelectedAudioLanguage() { return mSelectedAudioLanguage; }

    /**
     * Stores the result of LocaleUtils.getISO2LanguageCode rather than the raw argument, so the
     * getter can return a different string than was passed in. The subtitle and closed-caption
     * language setters do the same.
     */
    public void setSelectedAudioLanguage(String selectedAudioLanguage) {
        mSelectedAudioLanguage = LocaleUtils.getISO2LanguageCode(selectedAudioLanguage);
    }

    public Boolean getSubtitleEnabled() {
        return mSubtitleEnabled;
    }

    public String getSubtitleName() {
        return mSubtitleName;
    }

    public void setSubtitleName(String subtitleName) {
        mSubtitleName = subtitleName;
    }

    public String getSubtitleLanguage() {
        return mSubtitleLanguage;
    }

    public void setSubtitleLanguage(String subtitleLanguage) {
        this.mSubtitleLanguage = LocaleUtils.getISO2LanguageCode(subtitleLanguage);
    }

    public void setSubtitleEnabled(boolean enabled) {
        mSubtitleEnabled = enabled;
    }

    public String getSubtitleType() {
        return mSubtitleType;
    }

    public void setSubtitleType(String subtitleType) {
        mSubtitleType = subtitleType;
    }

    public Boolean getClosedCaptioningEnabled() {
        return mClosedCaptioningEnabled;
    }

    public void setClosedCaptioningEnabled(boolean enabled) {
        mClosedCaptioningEnabled = enabled;
    }

    public String getClosedCaptioningType() {
        return mClosedCaptioningType;
    }

    public void setClosedCaptioningType(String closedCaptioningType) {
        mClosedCaptioningType = closedCaptioningType;
    }

    public String getClosedCaptioningLanguage() {
        return mClosedCaptioningLanguage;
    }

    public void setClosedCaptioningLanguage(String closedCaptioningLanguage) {
        this.mClosedCaptioningLanguage = LocaleUtils.getISO2LanguageCode(closedCaptioningLanguage);
    }

    /**
     * Duration watched
     */
    public long getWatchedDuration() {
        return mWatchedDuration;
    }

    /**
     * Boxes the primitive into the Long field, so after any call the watched duration is non-null.
     */
    public void setWatchedDuration(long duration) {
        mWatchedDuration = duration;
    }

    /**
     * Playback position
     */
    public Long getPlaybackPosition() {
        return mPlaybackPosition;
    }

    /**
     * Writes the same watchedDuration field as setWatchedDuration, widening the int to long. For
     * example, 90 becomes 90L, and whichever of the two setters runs last determines the stored
     * value.
     */
    public void setPlaybackDuration(int playbackDuration) { mWatchedDuration = (long) playbackDuration; }

    public void setPlaybackPosition(long position) {
        this.mPlaybackPosition = position;
    }

    /**
     * Progress percent
     */
    public int getProgressPercent() {
        return mProgressPercent;
    }

    /**
     * Stores the percent as given, so values outside 0 to 100 pass through unchanged.
     */
    public void setProgressPercent(int progressPercent) {
        mProgressPercent = progressPercent;
    }

    /**
     * Variant
     */
    public Integer getVariant() {
        return mVariant;
    }

    public void setVariant(int variant) {
        this.mVariant = variant;
    }
}

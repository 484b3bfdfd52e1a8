package com.Prilano.OnDemand.domain.usecase.reporting.data;

/**
 * There is no equals override, so instances compare by identity.
 */
public class WatchlistContentReportingParamsImpl implements WatchlistContentReportingParams {
    /**
     * One shared placeholder; calling the setters on it changes it for every holder.
     */
    public static WatchlistContentReportingParamsImpl EMPTY = new WatchlistContentReportingParamsEmptyImpl();
    public static String emptyString = "";
    private String contentId;
    private String contentTitle;
    private int position;

    public WatchlistContentReportingParamsImpl(String contentId, String contentTitle, int position) {
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.position = position;
    }

    @Override
    public final String getContentId() {
        return this.contentId;
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    /**
     * Returns the content title, since this type keeps no separate channel name.
     */
    @Override
    public final String getChannelName() {
        return this.contentTitle;
    }

    @Override
    public final void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public final void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }
}

package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

/**
 * Numeric codes sent by the server. Callers match on getErrorCode(), so each value must stay
 * distinct from the others.
 */
public enum  VSTBServerErrorCode {

    /** Fast forward enabled when non fast forward asset*/
    FAST_FORWARD(40011),
    RESTART_RIGHTS_EXPIRED(40012),
    LOOKBACK_RIGHTS_EXPIRED(40013),
    /**Asset is actively blacked out*/
    BLACKED_OUT(40014),
    /**Blackout info no longer available*/
    BLACKOUT_INFO_EXPIRY(40015),
    /** Restart not allowed */
    RESTART_NOT_ALLOWED(40016),
    /** Lookback not allowed */
    LOOKBACK_NOT_ALLOWED(40017),
    /** Lookback Time expired */
    LOOKBACK_TIME_EXPIRED(40018),
    /** restart time Expired */
    RESTART_GRACE_PERIOD_TIME_EXPIRED(40019);
    private int errorCode;

    VSTBServerErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

}

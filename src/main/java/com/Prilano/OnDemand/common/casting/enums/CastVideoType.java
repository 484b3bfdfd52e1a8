/*
 * Content categories for casting, each tied to a lowercase string key. toString and
 * returnEquivalentCastType convert in opposite directions between a constant and its key.
 */
package com.Prilano.OnDemand.common.casting.enums;

public enum CastVideoType {
    LIVE,
    TV_SHOW,
    MOVIE,
    RESTART,
    LOOKBACK,
    UNDEFINED;


    @Override
    public final String toString() {
        // Maps LIVE to "channels", TV_SHOW to "tvepisodes", MOVIE to "movies", RESTART to
        // "restart" and LOOKBACK to "lookback". Everything else, which is only UNDEFINED, maps to
        // "undefined".
        return this == CastVideoType.LIVE ? "channels" : this == CastVideoType.TV_SHOW ? "tvepisodes" :
        this == CastVideoType.MOVIE ? "movies" : this == CastVideoType.RESTART ? "restart" :
                this == CastVideoType.LOOKBACK ? "lookback" : "undefined";
    }

    /**
     * Matching ignores case, so "Movies" returns MOVIE. Null, "undefined" or any other string
     * returns UNDEFINED, so every constant survives a round trip through toString.
     */
    public static CastVideoType returnEquivalentCastType(String objectType) {

        if ("channels".equalsIgnoreCase(objectType)) {
            return CastVideoType.LIVE;
        } else if ("tvepisodes".equalsIgnoreCase(objectType)) {
            return CastVideoType.TV_SHOW;
        } else if ("movies".equalsIgnoreCase(objectType)) {
            return CastVideoType.MOVIE;
        } else if ("restart".equalsIgnoreCase(objectType)) {
            return CastVideoType.RESTART;
        } else if ("lookback".equalsIgnoreCase(objectType)) {
            return CastVideoType.LOOKBACK;
        } else {
            return CastVideoType.UNDEFINED;
        }
    }
}

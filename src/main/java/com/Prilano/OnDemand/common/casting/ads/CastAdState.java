/*
 * Holds ad-playback state for a cast session: the current AdStates value, an overall index, and a
 * list of CastAdBreakInfo entries. It is a plain mutable holder with no validation, so callers set
 * and read each value directly.
 */
package com.Prilano.OnDemand.common.casting.ads;

import com.Prilano.OnDemand.common.casting.enums.AdStates;

import java.util.ArrayList;
import java.util.List;

public class CastAdState {

    private int overallIdx;

    private AdStates currentAdState;

    private List<CastAdBreakInfo> adBreakInfoList = new ArrayList<>();

    public CastAdState() {}

    public void setCurrentAdState(AdStates state) {
        currentAdState = state;
    }

    /**
     * Stores the caller's list reference as is, so clearAdBreakList later empties that same list.
     * Passing null makes clearAdBreakList throw NullPointerException.
     */
    public void setAdBreakInfoList(List<CastAdBreakInfo> adBreakInfoList) {
        this.adBreakInfoList = adBreakInfoList;
    }

    public void clearAdBreakList() {
        adBreakInfoList.clear();
    }

    public void setOverallIdx(int overallIdx) { this.overallIdx = overallIdx; }

    public AdStates getCurrentAdState() {
        return currentAdState;
    }

    public List<CastAdBreakInfo> getAdBreakList() {
        return adBreakInfoList;
    }

    public int getOverallIdx() { return overallIdx; }
}

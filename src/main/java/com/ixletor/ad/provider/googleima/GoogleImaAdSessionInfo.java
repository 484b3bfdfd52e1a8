/*
 * Ad session record that adds an ad count and a progress value to DefaultAdSessionInfo, with
 * progress kept as an accumulated total plus the current ad's latest value.
 */
package com.ixletor.ad.provider.googleima;

import com.ixletor.ad.provider.DefaultAdSessionInfo;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;

public class GoogleImaAdSessionInfo extends DefaultAdSessionInfo {

    private long mAdProgress;
    private long mAdSessionProgress;
    private int mAdCount;

    public GoogleImaAdSessionInfo(String id,
                                  long startInMillis,
                                  long endInMillis,
                                  long durationInMillis,
                                  AdPlacement placement) {
        super(id,
                startInMillis,
                endInMillis,
                durationInMillis,
                placement);
    }

    public void setAdCount(int adCount) {
        this.mAdCount = adCount;
    }

    @Override
    public int getAdCount() {
        return this.mAdCount;
    }

    public void updateAdSessionProgress(long progress) {
        // Adds to the total instead of replacing it, so passing the same value twice counts it
        // twice.
        mAdSessionProgress += progress;
    }

    public void updateAdProgress(long progress) {
        mAdProgress = progress;
    }

    public long getAdSessionProgress(){
        // Example: accumulated 30000 plus current 5000 gives 35000.
        return mAdSessionProgress + mAdProgress;
    }
}

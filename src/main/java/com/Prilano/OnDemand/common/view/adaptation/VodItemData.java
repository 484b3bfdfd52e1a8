package com.Prilano.OnDemand.common.view.adaptation;

/**
 * Base type for on-demand items, which add a duration in seconds.
 */
public interface VodItemData extends ItemData {

    /**
     *
     * @return duration of the content in seconds.
     */
    int getDurationSec();

}

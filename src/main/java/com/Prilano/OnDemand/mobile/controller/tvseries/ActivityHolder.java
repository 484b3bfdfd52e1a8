package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.app.Activity;

/**
 * Helper class to hold an activity.
 */
public class ActivityHolder {
    /**
     * Holds a strong reference, so the activity stays reachable as long as this holder does.
     */
    public Activity activity;
    
    /**
     * Public constructor.
     * @param activity the activity.
     */
    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

}

package com.Prilano.OnDemand.mobile;

import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * Base of the app's screens. A screen whose layout carries no toolbar of its own says so through
 * hasDedicatedToolbar and calls setupToolbar before setContentView, so its window gets no title
 * bar either.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Whether the screen's layout holds its own toolbar.
     */
    protected boolean dedicatedToolbar = true;

    protected boolean hasDedicatedToolbar() {
        return dedicatedToolbar;
    }

    /**
     * Must run before setContentView: a window feature can't be requested after the content is
     * set.
     */
    protected void setupToolbar() {
        if (!hasDedicatedToolbar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }
}

package com.Prilano.OnDemand.mobile;

import android.os.Bundle;

import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.casting.castenum.CastImageDimensionType;
import com.google.android.gms.cast.framework.AppVisibilityListener;

/**
 * Base of the screens that can cast. The casting presenter fills the public flags when it is
 * attached: whether casting is unavailable, the Play Services status, and whether its error is
 * still to be shown (once per process).
 */
public abstract class BaseMobileActivity extends BaseActivity implements AppVisibilityListener {

    public boolean showPlayServicesError;
    public boolean castUnavailable;
    public int playServicesStatus;
    /** Set by a screen that leaves the app when Back is pressed on it. */
    public boolean exitOnBackButton;
    /** Whether media starts playing on the receiver as soon as a cast session connects. */
    public boolean playOnCastConnect;

    protected CastingPresenter castingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CastingPresenter.isCastSupported()) {
            castingPresenter = CastingPresenter.attachActivity(this, this);
        }
        setupPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (castingPresenter != null) {
            castingPresenter = CastingPresenter.bindActivity(this, this);
        }
    }

    /**
     * Hook for the screens that hold a player; called once from onCreate.
     */
    protected void setupPlayer() {
    }

    /**
     * Hook for the screens that hold a player overlay.
     */
    public void showOverlay() {
    }

    /**
     * The casting presenter registers the screen for the app's visibility changes; hooks for the
     * screens that act on them.
     */
    @Override
    public void onAppEnteredForeground() {
    }

    @Override
    public void onAppEnteredBackground() {
    }

    /**
     * Called when a cast session connects from another device than this one.
     */
    public void handleSecondaryCastDevice() {
    }

    public final String getDiscoveryIdKey() {
        return CastingPresenter.getInstance(this).getDiscoveryIdKey();
    }

    public final String getDurationKey() {
        return CastingPresenter.getInstance(this).getDurationKey();
    }

    public final String getVideoTypeKey() {
        return CastingPresenter.getInstance(this).getResourceTypeKey();
    }

    public final int getRecommendedWidth() {
        return CastingPresenter.getInstance(this).getImageDimension(CastImageDimensionType.FULL_WIDTH);
    }

    public final int getRecommendedHeight() {
        return CastingPresenter.getInstance(this).getImageDimension(CastImageDimensionType.FULL_HEIGHT);
    }
}

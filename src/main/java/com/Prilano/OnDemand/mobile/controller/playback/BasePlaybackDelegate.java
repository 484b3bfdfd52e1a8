/*
 * Holds the collaborators that every mobile playback delegate shares, and declares the three
 * operations that PlaybackFragmentMobile forwards to whichever delegate it picked: building the
 * options menu, handling a selected menu item, and building the presenter creator. The
 * package-private constructor sets every collaborator once. The presenter field is the only
 * mutable state, and this class never assigns it.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.view.Menu;
import android.view.MenuItem;

import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterCreator;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

public abstract class BasePlaybackDelegate {
    protected final WorkerProvider workerProvider;
    protected final EventBus eventBus;
    protected final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder;
    protected final UseCaseLocator useCaseProvider;

    protected final ReportingManager reportingManager;
    protected final PlaybackFragmentMobile fragment;
    protected final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings;

    /**
     * This class never assigns it, but PlaybackFragmentMobile.onResume calls
     * presenter.performIsFavorite() on it, so a subclass must set it before the fragment resumes.
     */
    protected PlaybackPresenter presenter;

    BasePlaybackDelegate(PlaybackFragmentMobile fragment, WorkerProvider workerProvider, EventBus eventBus, SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder, UseCaseLocator useCaseProvider, ReportingManager reportingManager, AutoplayNextEpisodeSettings autoplayNextEpisodeSettings) {
        this.fragment = fragment;
        this.workerProvider = workerProvider;
        this.eventBus = eventBus;
        this.builder = builder;
        this.useCaseProvider = useCaseProvider;
        this.reportingManager = reportingManager;
        this.autoplayNextEpisodeSettings = autoplayNextEpisodeSettings;
    }

    abstract void prepareOptionsMenu(Menu menu);

    abstract boolean handleOptionsItemSelected(MenuItem item);

    /**
     * Called through the fragment's createInitializedPlaybackPresenterCreator with its current
     * playback presenter, including after onConfigurationChanged has installed a new delegate.
     */
    abstract InitializedPlaybackPresenterCreator createPresenterCreator(PlaybackPresenter playbackPresenter);
}

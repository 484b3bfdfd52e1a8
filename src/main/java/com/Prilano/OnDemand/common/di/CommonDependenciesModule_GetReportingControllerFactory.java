/*
 * Produces a ReportingController by pulling a PlaybackLibraryManager, a ReportingManager and a
 * NetworkStateMonitor from their providers and passing them to
 * CommonDependenciesModule.getReportingController. The providers are stored at construction and
 * only consulted inside get(), so each call builds from whatever the providers return at that
 * moment. A null controller from the module is refused with a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitor;
import com.Prilano.OnDemand.common.reporting.ReportingController;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetReportingControllerFactory implements Factory<ReportingController> {
  private final CommonDependenciesModule module;
  private final Provider<PlaybackLibraryManager> playbackLibraryManagerProvider;
  private final Provider<ReportingManager> reportingManagerProvider;
  private final Provider<NetworkStateMonitor> networkStateMonitorProvider;

  public CommonDependenciesModule_GetReportingControllerFactory(
      CommonDependenciesModule module,
      Provider<PlaybackLibraryManager> playbackLibraryManagerProvider,
      Provider<ReportingManager> reportingManagerProvider,
      Provider<NetworkStateMonitor> networkStateMonitorProvider) {
    // Null checks here depend on JVM assertions being on; when they are off, the null is stored
    // and the failure moves to get().
    assert module != null;
    this.module = module;
    assert playbackLibraryManagerProvider != null;
    this.playbackLibraryManagerProvider = playbackLibraryManagerProvider;
    assert reportingManagerProvider != null;
    this.reportingManagerProvider = reportingManagerProvider;
    assert networkStateMonitorProvider != null;
    this.networkStateMonitorProvider = networkStateMonitorProvider;
  }

  @Override
  public final ReportingController get() {
    // Resolution order is playback manager, then reporting manager, then network monitor. An
    // exception in any of them aborts the call before getReportingController runs.
    return Preconditions.checkNotNull(
        module.getReportingController(playbackLibraryManagerProvider.get(), reportingManagerProvider.get(), networkStateMonitorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, typed to return only the Factory interface.
   */
  public static Factory<ReportingController> create(
      CommonDependenciesModule module,
      Provider<PlaybackLibraryManager> playbackLibraryManagerProvider,
      Provider<ReportingManager> reportingManagerProvider,
      Provider<NetworkStateMonitor> networkStateMonitorProvider) {
    return new CommonDependenciesModule_GetReportingControllerFactory(module, playbackLibraryManagerProvider, reportingManagerProvider, networkStateMonitorProvider);
  }
}

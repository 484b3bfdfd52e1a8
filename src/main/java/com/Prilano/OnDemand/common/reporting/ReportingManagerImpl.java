/*
 * Turns playback, ad, session, account and error callbacks into reporting request models and posts
 * each one to a dedicated reporting worker, where a ReportingUseCaseAction runs it against the
 * ReportingRequestHandler found through the use case locator. Most content methods first build a
 * ContentReportingPlaybackMetadata from the caller's builder and drop the event when the builder
 * or its result is null, while the error methods fall back to ReportingMetaData.EMPTY. Alongside
 * the forwarding, the class keeps shared playback state on the caller's thread. That state is a
 * watched-time clock advanced by prepared, paused, resumed, stopped and error reports, plus a
 * startup-time measurement, a buffering start time, and flags that pair seek start with seek end
 * and suppress stop or resume reports. A stop report resets the timing state, so a session's clock
 * runs from a prepared report through pauses and resumes to a stop.
 */
package com.Prilano.OnDemand.common.reporting;

import com.Prilano.OnDemand.common.usecase.action.ReportingUseCaseAction;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.LoginEvent;
import com.Prilano.OnDemand.domain.reporting.event.TermsAndConditionsEvent;
import com.Prilano.OnDemand.domain.reporting.event.ClickThroughEvent;
import com.Prilano.OnDemand.domain.reporting.event.DatasponsorEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.DatasponsorStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.NetworkStateChangeEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndedAdSessionPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.ErrorDetailsEvent;
import com.Prilano.OnDemand.domain.reporting.event.PauseErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.TimeToVstbInitEvent;
import com.Prilano.OnDemand.domain.reporting.event.ID3TagEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.LoadedPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.LogoutEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackCompleteEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PausedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPreparedEvent;
import com.Prilano.OnDemand.domain.reporting.event.ProgressPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.ThirdpartySignupEvent;
import com.Prilano.OnDemand.domain.reporting.event.ResumedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPausedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackVariantChangeEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStoppedEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartAdSessionPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackResumedEvent;
import com.Prilano.OnDemand.domain.reporting.event.StopPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipFailedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSearchEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AppStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackInProgressEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.UnloadPlaybackEvent;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.AdBreakEndReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.AdBreakStartReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.AdEndReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.AdSessionPlaybackEndReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.AdSessionPlaybackStartReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.AdStartReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.AppStartReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.EndPlaybackReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.EndedAdPlaybackReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.EndedAdSessionPlaybackReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.EnterForegroundReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ErrorReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ExitForegroundReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ID3TagReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.LoginErrorReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.LoginReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.LogoutReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.NetworkStateChangeReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PauseErrorReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PausedAdPlaybackReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackBufferingEndRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackBufferingStartRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackCompleteReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackInProgressReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackLoadedReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackPausedReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackPreparedReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackProgressReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackResumedReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackSeekEndReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackSeekStartReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackStartReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackStartedReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackStoppedReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackUnloadReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.PlaybackVariantChangeReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingDatasponsorEndRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingDatasponsorStartRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingPlaybackErrorRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestHandler;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingResponseModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ResumedAdPlaybackReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.SetSponsorshipErrorReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.SetSponsorshipFailedReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.SingleAdPlaybackEndReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.SingleAdPlaybackStartReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.StartAdPlaybackReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.StartAdSessionPlaybackReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.StartPlaybackReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.StopPlaybackReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.TimeToVstbInitReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.ClickThroughEventRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.PlaybackSearchEventRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.TermsAndConditionsEventRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.ThirdpartySignupEventRequestModel;
import com.Prilano.infras.action.Action;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

public class ReportingManagerImpl implements ReportingManager {
    // Reporting events variables
    private final Object backgroundWorkerAcquireToken = new Object();
    private final Logger logger = Loggers.logger;
    private final UseCaseLocator useCaseProvider;
    /**
     * Worker that every report is posted to. The state fields below are read and written directly
     * on the calling thread; only the use case execution goes through this worker.
     */
    private final Dispatcher reportingWorker;
    /**
     * Accumulated watched seconds across play intervals. It grows on a pause and on final-time
     * reads while the clock runs, and returns to 0 only in resetReportingEventFlags.
     */
    private float totalPlaybackTimeInSeconds = 0f;
    /**
     * Epoch milliseconds when the current play interval began, set on prepared, on resume and on
     * each running final-time read. A value of 0 means no interval is open, and both time helpers
     * then leave the total alone.
     */
    private long playbackStartTimestamp = 0;
    /**
     * True after a loaded or video-started report with non-null metadata, false after a
     * video-stopped or playback-ended report; protected, so subclasses can read or set it
     * directly.
     */
    protected boolean isPlaybackStarted = false;
    /**
     * Only stored and returned here; callers set it through setShouldReportingDataBePrepared, and
     * a stop report clears it.
     */
    private boolean shouldDataBePrepared = false;
    /**
     * When true, reportPlaybackResumed sends nothing and does not touch the clock. It is set by an
     * ad session end and by stopReportingPlaybackEvents, and cleared by a pause or by leaving the
     * foreground.
     */
    private boolean shouldNotSendPlaybackResumedEvent = false;
    /**
     * When true, the next reportPlaybackStopped call sends nothing, skips the reset and clears
     * this flag, so each stopReportingPlaybackEvents call suppresses one stop report.
     */
    private boolean shouldNotSendPlaybackStoppedEvent = false;
    private final String LOG_TAG = "ReportingManagerImpl";
    /**
     * True while the clock is running. A pause sets it false so that later final-time reads do not
     * add the paused period, and a resume sets it true again.
     */
    private boolean shouldUpdateFinalPlaybackTotalTime = true;

	public ReportingManagerImpl(WorkerProvider workerProvider, UseCaseLocator useCaseProvider) {
		this.useCaseProvider = useCaseProvider;
		// Names the worker REPORTING and passes this instance's token.
		this.reportingWorker = workerProvider.acquireWorker("REPORTING", backgroundWorkerAcquireToken);
	}

    /**
     * Every report funnels through here. The ReportingRequestHandler is looked up from the locator
     * at post time; the worker later runs the wrapped action with the request. Subclasses may
     * override this to change delivery.
     */
    protected void executeReportingUseCase(ReportingRequestModel reportingRequestModel) {
        reportingWorker.post(new UseCaseRunnable(useCaseProvider.locate(ReportingRequestHandler.class), reportingRequestModel));
    }

    /**
     * Static nested, so it holds no reference to the manager; each instance carries one request
     * and the action built for it.
     */
    private final static class UseCaseRunnable implements Runnable {
        private final ReportingRequestModel request;
        private final Action<ReportingRequestModel, ReportingResponseModel> action;

        /**
         * The action is built for each request, so no action object is shared between posts.
         */
        private UseCaseRunnable(ReportingRequestHandler requestHandler, ReportingRequestModel request) {
            this.action = new ReportingUseCaseAction(requestHandler);
            this.request = request;
        }

        @Override
        public final void run() {
            action.execute(request);
        }
    }

	@Override
    public void reportPlaybackLoaded(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
        // A null builder or null built metadata drops the report without changing
        // isPlaybackStarted.
        if (builder != null) {
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
            	// Marks playback as started before posting, so isPlaybackStarted reads true as
            	// soon as this returns.
            	isPlaybackStarted = true;
            	executeReportingUseCase(new PlaybackLoadedReportingRequestModel(new LoadedPlaybackEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
        	}
        }
    }

    @Override
    public void reportPlaybackUnload() {
        // Takes no metadata, so it is always posted; isPlaybackStarted is not cleared here.
        executeReportingUseCase(new PlaybackUnloadReportingRequestModel(new UnloadPlaybackEvent()));
    }

    @Override
    public void reportAdSessionStart(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, final int activeAdIndex, final double totalDuration) {
        if (builder != null) {
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
            	// activeAdIndex and totalDuration are passed through unchanged; starting an ad
            	// session changes no flag.
            	executeReportingUseCase(new AdSessionPlaybackStartReportingRequestModel(new AdSessionStartEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata,
                        activeAdIndex, totalDuration)));
        	}
        }
    }

    @Override
	public void reportAdSessionEnd(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, final int activeAdIndex) {
        if (builder != null) {
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
            	executeReportingUseCase(new AdSessionPlaybackEndReportingRequestModel(new AdSessionEndEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata,
                        activeAdIndex)));
        	}
        	
        	// Runs whenever the builder is non-null, even if build() returned null. Later
        	// reportPlaybackResumed calls are then dropped, and do not restart the clock, until
        	// reportPlaybackPaused or reportExitForeground clears the flag.
        	shouldNotSendPlaybackResumedEvent = true;
        }
    }
    
	@Override
    public void reportSingleAdStart(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, final int activeAdIndex) {
		if (builder != null) {
			ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
			if (contentReportingPlaybackMetadata != null) {
				// Single-ad start and end carry only the metadata and the index; unlike the
				// ad-break methods, they take no ad identifiers.
				executeReportingUseCase(new SingleAdPlaybackStartReportingRequestModel(new SingleAdStartEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata,
						activeAdIndex)));
			}
		}
    }

    @Override
    public void reportSingleAdEnd(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, final int activeAdIndex) {
        if (builder != null) {
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
            	executeReportingUseCase(new SingleAdPlaybackEndReportingRequestModel(new SingleAdEndEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata,
                            activeAdIndex)));
        	}
        }
    }

    @Override
    public void reportPlaybackSeekStart(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, final int currentPosition, final int totalDuration) {
    	// A seek start is sent only when no seek start is outstanding. For example, start, start,
    	// end, start sends three events: the second start is ignored because
    	// shouldNotSendSeekStartEvent is still true.
    	if (!shouldNotSendSeekStartEvent && builder != null) {
    		// Writes the seek percentage into the builder before build(), so the built metadata
    		// carries it.
    		addSeekPositionAttribute(builder, currentPosition, totalDuration);
    		ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
    		if (contentReportingPlaybackMetadata != null) {
    			executeReportingUseCase(new PlaybackSeekStartReportingRequestModel(new PlaybackSeekStartEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
    		}
    		
    		// Blocks further starts and opens the gate for one matching seek end. Both flags
    		// change even when build() returned null.
    		shouldNotSendSeekStartEvent = true;
    		shouldNotSendSeekEndEvent = false;
    	}
    }
    
    @Override
    public void reportPlaybackSeekEnd(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, final int currentPosition, final int totalDuration) {
    	// Both flags start false, so an end can be sent before any start; after an end, later ends
    	// are ignored until the next start.
    	if(!shouldNotSendSeekEndEvent && builder != null) {
    		addSeekPositionAttribute(builder, currentPosition, totalDuration);
    		ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
    		if (contentReportingPlaybackMetadata != null) {
    			executeReportingUseCase(new PlaybackSeekEndReportingRequestModel(new PlaybackSeekEndEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
    		}
    		                    		       	
        	// Reopens seek start and closes seek end, so the sent events alternate start, end,
        	// start.
        	shouldNotSendSeekStartEvent = false;
        	shouldNotSendSeekEndEvent = true;
    	}
    }
    
    /**
     * Converts a position into a whole percentage of the duration, truncated toward zero. For
     * example, 30 of 120 gives 0.25 * 100 = 25, and 119 of 120 gives 99.17, stored as 99.
     */
    private void addSeekPositionAttribute(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, final int currentPosition, final int totalDuration) {
    	if (builder != null) {
    		// Float division keeps positions below the total from all becoming 0. With
    		// totalDuration 0, Java float division gives NaN for position 0, which casts to 0, and
    		// Infinity for a positive position, which casts to Integer.MAX_VALUE.
    		builder.setSeekPosition(((int)(((float)currentPosition/(float)totalDuration) * 100)));
    	}
    }

    @Override
    public void reportVideoPlaybackStarted(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
        if (builder != null) {
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
            	// Sets the same started flag as reportPlaybackLoaded; either report makes
            	// isPlaybackStarted true.
            	isPlaybackStarted = true;
            	executeReportingUseCase(new StartPlaybackReportingRequestModel(new StartPlaybackEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
        	}
        }
    }

    @Override
    public void reportVariantChange(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
        if (builder != null) {
			ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
			if (contentReportingPlaybackMetadata != null) {
            	// A variant change leaves every flag and the clock unchanged.
            	executeReportingUseCase(new PlaybackVariantChangeReportingRequestModel(new PlaybackVariantChangeEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
			}
        }
    }

    @Override
    public void reportPlaybackStart(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
        if (builder != null) {
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
            	// Unlike reportPlaybackStarted, this adds no startup time and changes no state.
            	executeReportingUseCase(new PlaybackStartReportingRequestModel(new PlaybackStartEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
        	}
        }
    }

    @Override
    public void reportPlaybackPrepared(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
        if (builder != null) {
        	logger.debug(LOG_TAG, "updatePlaybackStartTime() called from reportPlaybackPrepared()");
        	// The clock starts here even if build() then returns null, so a session's watched time
        	// is measured from the prepared report.
        	updatePlaybackStartTime();
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
            	executeReportingUseCase(new PlaybackPreparedReportingRequestModel(new PlaybackPreparedEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
        	}
        }
    }

    @Override
    public void reportPlaybackStarted(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, final String sessionId) {
        if (builder != null) {
        	// Attaches the startup time measured by calculatePlaybackStartupTime, together with
        	// the given session id. The value is 0 seconds if no measurement has run since the
        	// last reset.
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.setPlaybackStartedTimeDeltaInSeconds(getPlaybackStartUpTimeInSeconds()).build();
        	if (contentReportingPlaybackMetadata != null) {
            	executeReportingUseCase(new PlaybackStartedReportingRequestModel(new PlaybackStartedEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata, sessionId)));
        	}
        }
    }

    @Override
    public void reportPlaybackStopped(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
        // A stop is sent only with a builder and no pending suppression; if either condition
        // fails, the else path runs.
        if (builder != null && !shouldNotSendPlaybackStoppedEvent) {
        	// Reading the final total also adds the running interval, if the clock runs, and moves
        	// the start timestamp to now. For example, prepared at 1,000 ms and paused at 61,000
        	// adds 60.0 s; resumed at 100,000 and stopped at 130,000 adds 30.0, so 90.0 is
        	// reported.
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.setTotalPlaybackTimeInSeconds(getFinalTotalPlaybackTimeInSeconds()).build();
        	if (contentReportingPlaybackMetadata != null) {
        		executeReportingUseCase(new PlaybackStoppedReportingRequestModel(new PlaybackStoppedEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
        	}
            // Clears the timing values and shouldDataBePrepared after the stop is posted, whether
            // or not build() returned null. The next session needs a new prepared report to start
            // the clock.
            resetReportingEventFlags();
        } else {            
            // Consumes the suppression set by stopReportingPlaybackEvents. A null builder also
            // lands here. Neither path resets the timing state.
            shouldNotSendPlaybackStoppedEvent = false;
        }
    }

    @Override
    public void reportPlaybackInProgress(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, final String playbackId) {
        if (builder != null) {
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
            	// The playback id travels with the event; no state changes.
            	executeReportingUseCase(new PlaybackInProgressReportingRequestModel(new PlaybackInProgressEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata, playbackId)));
        	}
        }
    }

    @Override
    public void reportPlaybackPaused(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
        if (builder != null) {
        	logger.debug(LOG_TAG, "updateTotalPlaybackTimeInSeconds() called via reportPlaybackPaused()");
        	// Closes the current interval into the total. If no interval was opened,
        	// playbackStartTimestamp is 0 and the total stays the same.
        	updateTotalPlaybackTimeInSeconds();
        	// Keeps later final-time reads from adding the paused period; the timestamp itself is
        	// left as it is.
        	shouldUpdateFinalPlaybackTotalTime = false;
        	if (builder != null) {
    			ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
    			if (contentReportingPlaybackMetadata != null) {
        			executeReportingUseCase(new PlaybackPausedReportingRequestModel(new PlaybackPausedEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
    			}
    			
    			// Clears any ad-session or stop suppression, so the resume that follows this pause
    			// is reported.
    			shouldNotSendPlaybackResumedEvent = false;
        	}
        }
    }

    @Override
    public void reportPlayBackComplete(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
        if (builder != null) {
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
            	// No timing or flag changes, so the clock keeps running until a pause or a stop.
            	executeReportingUseCase(new PlaybackCompleteReportingRequestModel(new PlaybackCompleteEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
        	}
        }
    }

    @Override
    public void reportLogout() {
    	// The payload only carries the event; the request model receives payload.event itself.
    	LogoutReportingRequestModel.LogoutPayload payload = new LogoutReportingRequestModel.LogoutPayload();
        payload.event = new LogoutEvent();
        executeReportingUseCase(new LogoutReportingRequestModel(payload.event));
    }

    @Override
    public void reportLogin(boolean loginSuccess, boolean silentLogin) {
        // Both booleans go into the event unchanged.
        executeReportingUseCase(new LoginReportingRequestModel(new LoginEvent(loginSuccess, silentLogin)));
    }

    @Override
    public void reportTimeToVstbInit(float value) {
        // The value is passed through in whatever unit the caller measured it.
        TimeToVstbInitEvent timeToVstbInitEvent = new TimeToVstbInitEvent(value);
        executeReportingUseCase(new TimeToVstbInitReportingRequestModel(timeToVstbInitEvent));
    }

    @Override
    public void reportNetworkChange(int prevNetworkType, final int networkType) {
    	// The previous and new network types go into the event as given; this class does not
    	// interpret them.
    	NetworkStateChangeEvent networkChangedEvent = new NetworkStateChangeEvent(prevNetworkType, networkType);
        executeReportingUseCase(new NetworkStateChangeReportingRequestModel(networkChangedEvent));
    }

    @Override
    public void reportAppStart(String lastPage, long appLaunchTime) {
    	// The event constructor takes the launch time first and the last page second, the reverse
    	// of this method's parameters.
    	AppStartEvent appStartEvent = new AppStartEvent(appLaunchTime, lastPage);
        executeReportingUseCase(new AppStartReportingRequestModel(appStartEvent));
    }

    @Override
    public void reportPauseError(final ErrorDomain errorDomain, final String errorId, final String errorMessage,
                                 final String errorDescription, final String errorExtendedInfo,
                                 final String userFriendlyMessage, final PlaybackStatistics playbackStatistics,
                                 final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder,
                                 final int expandoErrorCode, final String channelName, final boolean applicationInForeground,
                                 final boolean playbackPausedByUser) {
    	// A null builder still sends the report, with ReportingMetaData.EMPTY in place of the
    	// metadata.
    	ReportingMetaData data = ReportingMetaData.EMPTY;
        if (builder != null) {
        	// Unlike the error reports below, this sets no total playback time, so a pause error
        	// does not move the clock.
        	data = builder.build();
        }
        
    	PauseErrorEvent<ReportingMetaData> pauseErrorEvent =
    			new PauseErrorEvent<ReportingMetaData> (errorDomain, errorId, errorMessage, errorDescription, errorExtendedInfo,
    					userFriendlyMessage, playbackStatistics, data, expandoErrorCode, channelName, applicationInForeground, playbackPausedByUser);
        executeReportingUseCase(new PauseErrorReportingRequestModel(pauseErrorEvent));
    }

    @Override
    public void reportError(ErrorDomain errorDomain, String errorMessage, String errorDescription, String errorExtendedInfo,
                            String userFriendlyMessage, String errorCode, PlaybackStatistics playbackStatistics,
                            ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder,
                            int retryCount, String channelName, String urlPath, int adSession) {
    	// Same null handling as above: EMPTY metadata, and the report is still sent.
    	ReportingMetaData data = ReportingMetaData.EMPTY;
        if (builder != null) {
        	// Setting the total reads the clock, which adds the running interval and moves its
        	// start to now. A later stop report then adds only the time since this error, so no
        	// interval is counted twice.
        	builder.setTotalPlaybackTimeInSeconds(getFinalTotalPlaybackTimeInSeconds());
        	data = builder.build();
        }
        executeReportingUseCase(new ErrorReportingRequestModel(new ErrorDetailsEvent<ReportingMetaData>(errorDomain, errorMessage, errorDescription,
        		errorExtendedInfo, userFriendlyMessage, errorCode, playbackStatistics, data, retryCount, channelName,
        		urlPath, adSession)));
    }

    @Override
    public void reportError(ErrorDomain errorDomain, String errorMessage, String errorDescription, String errorExtendedInfo,
                            String userFriendlyMessage, String errorCode, PlaybackStatistics playbackStatistics,
                            ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder,
                            int retryCount, String channelName) {
    	ReportingMetaData data = ReportingMetaData.EMPTY;
        if (builder != null) {
        	builder.setTotalPlaybackTimeInSeconds(getFinalTotalPlaybackTimeInSeconds());
        	data = builder.build();
        }
        // Short form: passes null for the URL path and 0 for the ad session.
        executeReportingUseCase(new ErrorReportingRequestModel(new ErrorDetailsEvent<ReportingMetaData>(errorDomain, errorMessage, errorDescription,
        		errorExtendedInfo, userFriendlyMessage, errorCode, playbackStatistics, data, retryCount, channelName, null, 0)));
    }

    @Override
    public void reportErrorForLoginEvent(ErrorDomain errorDomain, String errorMessage, String errorDescription, String errorExtendedInfo,
                            String userFriendlyMessage, String errorCode, PlaybackStatistics playbackStatistics,
                            ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder,
                            int retryCount, String channelName, boolean isLoginEvent) {
        // Same metadata and clock handling as reportError; only the request model differs, and it
        // also carries isLoginEvent.
        ReportingMetaData data = ReportingMetaData.EMPTY;
        if (builder != null) {
            builder.setTotalPlaybackTimeInSeconds(getFinalTotalPlaybackTimeInSeconds());
            data = builder.build();
        }
        executeReportingUseCase(new LoginErrorReportingRequestModel(new ErrorDetailsEvent<ReportingMetaData>(errorDomain, errorMessage, errorDescription,
                errorExtendedInfo, userFriendlyMessage, errorCode, playbackStatistics, data, retryCount, channelName, null, 0),
                isLoginEvent));
    }

    /**
     * Function to report a detailed playback error.
     */
    @Override
    public void reportPlaybackError(ErrorDomain errorDomain, String userReadableErrorMessage, String userReadableErrorDescription, String contentId,
                                    String nonUserReadableErrorMessage, String errorCodeAsString, PlaybackStatistics playbackStatistics,
                                    ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, int errorCode, String channelName,
                                    ErrorInfo errorInfo, NetworkErrorInfo networkErrorInfo, String urlPath) {
        // EMPTY metadata when the builder is null; otherwise the clock is read as in reportError.
        ReportingMetaData data = ReportingMetaData.EMPTY;
        if (builder != null) {
            builder.setTotalPlaybackTimeInSeconds(getFinalTotalPlaybackTimeInSeconds());
            data = builder.build();
        }
        // With an ErrorInfo, its codes, domain and description are added to the event; without
        // one, the shorter event form is sent.
        if (errorInfo != null) {
            int publicErrorCode = errorInfo.getErrorCode();
            String encryptedErrorCode = errorInfo.getPublicErrorCode();
            String domain = errorInfo.getDomain();
            String publicErrorDescription = errorInfo.getErrorDescription();
            String errorInfoCode = errorInfo.getDisplayErrorCode();
            // The internal error is reported through its toString(); a single-space string is sent
            // when it is absent.
            String errorInfoCodeAsJSON = (errorInfo.getInternalError() != null) ? errorInfo.getInternalError().toString() : " ";
            // The network description is included only when a NetworkErrorInfo is given; otherwise
            // an empty string is sent.
            String networkDescription = (networkErrorInfo != null) ?
                    networkErrorInfo.getErrorDescription() : "";

            executeReportingUseCase(new ErrorReportingRequestModel(new ErrorDetailsEvent<ReportingMetaData>(errorDomain, userReadableErrorMessage, userReadableErrorDescription,
                    contentId, nonUserReadableErrorMessage, errorCodeAsString, playbackStatistics, data, errorCode, channelName,
                    publicErrorCode, encryptedErrorCode, domain, publicErrorDescription, errorInfoCode, errorInfoCodeAsJSON, networkDescription,
                    urlPath)));
        } else {
            // Uses the same argument shape as the longer reportError, with urlPath and 0 in the
            // last two places; no ErrorInfo fields are sent.
            executeReportingUseCase(new ErrorReportingRequestModel(new ErrorDetailsEvent<ReportingMetaData>(errorDomain, userReadableErrorMessage, userReadableErrorDescription,
                    contentId, nonUserReadableErrorMessage, errorCodeAsString, playbackStatistics, data, errorCode, channelName, urlPath,
                    0)));
        }
    }

    @Override
    public void reportSetSponsorshipError(String statusCode, String datasponsorId, String request, String response, String xtfStatus) {
        // A Java switch on a String throws NullPointerException for a null statusCode. 401 and 404
        // send an error event with the request and response. 403 is reported as a failure, with the
        // status code and the x-tf-status value. Any other code sends nothing.
        switch (statusCode) {
            case "401":
            case "404":
                executeReportingUseCase(new SetSponsorshipErrorReportingRequestModel(new SetSponsorshipErrorEvent(statusCode, datasponsorId, request, response)));
                break;
            case "403":
                reportSetSponsorshipFailed(statusCode, xtfStatus);
                break;
            default:
                break;
        }
    }

    @Override
    public void reportSetSponsorshipFailed(String responseCode, String xtfStatus) {
        // Also reached from reportSetSponsorshipError for status 403.
        executeReportingUseCase(new SetSponsorshipFailedReportingRequestModel(new SetSponsorshipFailedEvent(responseCode, xtfStatus)));
    }

    @Override
    public boolean isPlaybackStarted() {
        // Reflects only the last loaded or started report and the last stopped or ended report;
        // pause and stop reports do not change it.
        return isPlaybackStarted;
    }

    @Override
    public void reportVideoPlaybackStopped() {
        // Cleared before posting, as in reportPlaybackEnded; no timing state is reset.
        isPlaybackStarted = false;
        executeReportingUseCase(new StopPlaybackReportingRequestModel(new StopPlaybackEvent()));
    }

    @Override
    public void reportPlaybackEnded() {
        isPlaybackStarted = false;
        executeReportingUseCase(new EndPlaybackReportingRequestModel(new EndPlaybackEvent()));        
    }

    @Override
    public void reportPlaybackResumed(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
        // A suppressed resume changes nothing: no new interval starts, and
        // shouldUpdateFinalPlaybackTotalTime keeps its value.
        if (builder != null && !shouldNotSendPlaybackResumedEvent) {
        	logger.debug(LOG_TAG, "updatePlaybackStartTime() called via reportPlaybackResumed()");
        	// Starts a new interval and turns the clock back on, even if build() returns null. The
        	// suppression flag is not cleared here.
        	updatePlaybackStartTime();
        	shouldUpdateFinalPlaybackTotalTime = true;
        	ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
        	if (contentReportingPlaybackMetadata != null) {
        		executeReportingUseCase(new PlaybackResumedReportingRequestModel(new PlaybackResumedEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
        	}
        }
    }

    @Override
    public void reportAdPlaybackProgress(final int currentPosition) {
        // Posts the same request model and event type as reportPlaybackProgress, so ad progress
        // and content progress are not told apart here.
        executeReportingUseCase(new PlaybackProgressReportingRequestModel(new ProgressPlaybackEvent(currentPosition)));
    }

    @Override
    public void reportAdSessionStarted(final AdReportingPlaybackMetadata.AdReportingPlaybackMetadataBuilder builder) {
    	AdReportingPlaybackMetadata adReportingPlaybackMetadata = builder.build();
    	// The ad metadata comes from AdReportingPlaybackMetadata; a null result drops the report.
    	if (adReportingPlaybackMetadata != null) {
        	executeReportingUseCase(new StartAdSessionPlaybackReportingRequestModel(new StartAdSessionPlaybackEvent<AdReportingPlaybackMetadata>(adReportingPlaybackMetadata)));
    	}
    }

    @Override
    public void reportAdStarted(final AdReportingPlaybackMetadata.AdReportingPlaybackMetadataBuilder builder) {
    	AdReportingPlaybackMetadata adReportingPlaybackMetadata = builder.build();
    	if (adReportingPlaybackMetadata != null) {
        	executeReportingUseCase(new StartAdPlaybackReportingRequestModel(new StartAdPlaybackEvent<AdReportingPlaybackMetadata>(adReportingPlaybackMetadata)));
    	}
    }

    @Override
    public void reportAdResumed(final AdReportingPlaybackMetadata.AdReportingPlaybackMetadataBuilder builder) {
    	AdReportingPlaybackMetadata adReportingPlaybackMetadata = builder.build();
    	if (adReportingPlaybackMetadata != null) {
        	executeReportingUseCase(new ResumedAdPlaybackReportingRequestModel(new ResumedAdPlaybackEvent<AdReportingPlaybackMetadata>(adReportingPlaybackMetadata)));
    	}
    }

    @Override
    public void reportAdPaused() {
        // The paused, ended and session-ended ad reports carry no metadata, only the typed empty
        // event.
        executeReportingUseCase(new PausedAdPlaybackReportingRequestModel(new PausedAdPlaybackEvent<AdReportingPlaybackMetadata>()));
    }

    @Override
    public void reportAdEnded() {
        executeReportingUseCase(new EndedAdPlaybackReportingRequestModel(new EndedAdPlaybackEvent<AdReportingPlaybackMetadata>()));
    }

    @Override
    public void reportAdSessionEnded() {
        executeReportingUseCase(new EndedAdSessionPlaybackReportingRequestModel(new EndedAdSessionPlaybackEvent<AdReportingPlaybackMetadata>()));
    }

    @Override
    public void reportID3Tag(final String id3FrameValue) {
        // The ID3 frame value is forwarded as a string.
        executeReportingUseCase(new ID3TagReportingRequestModel(new ID3TagEvent(id3FrameValue)));
    }

    @Override
    public void reportPlaybackProgress(final long currentPosition) {
        // Ordinary progress reports do not touch the watched-time clock.
        executeReportingUseCase(new PlaybackProgressReportingRequestModel(new ProgressPlaybackEvent(currentPosition)));
    }

    @Override
    public void reportEnterForeground() {
        // Only posts an event; unlike reportExitForeground, it changes no flag and does not touch
        // the clock.
        executeReportingUseCase(new EnterForegroundReportingRequestModel(new EnterForegroundEvent()));
    }

    @Override
    public void reportAdBreakStart(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder, 
    		final String adId, final String adType, final String adUrl, final String adTrackingId,
    		final long adStartTime, final String qualitySettings) {	
        // The ad-break and ad start and end methods below share this shape: metadata plus
        // identifiers, a time or duration value and quality settings. Each drops the report when
        // the builder or its result is null.
        if (builder != null) {
			ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
			if (contentReportingPlaybackMetadata != null) {
        		executeReportingUseCase(new AdBreakStartReportingRequestModel(new AdBreakStartEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata,
        				adId, adType, adUrl, adTrackingId, adStartTime, qualitySettings)));
        	}
        }
    }

    @Override
    public void reportAdBreakEnd(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder,
    		final String adId, final String adType, final String adUrl, final String adTrackingId,
    		final long adEndTime, final String qualitySettings) {
        if (builder != null) {
			ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
			if (contentReportingPlaybackMetadata != null) {
        		executeReportingUseCase(new AdBreakEndReportingRequestModel(new AdBreakEndEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata,
        				adId, adType, adUrl, adTrackingId, adEndTime, qualitySettings)));
        	}
        }
    }
    
    @Override
    public void reportAdStart(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder,
    		final String adId, final String adType, final String adUrl, final String adTrackingId,
    		final long adDuration, final String qualitySettings) {
        if (builder != null) {
			ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
			if (contentReportingPlaybackMetadata != null) {
        		executeReportingUseCase(new AdStartReportingRequestModel(new AdStartEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata,
        				adId, adType, adUrl, adTrackingId, adDuration, qualitySettings)));
        	}
        }
    }
    
    @Override
    public void reportAdEnd(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder,
    		final String adId, final String adType, final String adUrl, final String adTrackingId,
    		final long adDuration, final String qualitySettings) {
        if (builder != null) {
			ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
			if (contentReportingPlaybackMetadata != null) {
        		executeReportingUseCase(new AdEndReportingRequestModel(new AdEndEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata,
        				adId, adType, adUrl, adTrackingId, adDuration, qualitySettings)));
        	}
        }
    }

    @Override
    public void reportExitForeground() {        
    	// Drops a pending seek end after leaving the foreground, and clears any resume suppression
    	// so that the next resume is reported.
    	shouldNotSendSeekEndEvent = true;
    	shouldNotSendPlaybackResumedEvent = false;
        // Leaving the foreground is sent as an EnterBackgroundEvent. The clock is not paused here.
        executeReportingUseCase(new ExitForegroundReportingRequestModel(new EnterBackgroundEvent()));
    }

    @Override
    public void setPlaybackInitializationTimestamp() {
    	// First half of the startup measurement; calculatePlaybackStartupTime reads this value and
    	// clears it.
    	playbackInitializationTime = System.currentTimeMillis();
    }
    
    @Override
    public boolean shouldDataBePrepared() {
    	return shouldDataBePrepared;
    }
    
    @Override
    public void setShouldReportingDataBePrepared(boolean value) {    	
    	// Only stored here; a stop report resets it to false.
    	shouldDataBePrepared = value;
    }
    
    @Override
    public void stopReportingPlaybackEvents() {    	
        // Suppresses the next stop report, and every resume report until a pause or a foreground
        // exit clears the flag.
        shouldNotSendPlaybackStoppedEvent = true;
        shouldNotSendPlaybackResumedEvent = true;
    }
    
    /**
     * Seek gate flags; the seek methods flip them so that start and end alternate.
     */
    private boolean shouldNotSendSeekStartEvent = false;
    private boolean shouldNotSendSeekEndEvent = false;
    /**
     * Milliseconds from initialization to calculatePlaybackStartupTime; read by
     * reportPlaybackStarted and cleared on stop.
     */
    private long playbackStartUpTime = 0;
    private long playbackInitializationTime = 0;
    /**
     * Epoch milliseconds of the last buffering start; resetReportingEventFlags does not clear it.
     */
    private long playbackBufferingStartTime = 0;    

    @Override
    public void reportPlaybackBufferingStart(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
    	if (builder == null) {
    		logger.debug("BUFFERING", " - builder is NULL @START event.");
    	} else {
    		// The timestamp is taken before build(), so it is updated even when the report is
    		// dropped.
    		playbackBufferingStartTime = System.currentTimeMillis();
    		ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
    		if (contentReportingPlaybackMetadata != null) {
    			executeReportingUseCase(new PlaybackBufferingStartRequestModel(new PlaybackBufferingStartEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata)));
    		}
    	}
    }

    @Override
    public void reportPlaybackBufferingEnd(final ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder) {
    	if (builder == null) {
    		logger.debug("BUFFERING", " - builder is NULL @END event.");
    	} else {
    		ContentReportingPlaybackMetadata contentReportingPlaybackMetadata = builder.build();
    		if (contentReportingPlaybackMetadata != null) {
    			long currentTimestamp = System.currentTimeMillis();
                // Whole seconds, truncated by integer division. For example, a start at 10,000 ms
                // and an end at 12,999 ms give 2999 / 1000 = 2.
                long bufferingTimeInSeconds = (currentTimestamp - playbackBufferingStartTime)/1000;
                logger.debug("BUFFERING", "reportPlaybackBufferingEnd bufferingTime=" + bufferingTimeInSeconds);
                executeReportingUseCase(new PlaybackBufferingEndRequestModel(new PlaybackBufferingEndEvent<ContentReportingPlaybackMetadata>(contentReportingPlaybackMetadata, bufferingTimeInSeconds)));
    		}
    	}
    }
    
    private void updateTotalPlaybackTimeInSeconds() {
    	// A value of 0 means no interval is open, so nothing is added.
    	if (playbackStartTimestamp != 0) {
    		// Dividing by 1000f keeps fractions, so 1,500 ms adds 1.5.
    		this.totalPlaybackTimeInSeconds += (((System.currentTimeMillis() - playbackStartTimestamp))/1000f);
        	logger.debug(LOG_TAG, "totalPlaybackTime was updated. New value is: " + totalPlaybackTimeInSeconds);
    	} else {
    		logger.debug(LOG_TAG, "totalPlaybackTime was not updated. Reason: playbackStartTimestamp is 0.");
    	}
    }
    
    private void updatePlaybackStartTime() {
    	// Opens a new interval; any earlier time not yet added to the total is no longer counted.
    	playbackStartTimestamp = System.currentTimeMillis();
    	logger.debug(LOG_TAG, "playbackStartTimestamp was updated. New value: " + playbackStartTimestamp);
    }
    
    private void resetReportingEventFlags() {
    	// The seek flags, the stop and resume suppression and shouldUpdateFinalPlaybackTotalTime
    	// keep their values.
    	playbackStartUpTime = 0;
    	playbackInitializationTime = 0;
    	totalPlaybackTimeInSeconds = 0f;
    	playbackStartTimestamp = 0;
    	shouldDataBePrepared = false;
    	logger.debug(LOG_TAG, "Reporting flags were reset.");
    }

    /**
     * Returns the total watched time for stop and error reports. While the clock is running
     * (shouldUpdateFinalPlaybackTotalTime true), it also adds the interval since
     * playbackStartTimestamp into totalPlaybackTimeInSeconds. It then moves the timestamp to now,
     * so each interval is counted only once. After a pause the flag is false, and the stored
     * total is returned unchanged.
     */
    private float getFinalTotalPlaybackTimeInSeconds() {
        // Starts at 0, the value returned when no interval was ever opened.
        float totalTimeInSeconds = 0.0f;
        
        // can't get the totalPlaybackTime unless we have the playbackStart timestamp
        if (0L == playbackStartTimestamp) {            
            totalTimeInSeconds = 0;
            logger.debug(LOG_TAG, "getFinalTotalPlayback() returns: 0");
        } else {
            // Example while the clock runs: with the timestamp at 10,000, a read at 14,000 adds
            // 4.0 and moves the timestamp to 14,000, so a second read at 15,000 adds only 1.0.
            if (shouldUpdateFinalPlaybackTotalTime) {
            	logger.debug(LOG_TAG, "updatePlaybackStartTime() called via getFinalTotalPlaybackTimeInSeconds()");
            	updateTotalPlaybackTimeInSeconds();    	
            	updatePlaybackStartTime();
            }            
            // After a pause, this is the stored total only; the paused period is not added.
            totalTimeInSeconds = this.totalPlaybackTimeInSeconds;            
            logger.debug(LOG_TAG, "getFinalTotalPlayback() returns: " + totalPlaybackTimeInSeconds);
        }
        return totalTimeInSeconds;
    }

    private float getPlaybackStartUpTimeInSeconds() {
        // For example, 2,500 ms of startup gives 2.5 seconds, and 0 gives 0.
        return (playbackStartUpTime != 0) ? (playbackStartUpTime / 1000f) : 0;
    }
    
    @Override
    public void calculatePlaybackStartupTime() {
    	// Clearing the timestamp makes a repeat call keep the first measured value. For example,
    	// initialized at 5,000 ms and called at 7,500 ms gives 2,500; a later call does nothing
    	// until setPlaybackInitializationTimestamp runs again.
    	if (playbackInitializationTime != 0) {
    		playbackStartUpTime = System.currentTimeMillis() - playbackInitializationTime;    		    		
    		playbackInitializationTime = 0;
    	}
    }

    @Override
    public void reportClickThrough(final String contentName, final String carouselName, final String containerName, final String tabName) {
    	// Logs the four names at debug level before posting.
    	logger.debug(LOG_TAG, "reportClickThrough contentName=" + contentName + " carousalName=" + carouselName + " containerName=" + containerName
				+ " tabName=" + tabName);
        executeReportingUseCase(new ClickThroughEventRequestModel(new ClickThroughEvent(contentName, carouselName, containerName, tabName)));
    }

    @Override
    public void reportTermsAndConditions(final boolean hasAccepted) {
        // The acceptance flag is passed through unchanged.
        executeReportingUseCase(new TermsAndConditionsEventRequestModel(new TermsAndConditionsEvent(hasAccepted)));
    }
    
    @Override
    public void reportPlaybackSearch(final String query) {
    	logger.debug(LOG_TAG, "reportPlaybackSearch searchTerm="+query);
        // Logs the search query at debug level before posting.
        executeReportingUseCase(new PlaybackSearchEventRequestModel(new PlaybackSearchEvent(query)));
    }

    @Override
    public void reportThirdpartySighup(final String cpCustomerId, final String thirdpartyAppName) {
    	// Logs both identifiers at debug level before posting.
    	logger.debug(LOG_TAG, "reportThirdpartySighup cpCustomerId="+cpCustomerId+" thirdpartyappName="+thirdpartyAppName);
        executeReportingUseCase(new ThirdpartySignupEventRequestModel(new ThirdpartySignupEvent(cpCustomerId, thirdpartyAppName)));
    }

    @Override
    public void reportDatasponsorStart() {
    	logger.debug(LOG_TAG, "reportDatasponsorStart");
        // Sends no payload, only the typed event.
        executeReportingUseCase(new ReportingDatasponsorStartRequestModel(new DatasponsorStartEvent()));
    }

    @Override
    public void reportDatasponsorEnd() {
    	logger.debug(LOG_TAG, "reportDatasponsorEnd");
        executeReportingUseCase(new ReportingDatasponsorEndRequestModel(new DatasponsorEndEvent()));
    }

    @Override
    public void reportPlaybackError(String channelName, String contentType, String errorCode, String errorDescription, String contentName) {
    	logger.debug(LOG_TAG, "reportPlaybackError channelName="+channelName+" contentType="+contentType+" errorCode="+errorCode
				+" errorDescription="+errorDescription+" contentName="+contentName);
        // Short playback error form: five strings, with no metadata and no clock read, unlike the
        // longer overload.
        executeReportingUseCase(new ReportingPlaybackErrorRequestModel
        		(new PlaybackErrorEvent(channelName, contentType, errorCode, errorDescription, contentName)));
    }
}

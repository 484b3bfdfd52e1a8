/*
 * Base class for plugin media players that turns public control calls into ordered work on one
 * worker thread per player. Each control call is checked against isValid on the caller's thread.
 * It is then posted to a worker Handler that is created on first use, and the posted task checks
 * the player state before calling the subclass's abstract handle hook. Getters instead call their
 * hooks directly on the caller's thread. close and abortPlaybackWithError move the player to
 * CLOSING and call handlePlayerShutdownRequest; completeShutdown then quits the worker and sets
 * CLOSED. A self-rescheduling progress chain on the same worker reports position and duration to
 * listeners and holds updates back while a seek settles.
 */
package com.ixletor.vstb.plugin.media.player.v4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.defaultimpl.concurrent.ExceptionHandler;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorCode;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BasicAbstractPlayer extends PlayerInterface 
{
	/**
	 * Progress ticks are aligned to whole seconds of playback position, one per interval.
	 */
	private static final long PROGRESS_INTERVAL_MS = 1000;
	/**
	 * A tick closer than this to the previous one is pushed back a full interval, so updates never
	 * fire almost back to back.
	 */
	private static final long MIN_PROGRESS_DELAY_MS = 200;
	/**
	 * At rate 1.0, a seek counts as settled when two samples taken about one interval apart differ
	 * by at most 1100 ms, which allows for the 1000 ms the playhead advances plus some jitter.
	 */
	private static final long SEEK_TOLERANCE_MS = PROGRESS_INTERVAL_MS + 100;;
	
	/**
	 * Marks lastSeekTime as having no sample since the current seek began.
	 */
	private static final long UNSET_TIME = -1;

	/**
	 * Created on first use by getMediaPlayerHandler and nulled by completeShutdown, both under the
	 * object monitor.
	 */
	private Handler playerHandler = null;
	/**
	 * Private and cleared only in completeShutdown and never set back, so a shut-down player
	 * refuses all later requests.
	 */
	private final AtomicBoolean active = new AtomicBoolean(true);
	/**
	 * One shared instance, so the removeCallbacks call in scheduleProgressUpdate can drop a
	 * pending tick before posting the next one.
	 */
	private final Runnable progressUpdater = new ProgressUpdateRunnable(this);
	private final HdmiAudioPlugBroadcastReceiver hdmiReceiver = new HdmiAudioPlugBroadcastReceiver(this);
	/**
	 * Pending buffering-timeout task; it is replaced by startBufferingTimer and cleared by
	 * stopBufferingTimer or by the task itself when it fires.
	 */
	private Future bufferingTimer = null;
	/**
	 * While true, each tick reschedules the next; clearing it ends the chain at the next
	 * reschedule.
	 */
	private boolean progressReporting = false;
	/**
	 * Together with cachedDuration, this holds the last values sent to listeners; completePlayback
	 * resets both to 0.
	 */
	private long cachedCurrentPosition = 0;
	private long cachedDuration = 0;
	/**
	 * Position sampled at the previous tick while a seek is active, or UNSET_TIME.
	 */
	private long lastSeekTime = UNSET_TIME;
	
	public BasicAbstractPlayer(Context androidCtx, PlaybackItem item, ViewGroup parentView) 
	{
		super (androidCtx, item, parentView);
	}

	/**
	 * Synchronized so that concurrent first calls share one worker rather than creating two;
	 * callers treat a null return as "do nothing".
	 */
	public synchronized Handler getMediaPlayerHandler()
	{
		Handler playerHandler = null;
		
		// Once completeShutdown has cleared active, no handler is returned or recreated, even
		// though the field is null again.
		if (!active.get())
		{
			CoreManager.aLog().d(SystemMessageID.SYS026, "getMediaPlayerHandler: player handler is inactive - returning NULL");
		} 
		else if (this.playerHandler != null)
		{
			playerHandler = this.playerHandler;
		}
		else 
		{
			/* 
			 * Uncaught exceptions on the worker thread are routed to the exception handler,
			 * which aborts this player.
			 */
			playerHandler = 
				CoreManager.aCore().newWorkerHandler(getClass().getSimpleName() + "-" + hashCode(), new BasicAbstractPlayerExceptionHandler(this));
			
			// Cached so every later request queues on the same thread in posting order, which
			// keeps the state checks in the posted tasks consistent with one another.
			this.playerHandler = playerHandler;
		}

		return playerHandler;
	}
	
	public Handler getUiHandler()
	{
		return CoreManager.aCore().getUiHandler();
	}
	
	/**
	 * False once shutdown has deactivated the player or once close or abort has moved it to
	 * CLOSING or CLOSED; every public control call uses this as its gate.
	 */
	protected boolean isValid() 
	{
		final State state = getState();
		final boolean valid = active.get() && !(state == State.CLOSING || state == State.CLOSED);
		
		return valid;
	}
	
    @Override
    public void prepare()
	{
        final String pluginId = getPluginId();

        // An invalid player is aborted rather than left alone; abortPlaybackWithError ignores the
        // call if the player is already CLOSING or CLOSED.
        if(!isValid())
        {
            abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot prepare a invalid " + pluginId + " player").build());
        }
        else
        {
            // Registered before preparing starts; close and abortPlaybackWithError unregister it.
            hdmiReceiver.registerHdmiPlugBroadcastListener();

            final MediaPlaybackProperties props = mPlaybackItem.getPlaybackItemCore().getMediaPlaybackProperties();

            final long initPrepbufSize = props.getInitialRequiredBufferDuration();
            final long refillThreshold = props.getRequiredBufferDuration();
            final long initBuffering = props.getInitialBufferTimeout();
            final long minBufSize = props.getMinBufferDuration();
            final long maxBufSize = props.getMaxBufferDuration();
            final long playerBufTimeout = props.getBufferingTimeout();

            final int minBitrate = props.getMinBitrate();
            final int maxBitrate = props.getMaxBitrate();

            // Library information surrounding this player
            LibraryManager.printSummary();
            
            final Handler handler = getMediaPlayerHandler();
            if(handler != null)
            {
                // The state is read on the worker, so it reflects every request queued before this
                // one rather than the state at call time.
                handler.post(new PlayerRunnable<BasicAbstractPlayer>(this)
                {
                    @Override
                    public void execute(BasicAbstractPlayer reference)
                            throws Exception
                    {
                        final State state = reference.getState();
                        // Only a player that was never prepared may start preparing; in any other
                        // state the task throws.
                        if (state != State.NOT_RUNNING) {
                            throw new IllegalStateException(pluginId + " cannot start preparing in state " + state);
                        }
                        reference.handlePrepareRequest();
                    }
                });
            }
        }
    }

    @Override
    public void play() {

        if (!isValid()) {
            final String pluginId = getPluginId();
            abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot play a invalid " + pluginId + " player").build());
        } else {
            final Handler handler = getMediaPlayerHandler();

            if (handler != null) {
                handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) {
                    @Override
                    public void execute(BasicAbstractPlayer reference) throws Exception {
                        final State state = reference.getState();
                        // FINISHED is accepted so a completed item can be played again; unlike
                        // seek, other states are only logged.
                        if ((state == State.PAUSED) || (state == State.PREPARED) || (state == State.FINISHED)) {
                            reference.handlePlayRequest();
                        } else {
                            CoreManager.aLog().w(SystemMessageID.SYS029, "Cannot start playback in state " + state);
                        }
                    }
                });
            }
        }
    }

	
	@Override
	public void pause() 
	{
		if (!isValid())
		{
			final String pluginId = getPluginId();
			abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot pause a invalid " + pluginId + " player").build());
		}
		else 
		{
			final Handler handler = getMediaPlayerHandler();
			if (handler != null)
			{
				handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) 
				{
					@Override
					public void execute(BasicAbstractPlayer reference) throws Exception 
					{
						final State state = reference.getState();

						// Pausing is accepted only while STARTED; a second pause, or a pause
						// before play, only logs.
						if (state == State.STARTED)
						{
							reference.handlePauseRequest();
						}
						else 
						{
							CoreManager.aLog().w(SystemMessageID.SYS032, "Cannot pause playback in state " + state);
						}
					}
				});
			}
		}
	}
	
	@Override
	public void seek(final long seekPosition, final long toleranceBefore, final long toleranceAfter) 
	{
		if (!isValid())
		{
			final String pluginId = getPluginId();
			abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot seek a invalid " + pluginId + " player").build());
		}
		else 
		{			
			final Handler handler = getMediaPlayerHandler();
			if (handler != null)
			{
				handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) 
				{
					@Override
					public void execute(BasicAbstractPlayer reference) throws Exception 
					{
						final State state = reference.getState();
						// Only states with loaded media accept a seek; the tolerances pass to the
						// subclass unchanged.
						switch (state)
						{
							case PREPARED:
							case STARTED:
							case PAUSED:
							case FINISHED:
								reference.handleSeekRequest(seekPosition, toleranceBefore, toleranceAfter);
								break;
								
							default:
								// NOT_RUNNING, PREPARING, CLOSING and CLOSED end up here.
								throw new IllegalStateException("Cannot seek in state " + state);
						}
					}
				});
			}
		}
	}
	
	@Override
	public void close() 
	{
        // Runs on the caller's thread; a failed unregister is caught inside, so repeated closes
        // are harmless.
        hdmiReceiver.unregisterHdmiPlugBroadcastListener();
		
		final State state = getState();
		
		switch (state)
		{
			case PREPARING:
				// If preparation cannot be interrupted, only the state moves to CLOSING here, and
				// completePrepareRequest finishes the shutdown once preparation ends.
				if (!canInterruptPreparing())
				{					
					CoreManager.aLog().d(SystemMessageID.SYS033, "Closing player " + this + " while preparing... need to wait");
					
					//wait until prepared... completePrepareRequest() shuts the player down once it detects the closing state
					this.setState(State.CLOSING); 
					
					break;
				}
				
				CoreManager.aLog().d(SystemMessageID.SYS034, "Closing player " + this + " while preparing... player can handle it, continue...");
				//no break needed, allow to fall through...
			    
			case PREPARED:
			case STARTED:
			case PAUSED:
			case FINISHED:
			case NOT_RUNNING:
				CoreManager.aLog().d(SystemMessageID.SYS031, "Closing player " + this + " in state: " + state);
		
				// CLOSING is set before the shutdown hook so that isValid is already false and new
				// requests are refused while the subclass tears down.
				this.setState(State.CLOSING);	
				
				handlePlayerShutdownRequest();
				
				break;
				
			// Both closing states only log, so repeated close calls do nothing further.
			case CLOSING:
				CoreManager.aLog().d(SystemMessageID.SYS035, "Closing player " + this + " this is already in closing state");
				break;
				
			case CLOSED:
				CoreManager.aLog().d(SystemMessageID.SYS036, "Closing player " + this + " that is already closed");
				break;
		}
	}
	
	@Override
	public void abortPlaybackWithError(PluginPlayerErrorInfo pluginError) 
	{
        // Stops the receiver, the progress chain and the buffering timer first, so none of them
        // fires into a player being torn down.
        hdmiReceiver.unregisterHdmiPlugBroadcastListener();
		stopPlaybackProgressReporter();
		stopBufferingTimer();
		
		final State state = getState();

		switch (state)
		{
			case PREPARING:
			case PREPARED:
			case STARTED:
			case PAUSED:
			case FINISHED:
			case NOT_RUNNING:
				
				CoreManager.aLog().d(SystemMessageID.SYS037, "Aborting Player " + this + " in state " + state + " due to " + pluginError);
				
				// Listeners get onFailed before the state moves to CLOSING; a second abort then
				// finds CLOSING and is ignored.
				this.mListeners.onFailed(pluginError);

				this.setState(State.CLOSING);	
				
				handlePlayerShutdownRequest();
				
				break;
				
			case CLOSING:
			case CLOSED:
				CoreManager.aLog().d(SystemMessageID.SYS038, "Aborting Player " + this + " due to " + pluginError + " while in closing state -- ignoring - continue closing");
				break;
		}
	}
		
	@Override
	public long getDuration() 
	{
		// Long.MIN_VALUE is returned when the player is invalid or not in a loaded state.
		long duration = Long.MIN_VALUE;
		
		if (!isValid())
		{
			CoreManager.aLog().w(SystemMessageID.SYS039, "Cannot get player duration from invalid player");
		}
		else 
		{
			final State state = getState();
			switch (state)
			{
				case PREPARED:
				case STARTED:
				case PAUSED:
				case FINISHED:
					// Called directly on the caller's thread, not posted to the worker.
					duration = handleDurationRequest();
					// A negative hook value becomes Long.MAX_VALUE; for example, -1 from a live
					// stream is returned as Long.MAX_VALUE.
					if (duration < 0)
					{
						/*
						 * Unknown duration - likely dynamic streams
						 */
						duration = Long.MAX_VALUE;
					}
				break;
			}
		}
		
		return duration;
	}
	
	@Override
	public BufferedRange getBufferedDuration() 
	{
		// A (MIN_VALUE, MIN_VALUE) range means unavailable; unlike getDuration, FINISHED also
		// yields this sentinel.
		BufferedRange buffered = new BufferedRange(Long.MIN_VALUE, Long.MIN_VALUE);
	
		if (!isValid())
		{
			CoreManager.aLog().w(SystemMessageID.SYS040, "Cannot get player buffered duration from invalid player");
		}
		else 
		{
			final State state = getState();
			
			switch (state)
			{
				case PREPARED:
				case STARTED:
				case PAUSED:
					buffered = handleBufferedDurationRequest();
					break;
			}
		}

		return buffered;
	}

	@Override
	public long getCurrentTime() 
	{
		long position = Long.MIN_VALUE;
		
		if (!isValid())
		{
			CoreManager.aLog().w(SystemMessageID.SYS041, "Cannot get current playback play position from invalid player");
		}
		else 
		{
			final State state = getState();
			switch (state)
			{
				case PREPARED:
				case STARTED:
				case PAUSED:
					long time = handleCurrentTimeRequest();
					// A negative position from the hook is reported as Long.MIN_VALUE, the same as
					// an invalid player.
					if (time >= 0)
					{
						position = time;
					}
					break;
			}
		}
		
		
		return position;
	}
	

	@Override
	public float getPlaybackRate() 
	{
		// 0.0 means unavailable; updateProgress multiplies the seek tolerance by this value, so
		// 0.0 gives a tolerance of 0.
		float currentRate = 0.0f;
		
		if (!isValid())
		{
			CoreManager.aLog().w(SystemMessageID.SYS043, "Cannot get playback rate from invalid player");
		}
		else 
		{
			final State state = getState();
			
			switch (state)
			{
				case PREPARED:
				case STARTED:
				case PAUSED:
					currentRate = handlePlaybackRateRequest();
					break;
			}
		}
		
		return currentRate;
	}
	
	@Override
	public void setPlaybackRate(final float rate) 
	{
		final String pluginId = getPluginId();

		// Checked before validity, so an unsupported player only logs even when it is invalid.
		if (!isPlaybackRateAdjustmentSupported())
		{
			CoreManager.aLog().d(SystemMessageID.SYS044, "Cannot adjust playback speed to " + pluginId + " as native player does not support variable speed");
		}
		else if (!isValid())
		{
			abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set playback rate in a invalid " + pluginId + " player").build());
		}
		else 
		{
			final Handler handler = getMediaPlayerHandler();
			if (handler != null)
			{
				handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) 
				{
					@Override
					public void execute(BasicAbstractPlayer reference) throws Exception 
					{					
						//play speed is applied regardless of the player state
						reference.handlePlaybackRateSetRequest(rate);
					}
				});
			}
		}
	}
	
	/*
	 * Video Output
	 */
	
	@Override
	public VideoScalingMode getScalingMode() 
	{
		// An invalid player yields ASPECT_FIT rather than null; otherwise the hook's value is
		// returned as is.
		VideoScalingMode mode = null;
		
		if (!isValid())
		{
			mode = VideoScalingMode.ASPECT_FIT;
			CoreManager.aLog().w(SystemMessageID.SYS045, "Cannot get scaling mode in invalid player - returning default");
		}
		else 
		{
			mode = handleScalingModeRequest();
		}
		
		return mode;
	}
	
	@Override
	public void setScalingMode(final VideoScalingMode mode) 
	{
		final String pluginId = getPluginId();

		if (!isValid())
		{
			abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set scaling mode " + mode.name() + " in a invalid " + pluginId + " player").build());
		}
		else if (!getSupportedScalingModes().contains(mode))
		{
			CoreManager.aLog().d(SystemMessageID.SYS046, "Scaling mode " + mode.name() + " is not supported - cannot set on player " + pluginId);
		}	
		else 
		{
			final Handler handler = getMediaPlayerHandler();
			if (handler != null)
			{
				handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) 
				{
					@Override
					public void execute(BasicAbstractPlayer reference) throws Exception 
					{					
						//state is not verified, the plugin may refuse the request
						reference.handleScalingModeSetRequest(mode);
					}
				});
			}
		}
	}
	
	
	@Override
	public long getBufferingTimeout() {
		// 0 is returned when the player is invalid or the hook throws.
		long timeout = 0;
		
		if (!isValid()) {
			final String pluginId = getPluginId();
			abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set buffering timeout in a invalid " + pluginId + " player").build());
		} else {
			try {
				// Read synchronously on the caller's thread, unlike the setter, which is queued.
				timeout = handleBufferingTimeoutRequest();
			} catch (Exception e) {
				CoreManager.aLog().w(SystemMessageID.SYS047, "Exception requesting buffering timeout due to: " + e);			
			}
		}
		
		return timeout;
	}
	
	@Override
	public void setBufferingTimeout(final long timeout) {
		
		if (!isValid()) {
			final String pluginId = getPluginId();
			abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set buffering timeout in a invalid " + pluginId + " player").build());
		} else {
			final Handler handler = getMediaPlayerHandler();
			if (handler != null) {
				handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) {
					@Override
					public void execute(BasicAbstractPlayer reference) throws Exception {					
						//state is not verified, the plugin may refuse the request
						reference.handleBufferingTimeoutSetRequest(timeout);
					}
				});
			}
		}
	}
	
	@Override
	public void setBitrateThreshold(final int minBitrate, final int maxBitrate) 
	{
		final String pluginId = getPluginId();
		
		// Lack of support is checked first and only logs; an invalid player that does support
		// capping is aborted.
		if (!isBitrateCappingSupported())
		{
			CoreManager.aLog().d(SystemMessageID.SYS048, "Cannot set bitrate capping for " + pluginId + " as it does not support dynamic bitrate capping");
		}
		else if (!isValid())
		{
			abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set bitrate in a invalid " + pluginId + " player").build());
		}
		else 
		{
			final Handler handler = getMediaPlayerHandler();
			if (handler != null)
			{
				handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) 
				{
					@Override
					public void execute(BasicAbstractPlayer reference) throws Exception 
					{					
						//state is not verified, the plugin may refuse the request
						reference.handleBitrateCappingSetRequest(minBitrate, maxBitrate);
					}
				});
			}
		}
	}
	
	/*
	 * Video Output Policy
	 */
	
	@Override
	public EnumSet<PlaybackOutputPolicy> getOutputPolicy() 
	{
		// An invalid player yields an empty set instead of null.
		EnumSet<PlaybackOutputPolicy> outputPolicy = null;
		
		if (!isValid())
		{
			outputPolicy = EnumSet.noneOf(PlaybackOutputPolicy.class);
			CoreManager.aLog().w(SystemMessageID.SYS049, "Cannot get output policy in invalid player - returning empty policy as default");
		}
		else 
		{
			outputPolicy = handleOutputPolicyRequest();
		}
		
		return outputPolicy;
	}
	
	@Override
	public EnumSet<PlaybackOutputPolicy> setOutputPolicy(final EnumSet<PlaybackOutputPolicy> policySet) 
	{
		final String pluginId = getPluginId();
		
		EnumSet<PlaybackOutputPolicy> policy = null;
		
		// Unsupported or invalid players get an empty set back and are not aborted.
		if (!isOutputPolicyManagementSupported())
		{
			CoreManager.aLog().d(SystemMessageID.SYS050, "Cannot set output policy for " + pluginId + " as it is not supported");
			policy = EnumSet.noneOf(PlaybackOutputPolicy.class);
		}
		else if (!isValid())
		{
			CoreManager.aLog().d(SystemMessageID.SYS051, "Cannot set output policy for " + pluginId + " on a dead player");
			policy = EnumSet.noneOf(PlaybackOutputPolicy.class);
		}
		else 
		{
			// Applied synchronously on the caller's thread, unlike the other setters, so the
			// caller receives the policy the subclass reports.
			policy = handleOutputPolicySetRequest(policySet);
		}
		
		return policy;
	}
	
	@Override
	public void setVolume(final float volume) 
	{
		if (!isValid())
		{
			final String pluginId = getPluginId();
			abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set volume in a invalid " + pluginId + " player").build());
		}
		else 
		{
			final Handler handler = getMediaPlayerHandler();
			if (handler != null)
			{
				handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) 
				{
					@Override
					public void execute(BasicAbstractPlayer reference) throws Exception 
					{					
						// No state check; the volume is passed to the hook in whatever state the
						// worker finds.
						reference.handleVolumeSetRequest(volume);
					}
				});
			}
		}
	}
	
	@Override
	public List<String> getAudioTrackLanguages() 
	{
		//Audio track selection is not supported by default
		return null;
	}
	
	@Override
	public String getSelectedAudioTrackLanguage() 
	{
		//Audio track selection is not supported by default
		return null;
	}
	
	@Override
	public void setAudioTrackByLanguage(String iso639code) 
	{
		//Audio track selection is not supported by default
	}
	
	/*
	 * Potential callbacks from video player
	 */
	
	protected void completePrepareRequest()
	{
		// Called by the subclass when preparation finishes; posting it to the worker orders it
		// after requests already queued there.
		final String pluginId = getPluginId();
		
		final Handler handler = getMediaPlayerHandler();
		if (handler != null)
		{
			handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) 
			{
				@Override
				public void execute(BasicAbstractPlayer reference) throws Exception 
				{
					CoreManager.aLog().d(SystemMessageID.SYS052, "Preparing Player " + pluginId + " Complete... Waiting for full buffer");
					
					// This is where a close deferred during PREPARING finishes: the player shuts
					// down instead of becoming PREPARED.
					if (reference.getState() == State.CLOSING)
					{		
						CoreManager.aLog().d(SystemMessageID.SYS053, "Preparing Player " + pluginId + " is complete... But detected closing state - aborting playback");
						
						reference.stopPlaybackProgressReporter();
						reference.handlePlayerShutdownRequest();
					}
					else 
					{
						//Prime buffer monitor
						reference.setBufferState(BufferState.ACTIVE);
						// The state reaches PREPARED only here, and play and seek require it.
						reference.setState(State.PREPARED);
					}
					
					//Stop the buffering timer started while preparing
					reference.stopBufferingTimer();
				}
			});
		}
	}
	
	/**
	 * Teardown after the subclass's shutdown; timers stop on the caller's thread and the rest runs
	 * on a pool thread.
	 */
	public void completeShutdown()
	{
		final String pluginId = getPluginId();
		
		//cleanup everything...
		stopBufferingTimer();
		stopPlaybackProgressReporter();
		
		CoreManager.aCore().getNoWaitThreadPool().post(new PlayerRunnable<BasicAbstractPlayer>(this) 
		{
			@Override
			public void execute(BasicAbstractPlayer reference) throws Exception 
			{					
				// Holds the same lock as getMediaPlayerHandler, so no new worker can be created
				// between clearing active and nulling the field.
				synchronized (reference)
				{
				if (reference.playerHandler != null)
				{
					reference.active.set(false);
			
					// Queued requests and pending progress ticks are dropped before the looper
					// quits, so none of them runs against a closing player.
					reference.playerHandler.removeCallbacksAndMessages(null);
					reference.playerHandler.getLooper().quit();
					reference.playerHandler  = null;
				}
				}
				
				//move to closed state and inform listeners
				try
				{
					// CLOSED is set even if no worker was ever created; a failure here is logged
					// so the completion message is still written.
					reference.setState(State.CLOSED);
				}
				catch (Exception e) 
				{
					CoreManager.aLog().w(SystemMessageID.SYS054, "Exception transitioning to closed state due to " + e);
				}
				
				CoreManager.aLog().d(SystemMessageID.SYS055, "Completed Player " + pluginId + " Shutdown...");					
			}
		});
	}
	
	protected void completePlayback()
	{
		final Handler handler = getMediaPlayerHandler();
		if (handler != null)
		{
			handler.post(new PlayerRunnable<BasicAbstractPlayer>(this) 
			{
				@Override
				public void execute(BasicAbstractPlayer reference) throws Exception
				{
					reference.stopPlaybackProgressReporter();
					reference.stopBufferingTimer();
					reference.setState(State.FINISHED);
                    // The cache is reset so getCachedCurrentPosition reads 0 after completion,
                    // before listeners learn of it through onFinished.
                    reference.cachedCurrentPosition = 0;
                    reference.cachedDuration = 0;
					reference.mListeners.onFinished(StopReason.COMPLETE);		
				}
			});
		}
	}

	protected void reportMinorPlaybackError(PlaybackMinorError.Builder errBuilder) 
	{
		// The plugin id is stamped as the domain; if no listeners are set, the error is only
		// logged.
		errBuilder.setDomain(getPluginId());
		
		final PlaybackMinorError error = errBuilder.build();
		
		if (mListeners != null)
		{
			this.mListeners.onMinorError(error);
		}
		else 
		{
			CoreManager.aLog().e(SystemMessageID.SYS056, "Minor playback error:\n" + error.toString());
		}
	}
	
	protected void handleHdmiAudioPlug(boolean plugState)
	{
	}
	
	/**
	 * Start the buffering timeout; playback is aborted if the buffer is still empty when it expires
	 * 
	 * @param milliseconds Number of milliseconds to wait until buffer timer expires
	 */
	protected synchronized void startBufferingTimer(long milliseconds)
	{
		// The timer is armed only while the buffer is EMPTY; otherwise the call does nothing and
		// any existing timer keeps running.
		if (PlayerInterface.BufferState.EMPTY == getBufferState()) {
			CoreManager.aLog().d(SystemMessageID.SYS057, "starting buffering timer");
			
			//If there is an existing timer stop this before setting a new one...
			stopBufferingTimer();
			
			// The task cannot see its own Future before schedule returns, so the holder lets it
			// check later whether it is still the current timer.
			final Future[] timerHolder = new Future[1];
			bufferingTimer = timerHolder[0] = CoreManager.aCore().getScheduledThreadPool().schedule(new PlayerRunnable<BasicAbstractPlayer>(this) 
			{
				@Override
				public void execute(BasicAbstractPlayer reference) throws Exception 
				{
					final BufferState bufState = reference.getBufferState();
	
					CoreManager.aLog().d(SystemMessageID.SYS058, 
							"[buffer] buffer timeout in state: " + bufState.name());
						
					// Checked again at expiry; if the buffer has refilled, the timer just clears
					// itself.
					if (bufState == BufferState.EMPTY)
					{
						reference.abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_BUFFER_EXHAUSTED).setErrorDescription("Plugin Player detected buffer time out.").build());
					}
					
					synchronized (reference)
					{
						// A newer timer that replaced this one is left in place.
						if (reference.bufferingTimer == timerHolder[0])
						{
							reference.bufferingTimer = null;
						}
					}
				}
				
			}, milliseconds, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Cancel buffering timer
	 */
	protected synchronized void stopBufferingTimer() {
		if (bufferingTimer != null) {
			CoreManager.aLog().d(SystemMessageID.SYS059, "stopping timer");
			// cancel(true) also interrupts the task if it is already running.
			bufferingTimer.cancel(true);
			bufferingTimer = null;
		}
	}
	
	/*
	 * Playback Progress Reporting
	 */
	
	/**
	 * Start or Restart Playback Progress Reporting
	 */
	public synchronized void startPlaybackProgressReporter()
	{
		// The guard keeps a second start from creating a parallel chain.
		if (progressReporting == false) {
			CoreManager.aLog().d(SystemMessageID.SYS060, "start reporter");
			progressReporting = true;
			scheduleProgressUpdate();
		}
	}
	
	/**
	 * Stop Playback Progress Reporting
	 */
	protected synchronized void stopPlaybackProgressReporter()
	{
		CoreManager.aLog().d(SystemMessageID.SYS062, "stop reporter");
		// Only the flag is cleared; a tick already posted still runs once, and its reschedule then
		// sees false and ends the chain.
		if (progressReporting) {
			progressReporting = false;
		}
	}

    /**
     * Get the cached current time
     *
     * @return the last reported playback position
     */
    public long getCachedCurrentPosition()
    {
        // The value comes from the last progress report or from cacheCurrentPositionAndDuration,
        // not from a fresh query to the player.
        return cachedCurrentPosition;
    }

    /**
     * Get the cached duration
     *
     * @return the last reported duration
     */
    protected long getCachedDuration()
    {
        return cachedDuration;
    }

	/*
	 * Private - Begin
	 */
	
	
	private synchronized void scheduleProgressUpdate() 
	{		
		// Called at chain start and at the end of every valid tick.
		if (progressReporting == false) 
		{
			CoreManager.aLog().d(SystemMessageID.SYS063, "will not schedule updates as progress reporting is inactive");
		}
		else if (!isValid())
		{
			CoreManager.aLog().d(SystemMessageID.SYS064, "will not schedule updates as we are not active...");
			// The flag is cleared here, so the chain stays stopped even if the player were valid
			// again.
			progressReporting = false;
		}
		else
		{
			/*
			 * Schedule the next progress update, taking the current
			 * player position into consideration. This ensures that 
			 * progress updates are spaced out evenly at PROGRESS_INTERVAL_MS
			 * regardless of when they start.
			 */
			final long updateDelay;
			
			if (getState() == State.STARTED)
			{
				// The delay targets the next whole second of position; for 3450 ms it is 1000 -
				// 450 = 550. If position is Long.MIN_VALUE, the remainder is -808, so the delay is
				// 1808.
				updateDelay = PROGRESS_INTERVAL_MS - (getCurrentTime() % PROGRESS_INTERVAL_MS);
			}
			else 
			{
				updateDelay = PROGRESS_INTERVAL_MS;
			}
			
			final Handler handler = getMediaPlayerHandler();
			if (handler != null)
			{
				handler.removeCallbacks(progressUpdater);
				// Example: position 1850 gives a 150 ms delay, below 200, so the tick is posted
				// after 1150 ms.
				handler.postDelayed(progressUpdater, updateDelay < MIN_PROGRESS_DELAY_MS ? updateDelay + PROGRESS_INTERVAL_MS : updateDelay);
			}
		}
	}
	
	/**
	 * Runs on the worker through ProgressUpdateRunnable.
	 */
	private void updateProgress() 
	{	
		if(!isValid())
		{
			progressReporting = false;
			
			CoreManager.aLog().w(SystemMessageID.SYS065, "Progress Reporter indicating time unusable for plugin");
		}
		else 
		{
			long currentTime = getCurrentTime();
			long duration = getDuration();
			
			// Position 0 or unavailable skips the report but still reschedules below.
			if (currentTime > 0)
			{
				//If duration is known, update it to our time played if it is less
				if (currentTime > duration && duration != -1) {
					CoreManager.aLog().d(SystemMessageID.SYS066, "Duration is smaller then time played - updating duration from: " + duration + " to " + currentTime);
					duration = currentTime;
				}
				
				boolean updateProgress = false;
				if (getSeekingState() == SeekingState.ACTIVE) 
				{
					
					/*
					 *  We're in a seek. The seek is considered complete once two consecutive
					 *  positions are within the tolerance scaled by the playback rate.
					 */
					long currentTolerance = (long) (SEEK_TOLERANCE_MS * getPlaybackRate());
					
					// At rate 1.0 the tolerance is 1100: the first tick after a seek stores, say,
					// 10000; a next sample of 11000 has delta 1000 and completes the seek, while
					// 25000 is stored as the new reference. At rate 2.0 the tolerance becomes
					// 2200.
					if (lastSeekTime == UNSET_TIME || Math.abs(currentTime - lastSeekTime) > currentTolerance) 
					{
						//Make sure to store the current position
						CoreManager.aLog().d(SystemMessageID.SYS068, "Skipping time update: " + currentTime + " duration " + duration + " due to seeking");
						
						lastSeekTime = currentTime;
					}
					else 
					{					
						CoreManager.aLog().d(SystemMessageID.SYS069, "Seeking Complete for the time update: " + 
								currentTime + " duration " + duration + " delta " + (currentTime - lastSeekTime));
						
						updateProgress = true;
						
						setSeekingState(SeekingState.NONE);
						// Reset so the next seek starts without a reference sample.
						lastSeekTime = UNSET_TIME;
					}					
				}
				else 
				{
					updateProgress = true;
				}
				
				if (updateProgress)
				{
					reportProgress(currentTime, duration);
				}		
			}
			
			// Reschedules after skipped ticks too, so a seek keeps being sampled until it settles.
			scheduleProgressUpdate();
		}
	}
	
	private void reportProgress(long currentTime, long duration) 
	{		
        /*
         * Cache the current values
         */
        cacheCurrentPositionAndDuration(currentTime, duration);

		// notify time elapsed & duration
		this.mListeners.onPlaybackProgressChanged(cachedCurrentPosition, cachedDuration);
	}

    /**
     * Cache the current position and duration, reported to the listeners
     *
     * @param currentTime
     * @param duration
     */
    public void cacheCurrentPositionAndDuration(long currentTime, long duration)
    {
        // Every progress report overwrites these, so values set from elsewhere last only until the
        // next report.
        cachedCurrentPosition = currentTime;
        cachedDuration = duration;
    }

	/*
	 * Private - End
	 */

	private class HdmiAudioPlugBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Values of the plug-state extra; any other value, including the -1 default, is ignored.
		 */
		private static final int PLUG_STATE_UNPLUGGED 	= 0;
		private static final int PLUG_STATE_PLUGGED 	= 1;
		/**
		 * Held weakly so that a receiver left registered does not keep a discarded player alive.
		 */
		private final WeakReference<BasicAbstractPlayer> playerRef;
		
        public HdmiAudioPlugBroadcastReceiver(final BasicAbstractPlayer player) {
			playerRef = new WeakReference<BasicAbstractPlayer>(player);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.media.action.HDMI_AUDIO_PLUG")) {
				if (isInitialStickyBroadcast() == false) {	//skip the HDMI_AUDIO_PLUG sticky intent at startup
					
					BasicAbstractPlayer player = playerRef.get();
					
					if (player == null) {
						CoreManager.aLog().w(SystemMessageID.SYS070, "Hdmi Audio plug listener notified but player has been deleted.");
					} else {
						int plugState = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
						switch (plugState) {
						case PLUG_STATE_PLUGGED:
							CoreManager.aLog().d(SystemMessageID.SYS071, "HDMI audio plugged");
							player.mListeners.onHDMIPlugStateChanged(true);
							break;
							
						case PLUG_STATE_UNPLUGGED:
							CoreManager.aLog().d(SystemMessageID.SYS072, "HDMI audio unplugged");
							player.mListeners.onHDMIPlugStateChanged(false);
							break;
						}
					}
				}
			}
		}
		
		public void registerHdmiPlugBroadcastListener() {
			// Only available from API 21 (Android 5.0)
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Registered against the outer player's context.
				IntentFilter intentFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
				mContext.registerReceiver(this, intentFilter);
	        }
		}

		public void unregisterHdmiPlugBroadcastListener() {
			// Only available from API 21 (Android 5.0)
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				try {
					// Wrapped because close and abort both unregister and abort can run before
					// prepare registered; Android throws when a receiver that is not registered is
					// removed.
					mContext.unregisterReceiver(this);
				} catch(Exception e) {
					CoreManager.aLog().w(SystemMessageID.SYS073, "Exception unregister HdmiPlugBroadcastListener: "+ e);
				}
	        }
		}
	}
	
	/**
	 * Control hooks such as this one are called on the worker thread, after the state check in the
	 * posted task.
	 */
	protected abstract void handlePrepareRequest() throws Exception;	

	protected abstract void handlePlayRequest() throws Exception;	
	
	protected abstract void handlePauseRequest() throws Exception;	
	
	protected abstract void handleSeekRequest(long seekPosition, long toleranceBefore, long toleranceAfter) throws Exception;
	
	/**
	 * Called from close or abort on the caller's thread, or on the worker from
	 * completePrepareRequest.
	 */
	protected abstract void handlePlayerShutdownRequest();


	/**
	 * Query hooks such as this one are called directly on the caller's thread, with no posting.
	 */
	protected abstract long handleDurationRequest();
	
	protected abstract BufferedRange handleBufferedDurationRequest();
	
	protected abstract long handleCurrentTimeRequest();
		
	protected abstract float handlePlaybackRateRequest();	
	
	protected abstract void handlePlaybackRateSetRequest(float playbackRate);

	
	//video output
	protected abstract VideoScalingMode handleScalingModeRequest();	
	protected abstract void handleScalingModeSetRequest(VideoScalingMode scalingMode);	

	protected abstract long handleBufferingTimeoutRequest();

	protected abstract void handleBufferingTimeoutSetRequest(final long timeout);

	protected abstract void handleBitrateCappingSetRequest(final int minBitrate, final int maxBitrate);

	
	protected abstract EnumSet<PlaybackOutputPolicy> handleOutputPolicyRequest();
	protected abstract EnumSet<PlaybackOutputPolicy> handleOutputPolicySetRequest(EnumSet<PlaybackOutputPolicy> outputPolicy);
	
	protected abstract void handleVolumeSetRequest(float volumeLevel);

    // Holds the player weakly; once the player is gone the progress updates stop.

    private static final class ProgressUpdateRunnable implements Runnable
    {
        private final WeakReference<BasicAbstractPlayer> playerRef;

        private ProgressUpdateRunnable(final BasicAbstractPlayer player)
        {
            playerRef = new WeakReference<BasicAbstractPlayer>(player);
        }

        @Override
        public final void run()
        {
            BasicAbstractPlayer player = playerRef.get();
            if(player == null)
            {
                CoreManager.aLog().w(SystemMessageID.SYS074, "Referenced player has been GCed. Abort the progress update.");
            }
            else if(!player.isValid())
            {
                // An invalid player ends the chain here without rescheduling.
                player.progressReporting = false;

                CoreManager.aLog().w(SystemMessageID.SYS075, "Progress Reporter indicating time unusable for plugin");
            }
            else
            {
                player.updateProgress();
            }
        }
    }

	/**
	 * Installed on the worker handler; any throwable that reaches it aborts the player on the
	 * thread that reported it, as a native unknown error wrapped into a plugin unknown error.
	 */
	private static class BasicAbstractPlayerExceptionHandler extends ExceptionHandler<BasicAbstractPlayer> 
	{
		public BasicAbstractPlayerExceptionHandler(final BasicAbstractPlayer basicPlayer) 
		{
			super(basicPlayer);
		}

		@Override
		public void handle(final BasicAbstractPlayer basicPlayer, final Throwable throwable) 
		{
			// Uncaught exceptions on the player thread abort playback
			basicPlayer.abortPlaybackWithError(
					new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.GENERAL_UNKNOWN_ERROR)
							.setErrorDescription("Uncaught exception was detected inside " + basicPlayer.getPluginId() + ". Player will be aborted.")
							.setException(throwable)
							.build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, "Unexpected exception occurred inside Plugin Player")
			);
		}
	}
}

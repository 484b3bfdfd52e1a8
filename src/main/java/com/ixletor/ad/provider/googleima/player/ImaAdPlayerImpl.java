/*
 * VideoView-based ad player that reports playback transitions to registered callbacks and tracks
 * its own AdState. At construction the view wraps itself in a FrameLayout; setAnchorView stores a
 * parent group, and addVideoView and removeVideoView attach or detach that container there, so the
 * anchor must be set first. Completion and error handling are wired through the superclass
 * listener setters, and the public setters then throw. start, pause, stop and both listeners move
 * mPlaybackState, which decides whether start reports onPlay or onResume.
 */
package com.ixletor.ad.provider.googleima.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixletor.ad.AdPlaybackController.AdState;
import com.ixletor.core.config.exposed.CoreManager;

import java.util.ArrayList;
import java.util.List;

public class ImaAdPlayerImpl extends VideoView implements ImaAdPlayer {

    private FrameLayout mVideoContainer;
    private MediaController mMediaController;
    private ViewGroup mRenderView;
    private AdState mPlaybackState;
    /**
     * Callbacks are notified in the order added, and one added twice is notified twice.
     */
    private final List<ImaAdPlayer.PlayerCallback> mVideoPlayerCallbacks = new ArrayList<ImaAdPlayer.PlayerCallback>(1);


    public ImaAdPlayerImpl(Context context) {
        super(context);
        init(context);
    }

    public ImaAdPlayerImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImaAdPlayerImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mPlaybackState = AdState.NOT_RUNNING;

        setupMediaController(context);
        initVideoContainer(context);
        // Listeners are registered through super because this class's own listener setters throw.
        registerListeners();
    }

    private void initVideoContainer(Context context) {
        mVideoContainer = new FrameLayout(context);

        ViewGroup.LayoutParams imaAdVideoContainerParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);

        // This view becomes the container's child; addVideoView later attaches the container, not
        // the view itself, to the anchor.
        mVideoContainer.addView(this,imaAdVideoContainerParams);
    }

    private void setupMediaController(Context context) {
        mMediaController = new MediaController(context);
        mMediaController.setAnchorView(this);
        // Places this view's surface above other media surfaces, while still below the window
        // itself.
        setZOrderMediaOverlay(true);
    }

    private void registerListeners() {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // FINISHED is neither PAUSED nor NOT_RUNNING, so a later start fires no callback
                // until stop resets the state to NOT_RUNNING.
                mPlaybackState = AdState.FINISHED;
                resetMediaPlayer(mediaPlayer);

                for (PlayerCallback cb : mVideoPlayerCallbacks) {
                    cb.onCompleted();
                }
            }
        });

        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // With NOT_RUNNING the next start reports onPlay, and stop does nothing.
                mPlaybackState = AdState.NOT_RUNNING;
                resetMediaPlayer(mediaPlayer);

                for (PlayerCallback cb : mVideoPlayerCallbacks) {
                    cb.onError(getErrorInfo(what, extra));
                }

                // return true - to handle video playback error
                return true;
            }
        });
    }

    /*
     *  clean up the media player before it is returned into undefined state
     */
    private void resetMediaPlayer(MediaPlayer mediaPlayer) {

        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            // Rebinds the reset player to this view's surface holder so it can render again.
            mediaPlayer.setDisplay( getHolder() );

        }catch (IllegalArgumentException iae){
            CoreManager.aLog();
            new StringBuilder("MediaPlayer reset failed due to: ").append(iae.getMessage());
        }
    }

    private String getErrorInfo(int what, int extra) {
        String errorInfo;

        // Example: MEDIA_ERROR_SERVER_DIED with MEDIA_ERROR_IO yields "MEDIA_ERROR_SERVER_DIED:
        // MEDIA_ERROR_IO"; unmatched codes fall to the defaults, giving for instance
        // "MEDIA_ERROR_UNKNOWN: MEDIA_ERROR_SYSTEM".
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorInfo = "MEDIA_ERROR_SERVER_DIED";
                break;
            default:
                errorInfo = "MEDIA_ERROR_UNKNOWN";
        }

        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                errorInfo += ": MEDIA_ERROR_IO";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                errorInfo += ": MEDIA_ERROR_MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorInfo += ": MEDIA_ERROR_TIMED_OUT";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorInfo += ": MEDIA_ERROR_UNSUPPORTED";
                break;
            default:
                errorInfo += ": MEDIA_ERROR_SYSTEM";
        }

        return errorInfo;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        // Throwing keeps the listeners set in registerListeners in place, so state tracking and
        // callbacks keep working.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        throw new UnsupportedOperationException();
    }


    @Override
    public void play() {
        start();
    }

    @Override
    public void start() {
        super.start();

        // PAUSED reports onResume and NOT_RUNNING reports onPlay; STARTED and FINISHED report
        // nothing, yet every path ends in STARTED.
        switch (mPlaybackState) {
            case PAUSED:
                for (PlayerCallback cb : mVideoPlayerCallbacks) {
                    cb.onResume();
                }
                break;

            case NOT_RUNNING:
                for (PlayerCallback cb : mVideoPlayerCallbacks) {
                    cb.onPlay();
                }
                break;
            default:
                break;
        }

        mPlaybackState = AdState.STARTED;
    }


    @Override
    public void setVideoPath(String path) {
        try {
            // An IllegalStateException is caught and not rethrown, so this call gives the caller
            // no failure signal.
            super.setVideoPath(path);
        } catch (IllegalStateException ise){
            CoreManager.aLog();
            new StringBuilder("Unable to set the video path due to: ").append(ise.getMessage());
        }
    }

    @Override
    public void pause() {
        super.pause();

        // State and callbacks change whatever the superclass was doing, so each repeated pause
        // fires onPause again.
        mPlaybackState = AdState.PAUSED;

        for (PlayerCallback cb : mVideoPlayerCallbacks) {
            cb.onPause();
        }
    }

    @Override
    public void stop() {
        // A second call, or a call after an error, does nothing.
        if (mPlaybackState != AdState.NOT_RUNNING) {
            super.stopPlayback();
            mPlaybackState = AdState.NOT_RUNNING;
        }
    }

    @Override
    public void disablePlaybackControls() {
        // Null removes the controller; enablePlaybackControls restores the instance created in
        // setupMediaController.
        setMediaController(null);
    }

    @Override
    public void enablePlaybackControls() {
        setMediaController(mMediaController);
    }

    @Override
    public void addPlayerCallback(ImaAdPlayer.PlayerCallback callback) {
        mVideoPlayerCallbacks.add(callback);
    }


    @Override
    public void removePlayerCallback(ImaAdPlayer.PlayerCallback callback) {
        mVideoPlayerCallbacks.remove(callback);
    }

    @Override
    public void setAnchorView(ViewGroup renderingView) {

        // A null view is logged and ignored, keeping any earlier anchor.
        if(renderingView == null){
            CoreManager.aLog();
            return;
        }

        mRenderView = renderingView;
    }


    @Override
    public boolean isAdPlaying() {
        // FINISHED and NOT_RUNNING both count as not playing.
        return (mPlaybackState == AdState.PAUSED || mPlaybackState == AdState.STARTED);
    }

    @Override
    public void addVideoView() {

        if(mRenderView != null) {

            // The child gets its own MATCH_PARENT params, so mRenderView keeps its own size.
            ViewGroup.LayoutParams imaAdVideoContainerParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

            // Calling this twice without removeVideoView makes Android throw, since the container
            // already has a parent.
            mRenderView.addView(mVideoContainer, imaAdVideoContainerParams);
        }
    }

    @Override
    public void removeVideoView() {

        if(mRenderView != null) {
            // Uses the current anchor, so changing anchors between add and remove leaves the
            // container under the old one.
            mRenderView.removeView(mVideoContainer);
        }
    }
}

/*
 * Connects a pool of PlaybackControllers to system media inputs: a MediaSessionCompat, audio
 * focus, the noisy-audio broadcast and, below API 21, a remote-control receiver. Nothing is built
 * in the constructor. The first registerPlaybackController call creates everything, and
 * unregistering the last controller tears it all down and nulls every field, so a later
 * registration rebuilds from scratch. Controllers drive moveToPlayingState, moveToPausedState and
 * updateMediaSessionPlaybackState. Two nested listeners hold the manager weakly and route noisy,
 * focus-loss, focus-gain and focus-error events back into it.
 */
package com.ixletor.vstb.hidden.player.v4;

import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.system.RemoteControlReceiver;
import com.ixletor.vstb.hidden.player.v4.system.AudioFocusManager;
import com.ixletor.vstb.hidden.player.v4.system.MediaSessionCallback;
import com.ixletor.vstb.hidden.player.v4.system.MediaSessionCallbackAdapterImpl;
import com.ixletor.vstb.hidden.player.v4.system.PlaybackNoisyReceiver;
import com.ixletor.vstb.hidden.player.v4.system.PlaybackNoisyReceiverManager;
import com.ixletor.vstb.hidden.player.v4.system.RemoteControlReceiverListenerManager;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>Manages the external triggers such as the media session, the audio focus and the audio becoming noisy
 * for the registered {@link PlaybackController}s.
 */
public final class ExternalEventManager {

    /**
     * Folded into every character that the outer decode produces, together with the two fields
     * below; being static, they are shared by all calls.
     */
    private static char decodeXorChar = '\u0630';
    private static long decodeXorLong = 0L;
    private static int decodeXorInt = 0;

    /**
     * Reused across updates; setActions and setState overwrite the previous values, so each build
     * reflects only the latest call.
     */
    private PlaybackStateCompat.Builder playbackStateBuilder;
    /**
     * Non-null only between initialize and releaseSession, so register and unregister use it as
     * the "initialized" flag.
     */
    private MediaSessionCompat mediaSession;
    private AudioFocusManager audioFocusManager;
    private AudioFocusManager.AudioFocusManagerListener audioFocusListener;
    private PlaybackNoisyReceiverManager noisyReceiverManager;
    private PlaybackNoisyReceiver.Listener noisyReceiverListener;
    private Context context;
    /**
     * Created in initialize and nulled in releaseSession; every reader checks for null, since
     * callbacks can arrive after release.
     */
    private Queue<PlaybackController> controllers;
    /**
     * Read only when routing audio focus errors back to the owning controller.
     */
    private Map<PlaybackController, PlaybackControllerInternalReference> controllerReferences;
    /**
     * Receives every registered controller so that media session callbacks and, below API 21,
     * remote-control events reach them.
     */
    private MediaSessionCallbackAdapterImpl mediaSessionCallbackAdapter;
    // only used below API 21
    private RemoteControlReceiverListenerManager remoteControlListenerManager;

    /**
     * Default constructor for {@code ExternalEventManager}.
     *
     * @param context          The Context.
     */
    public ExternalEventManager(Context context) {
        // Only the context is kept here; it is used later by initialize and createMediaSession.
        this.context = context;
    }

    /**
     * Registers a {@link PlaybackController} and its <code>PlayerInterface</code> to the pool of players managed
     * by the audio focus library.
     *
     * @param playerInterface           the player associated (attached) to the {@code controller}
     * @param playbackControllerToStore reference to the {@link PlaybackController} to store and to process with
     *                                  the audio focus library
     * @param playbackControllerInternalReference
     *                                  internal reference of the {@link PlaybackController}, notified of
     *                                  audio focus errors
     */
    public final void registerPlaybackController(PlayerInterface playerInterface,
                                                 PlaybackController playbackControllerToStore,
                                                 PlaybackControllerInternalReference playbackControllerInternalReference) {
        // Either nothing was ever registered or the last controller was unregistered; both cases
        // rebuild all collections, listeners and the session.
        if (null == mediaSession) {
            initialize();
        }

        // The queue itself accepts duplicates, so this check keeps a controller registered twice
        // as a single entry.
        if (!controllers.contains(playbackControllerToStore)) {
            controllers.add(playbackControllerToStore);
        }
        // The first internal reference stored for a controller is kept; registering again with a
        // different reference does not replace it.
        if (null == controllerReferences.get(playbackControllerToStore)) {
            controllerReferences.put(playbackControllerToStore, playbackControllerInternalReference);
        }

        // Unlike the two checks above, these calls run on every registration, including repeated
        // ones.
        audioFocusManager.registerPlayerInterface(playbackControllerToStore, playerInterface);
        mediaSessionCallbackAdapter.addPlaybackController(playbackControllerToStore);
    }

    /**
     * Creates the media session, attaching the media callback when the configuration allows it.
     *
     * @return a {@code MediaSessionCompat}
     */
    private MediaSessionCompat createMediaSession() {
        final MediaSessionCompat mediaSession;
        // The component passed as the session's media-button receiver, pointing at
        // RemoteControlReceiver.
        final ComponentName eventReceiver =  new ComponentName(context, RemoteControlReceiver.class);

        // The tag is the class's simple name, and the null argument leaves the media-button
        // PendingIntent unset.
        mediaSession = new MediaSessionCompat(context, this.getClass().getSimpleName(), eventReceiver, null);

        // When this runtime flag is false, no callback or handling flags are set, so the session
        // only publishes state and receives no commands.
        boolean isCallbackReceivedAllowed = LibraryManager.getInstance().
                getConfiguration().
                getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_HANDLE_MEDIA_CALLBACK_EVENTS);
        if ( isCallbackReceivedAllowed) {
            // the `MediaSessionCallback` receives the commands coming from outside sources
            mediaSession.setCallback(MediaSessionCallback.newInstance(mediaSessionCallbackAdapter));
            // Asks the platform to route media buttons and transport controls to the callback set
            // just above.
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        }
        return mediaSession;
    }

    /**
     * Pushes the given {@link PlaybackControllerState} to the media session.
     *
     * @param state     the new state to process
     */
    public final void updateMediaSessionPlaybackState(PlaybackControllerState state) {
        // Before the first registration and after release, there is nothing to publish, so the
        // state is dropped.
        if (controllers == null) {
            return;
        }
        // Each controller builds and pushes its own state in queue order. With controllers A then
        // B registered, the session ends holding B's position.
        for (PlaybackController controller : controllers) {
            if (null == controller) {
                CoreManager.aLog();
                decode("", new String(new char[1]), new String(new char[3]), 1731563756, '\u8cb4').intern();
                return;
            }

            // The action mask depends only on the state, so it is the same for every controller in
            // the loop.
            playbackStateBuilder.setActions(buildPlaybackActions(state));

            // A duration of Long.MAX_VALUE is treated as having no position, and -1 is the
            // session's unknown-position value. The noisy listener skips these same controllers.
            long currentPosition = -1L;
            if (controller.getDuration() != Long.MAX_VALUE) {
                currentPosition = controller.getCurrentTime();
            }

            // The speed is fixed at 1.0 with elapsedRealtime as the update time, so session
            // clients extrapolate the position at normal speed from this moment.
            playbackStateBuilder.setState(state.getStateCompat(), currentPosition, /* speed */ 1.0f, SystemClock
                    .elapsedRealtime());

            PlaybackStateCompat playbackStateCompat = playbackStateBuilder.build();

            CoreManager.aLog();
            new StringBuilder().append(decode("", new String(new char[1]), new String(new char[3]), 0, '\0').intern()).append(playbackStateCompat);
            if (mediaSession != null) {
                // A failure here is caught inside the loop, so the remaining controllers still get
                // their update.
                try {
                    mediaSession.setPlaybackState(playbackStateCompat);
                } catch (Exception exception) {
                    CoreManager.aLog();
                    new StringBuilder().append(decode("", new String(new char[1]), new String(new char[3]), 310203291, '\0').intern())
                            .append(Log.getStackTraceString(exception));
                }
            }
        }
    }

    /**
     * Exactly one of PLAY or PAUSE is set. For STARTED the mask is
     * PAUSE|STOP|FAST_FORWARD|REWIND|SEEK_TO; any other state gets PLAY in place of PAUSE.
     */
    private long buildPlaybackActions(PlaybackControllerState state) {
        long playbackActionMask = 0;
        playbackActionMask |= (state == PlaybackControllerState.STARTED) ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY;
        playbackActionMask |= PlaybackStateCompat.ACTION_STOP;
        playbackActionMask |= PlaybackStateCompat.ACTION_FAST_FORWARD;
        playbackActionMask |= PlaybackStateCompat.ACTION_REWIND;
        playbackActionMask |= PlaybackStateCompat.ACTION_SEEK_TO;
        return playbackActionMask;
    }

    /**
     * Requests the audio focus, registers the noisy receiver and activates the media session when the playback
     * is in progress.
     *
     * @param controller    the controller requesting the audio focus.
     */
    public final void moveToPlayingState(PlaybackController controller) {

        // The audio focus manager is null before initialize and after releaseSession, and then the
        // focus request is skipped.
        if (null != audioFocusManager) {
            audioFocusManager.requestAudioFocus(controller);
        }

        // While registered, headphones being unplugged reach NoisyReceiverManagerListener, which
        // pauses the finite-duration controllers.
        noisyReceiverManager.register();

        try {
            if (mediaSession != null) {
                // The session is activated only when inactive. Its exceptions are caught, so the
                // focus request and receiver registration above stay in effect.
                if (!mediaSession.isActive()) {
                    mediaSession.setActive(true);
                }
            }
        } catch (Exception exception){
        CoreManager.aLog();
        new StringBuilder().append(decode("", new String(new char[1]), new String(new char[3]), 0, '\0').intern())
                .append(Log.getStackTraceString(exception));
        }
    }

    /**
     * Abandons the audio focus and unregisters the noisy receiver when the playback is paused.
     */
    public final void moveToPausedState() {
        // abandonAudioFocus takes no controller, so pausing any one controller gives up focus for
        // the whole pool.
        if (null != audioFocusManager) {
            audioFocusManager.abandonAudioFocus();
        }
        noisyReceiverManager.unregister();
    }

    /**
     * <p>Unregisters a {@code PlayerInterface} from the collection of players registered into the audio focus system.
     * Releases the media session if this is the last {@linkplain PlaybackController} to unregister.
     *
     * @param playerInterface           {@linkplain PlayerInterface}
     * @param playbackControllerToStore the controller having its player's reference registered by
     *                                  {@code playerInterface}.
     */
    public final void unregisterPlaybackController(PlayerInterface playerInterface,
                                                   PlaybackController playbackControllerToStore) {
        // There is nothing to remove when the manager was never initialized or was already
        // released.
        if (null == mediaSession) {
            CoreManager.aLog();
            decode("", new String(new char[1]), new String(new char[3]), 0, '\u9979').intern();
            return;
        }
        // The controller is removed from each structure it was added to during registration.
        audioFocusManager.removePlayerInterface(playbackControllerToStore, playerInterface);
        controllers.remove(playbackControllerToStore);
        controllerReferences.remove(playbackControllerToStore);
        this.mediaSessionCallbackAdapter.removePlaybackController(playbackControllerToStore);

        // Once the last controller leaves, the session and all listeners are released; the next
        // registration runs initialize again.
        if (controllers.isEmpty()) {
            // no controller left: release the session and its listeners
            releaseSession();
        }
    }

    /**
     * Order matters here: the adapter must exist before the remote-control manager and
     * createMediaSession, which both take it. mediaSession is assigned last, so the "initialized"
     * flag appears only once everything else is built.
     */
    private void initialize() {
        controllers = new ConcurrentLinkedQueue<PlaybackController>();
        controllerReferences = new ConcurrentHashMap<PlaybackController, PlaybackControllerInternalReference>();

        this.audioFocusListener = new AudioFocusManagerListenerImpl(this);
        audioFocusManager = new AudioFocusManager(this.context, this.audioFocusListener);
        this.noisyReceiverListener = new NoisyReceiverManagerListener(this);
        noisyReceiverManager = PlaybackNoisyReceiverManager.newInstance(context, noisyReceiverListener);
        noisyReceiverManager.register();
        playbackStateBuilder = new PlaybackStateCompat.Builder();
        mediaSessionCallbackAdapter = MediaSessionCallbackAdapterImpl.newInstance();

        // Below API 21 only; it is created before the session and registered after it.
        if (!AndroidApiLevelUtils.isApi21()) {
            remoteControlListenerManager = RemoteControlReceiverListenerManager.newInstance(context, mediaSessionCallbackAdapter);
        }

        mediaSession = createMediaSession();

        if (!AndroidApiLevelUtils.isApi21() && null != remoteControlListenerManager) {
            remoteControlListenerManager.register();
        }
    }

    /**
     * Returns early on a second call, since the first call nulls mediaSession.
     */
    private void releaseSession() {
        if (null == this.mediaSession) {
            CoreManager.aLog();
            decode("", new String(new char[1]), new String(new char[3]), 0, '\u4047').intern();
            return;
        }
        // The listeners and audio focus are released and the collections emptied before the
        // session itself is touched.
        noisyReceiverManager.unregister();
        controllers.clear();
        controllerReferences.clear();

        if (null != audioFocusManager) {
            audioFocusManager.abandonAudioFocus();
        }

        if (!AndroidApiLevelUtils.isApi21() && null != remoteControlListenerManager) {
            remoteControlListenerManager.unregister();
        }

        // Deactivation and release sit in separate try blocks, so a failure to deactivate still
        // lets release be attempted.
        try {
            if (mediaSession.isActive()) {
                mediaSession.setActive(false);
            }
        } catch (Exception exception){
            CoreManager.aLog();
            new StringBuilder().append(decode("", new String(new char[1]), new String(new char[3]), -1134887051, '\0').intern())
                    .append(Log.getStackTraceString(exception));
        }

        try {
            this.mediaSession.release();
        } catch (Exception exception) {
            CoreManager.aLog();
            new StringBuilder().append(decode("", new String(new char[1]), new String(new char[3]), 1045207793, '\0').intern())
                    .append(Log.getStackTraceString(exception));
        }

        // Nulling everything lets the objects be collected, and the null mediaSession makes the
        // next registerPlaybackController call initialize again.
        this.mediaSessionCallbackAdapter = null;
        this.playbackStateBuilder = null;
        this.audioFocusListener = null;
        this.audioFocusManager = null;
        this.mediaSession = null;
        this.controllers = null;
        this.controllerReferences = null;
        this.noisyReceiverListener = null;
        this.noisyReceiverManager = null;

        // This manager is only ever created below API 21, which matches the condition in
        // initialize.
        if (!AndroidApiLevelUtils.isApi21()) {
            this.remoteControlListenerManager = null;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(String data, String key, String seed, int offset, char mask) {
        // Works on clones of the key and seed arrays. The mask XORs the first key char and the
        // offset is added to the third seed char, then CharArrayMixer.mix updates both arrays
        // before each output char.
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyState = keyChars.clone();
        char[] seedState = seedChars.clone();
        keyState[0] ^= mask;
        seedState[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            CharArrayMixer.mix(keyState, seedState, index);
            result[index] = (char) (dataChars[index] ^ keyState[(index + 3) % 4] ^ decodeXorLong ^ decodeXorInt ^ decodeXorChar);
        }
        return new String(result);
    }

    /**
     * Holds the manager weakly, so the receiver manager holding this listener does not keep the
     * manager alive. Each callback bails out if the manager was collected or released.
     */
    static final class NoisyReceiverManagerListener implements PlaybackNoisyReceiver.Listener {
        /**
         * XORed into every output character of the nested decode.
         */
        private static long decodeKey = 1599212866230901946L;
        private final WeakReference<ExternalEventManager> managerRef;

        private NoisyReceiverManagerListener(ExternalEventManager externalEventManager) {
            managerRef = new WeakReference<ExternalEventManager>(externalEventManager);
        }

        @Override
        public final void onAudioBecomingNoisy() {
            ExternalEventManager manager = managerRef.get();
            // controllers is null after releaseSession, so late broadcasts are ignored.
            if (manager == null || manager.controllers == null) {
                return;
            }
            Iterator<PlaybackController> controllerIterator = manager.controllers.iterator();
            while (controllerIterator.hasNext()) {
                PlaybackController playbackController = controllerIterator.next();
                if (null == playbackController) {
                    CoreManager.aLog();
                    decode(new String(new char[1])).intern();
                    return;
                }
                // Infinite-duration controllers are skipped rather than stopping the loop. For a
                // queue of A (finite), B (Long.MAX_VALUE) and C (finite), A and C are paused.
                if (playbackController.getDuration() == Long.MAX_VALUE) {
                    CoreManager.aLog();
                    decode(new String(new char[1])).intern();
                    continue;
                }
                playbackController.pause();
            }
        }

        // Decodes an obfuscated string constant.
        private static String decode(String data) {
            // The first char of data is multiplied by each index, so the result is one char
            // shorter than the input.
            char[] dataChars = data != null ? data.toCharArray() : null;
            char first = dataChars[0];
            char[] result = new char[dataChars.length - 1];
            for (int index = 1; index < dataChars.length; index++) {
                result[index - 1] = (char) (dataChars[index] ^ index * first ^ decodeKey);
            }
            return new String(result);
        }
    }

    /**
     * Uses the same weak-reference pattern as the noisy listener, checking the fields each
     * callback needs before using them.
     */
    static final class AudioFocusManagerListenerImpl implements AudioFocusManager.AudioFocusManagerListener {
        private final WeakReference<ExternalEventManager> managerRef;

        private AudioFocusManagerListenerImpl(ExternalEventManager externalEventManager) {
            managerRef = new WeakReference<ExternalEventManager>(externalEventManager);
        }

        @Override
        public final void onAudioFocusLoss(PlaybackController controller) {
            ExternalEventManager manager = managerRef.get();
            // Losing focus only stops listening for noisy events; it neither pauses controllers
            // nor deactivates the session.
            if (manager == null || manager.noisyReceiverManager == null) {
                return;
            }
            manager.noisyReceiverManager.unregister();
        }

        @Override
        public final void onAudioFocusGain(PlaybackController controller) {
            ExternalEventManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // Regaining focus re-runs moveToPlayingState for that controller, which requests focus
            // again, re-registers the noisy receiver and reactivates the session if needed.
            manager.moveToPlayingState(controller);
        }

        @Override
        public final void onAudioFocusError(PlaybackController controller, PlaybackMinorError playbackMinorError) {
            ExternalEventManager manager = managerRef.get();
            if (manager == null || manager.controllerReferences == null) {
                return;
            }
            // Errors are forwarded only to the stored internal reference. A controller that was
            // never registered, or has already been removed, is ignored.
            PlaybackControllerInternalReference reference = manager.controllerReferences.get(controller);
            if (null != reference) {
                reference.notifyOfMinorError(playbackMinorError);
            }
        }
    }
}

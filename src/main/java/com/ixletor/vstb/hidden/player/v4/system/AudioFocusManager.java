package com.ixletor.vstb.hidden.player.v4.system;

import android.content.Context;
import android.media.AudioManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorErrorCode;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AudioFocusManager takes care of Android audio focus handling for playback. Each player must register its interface
 * using the method {@link #registerPlayerInterface(PlaybackController, PlayerInterface)}, and remove it with
 * {@link #removePlayerInterface(PlaybackController, PlayerInterface)} when done.
 */
public final class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
	public interface AudioFocusManagerListener {
		void onAudioFocusLoss(PlaybackController playbackController);
		void onAudioFocusGain(PlaybackController playbackController);
		void onAudioFocusError(PlaybackController playbackController, PlaybackMinorError error);
	}

	private static final long CIPHER_KEY = -7465532997710704208L;
	private static char[] encodedChars;

	static {
		try {
			char[] chars = new char[600];
			ByteBuffer.wrap(new String(new char[2 * 600])
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 600);
			encodedChars = chars;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	private final Map<PlaybackController, PlayerInterface> playerInterfaces = new ConcurrentHashMap<>();

	private final AudioManager audioManager;
	private final AudioFocusManagerListener listener;

	public AudioFocusManager(Context context, AudioFocusManagerListener listener) {
		this.listener = listener;
		audioManager = SystemServiceUtils.getAudioManager(context);
	}

	/**
	 * Registers a playback controller and player interface for a specific playback session in an internal map to keep
	 * an associated record. Used for getting the current playback state and adjusting audio on audio focus changes.
	 *
	 * @param controller the playback controller, must not be null
	 * @param playerInterface the player interface, must not be null
	 */
	public final void registerPlayerInterface(PlaybackController controller, PlayerInterface playerInterface) {
		if (controller == null) {
			throw new IllegalArgumentException(decryptString(45, '\u716d', 0).intern());
		}
		if (playerInterface == null) {
			throw new IllegalArgumentException(decryptString(44, '\u0d8f', 45).intern());
		}
		playerInterfaces.put(controller, playerInterface);
	}

	/**
	 * Removes a playback controller and its player interface from the internal map. This method is the counterpart of
	 * {@link #registerPlayerInterface(PlaybackController, PlayerInterface)} and should be called before releasing the
	 * player so that the playback controller no longer receives the event.
	 *
	 * @param controller the playback controller to remove
	 * @param playerInterface the player interface registered for the controller
	 */
	public final void removePlayerInterface(PlaybackController controller, PlayerInterface playerInterface) {
		if (controller == null) {
			CoreManager.aLog();
			decryptString(72, '\u530a', 89).intern();
			return;
		}
		if (playerInterface == null) {
			CoreManager.aLog();
			decryptString(36, '\uc691', 161).intern();
			return;
		}
		playerInterfaces.remove(controller);
	}

	/**
	 * Requests audio focus for music playback from the Android audio manager and reports a minor error to the
	 * listener if the request is not granted.
	 */
	public final void requestAudioFocus(PlaybackController controller) {
		int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		CoreManager.aLog();
		new StringBuilder().append(decryptString(32, '\ufeb2', 197).intern()).append(result);
		if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			String error = decryptString(38, '\0', 229).intern() + result;
			CoreManager.aLog();
			PlaybackMinorError audioFocusRequestError =
					new PlaybackMinorError
							.Builder(PlaybackMinorErrorCode.AUDIOFOCUS_REQUEST_FAILURE)
							.setDomain(decryptString(23, '\0', 267).intern())
							.setErrorDescription(error)
							.setTimestamp(System.currentTimeMillis())
							.build();
			listener.onAudioFocusError(controller, audioFocusRequestError);
		}
	}

	/**
	 * Abandons the audio focus, removing this listener from the audio manager.
	 */
	public final void abandonAudioFocus() {
		CoreManager.aLog();
		decryptString(23, '\uc57e', 290).intern();
		int result = audioManager.abandonAudioFocus(this);
		if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			CoreManager.aLog();
			new StringBuilder().append(decryptString(54, '\u81a6', 313).intern()).append(result);
		}
	}

	/**
	 * Audio focus change listener callback. Pauses started players on focus loss, lowers the volume on a transient
	 * loss that allows ducking, and resumes paused players on focus gain.
	 *
	 * @param focusChange the audio focus change reported by the audio manager
	 */
	@Override
	public final void onAudioFocusChange(int focusChange) {
		CoreManager.aLog();
		new StringBuilder().append(decryptString(23, '\0', 367).intern()).append(focusChange);
		for (Map.Entry<PlaybackController, PlayerInterface> entry : playerInterfaces.entrySet()) {
			PlayerInterface player = entry.getValue();
			if (player == null) {
				CoreManager.aLog();
				decryptString(24, '\u2ff9', 390).intern();
				continue;
			}
			switch (focusChange) {
				case AudioManager.AUDIOFOCUS_GAIN: {
					resumeIfPaused(entry.getKey(), player);
					if (!player.isMuted()) {
						CoreManager.aLog();
						decryptString(42, '\0', 480).intern();
						player.setVolume(1.0F);
					}
					break;
				}
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
					if (!player.isMuted()) {
						CoreManager.aLog();
						decryptString(39, '\uc857', 522).intern();
						player.setVolume(0.2F);
					}
					break;
				}
				case AudioManager.AUDIOFOCUS_LOSS:
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
					PlayerInterface.State state = player.getState();
					if (state == PlayerInterface.State.STARTED) {
						CoreManager.aLog();
						decryptString(66, '\ueabc', 414).intern();
						listener.onAudioFocusLoss(entry.getKey());
						player.pause();
					}
					break;
				}
				default:
					break;
			}
		}
	}

	private void resumeIfPaused(PlaybackController controller, PlayerInterface player) {
		PlayerInterface.State state = player.getState();
		if (state == PlayerInterface.State.PAUSED) {
			CoreManager.aLog();
			decryptString(39, '\u0344', 561).intern();
			listener.onAudioFocusGain(controller);
			player.play();
		}
	}

	// Decodes a string of the given length from the encoded character table, starting at the given offset.
	private static String decryptString(int length, char key, int offset) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (int) (encodedChars[offset + i] ^ i * CIPHER_KEY ^ key);
		}
		return new String(chars);
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}

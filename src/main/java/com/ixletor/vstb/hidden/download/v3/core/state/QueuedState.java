/*
 * Acts as the queued state of a download task. It turns start, pause, suspend and cancel requests,
 * and the onActive, onNotActive, onComplete and onCancelled callbacks, into moves to Downloading,
 * Paused, Failed, Downloaded or Deleted states, and reports each move to the listener. A cancel
 * that arrives while another transition is in flight is stored in cancelRequested and applied once
 * that transition settles. Most methods are synchronized on this state, while onSuspeneded and
 * onResumable only toggle the task's internal suspension flag.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class QueuedState extends TaskState {

	private static final long ENCODING_KEY = 1948060652382583322L;
	/**
	 * Filled once by the static block, with 1674 chars; each decodeString call reads its own slice
	 * of it.
	 */
	private static char[] sEncodedChars;

	/**
	 * Set only by cancel while a transition other than NONE or CANCELLING is active, then read by
	 * start, onActive, onNotActive and onComplete.
	 */
	private boolean cancelRequested = false;

	static {
		try {
			char[] chars = new char[1674];
			// Each char of the source string encodes to one ISO-8859-1 byte, so its 3348 bytes are
			// read back two at a time as 1674 chars.
			ByteBuffer.wrap(new String(new char[2 * 1674])
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1674);
			sEncodedChars = chars;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public QueuedState(DownloadTask pDownloadTask) {
		super(pDownloadTask);
	}

	@Override
	public CachedState getCachedState() {
		return CachedState.Queued;
	}

	@Override
	public synchronized void start() {
		// While a cancel is pending, the start is not passed to the base class; a log entry is
		// built instead.
		if (cancelRequested) {
			CoreManager.aLog();
			new StringBuilder().append(decodeString(45, '\uf31f', 0).intern())
					.append(mDownloadTask);
		} else {
			super.start();
		}
	}

	@Override
	public synchronized void pause() {
		// Pausing goes straight to PausedState only when no transition is in flight; otherwise the
		// PAUSING attempt is reported as a transition failure.
		if (getActiveTransition() == StateTransition.NONE) {
			CoreManager.aLog();
			decodeString(64, '\0', 45).intern();
			enterState(new PausedState(mDownloadTask));

			getListener().onTaskPaused(mDownloadTask);
		} else {
			handleTransitionFailure(StateTransition.PAUSING);
		}
	}

	@Override
	public synchronized void suspend() {
		CoreManager.aLog();
		decodeString(75, '\u85c8', 109).intern();

		// NOTE: No task state change as this will be suspended
		// internally, the caching layer need not be aware of this.

		getListener().onTaskSuspended(mDownloadTask);
	}

	@Override
	public synchronized void cancel() {
		// With no transition, the cancel starts now; a repeated cancel is only logged; during any
		// other transition, such as STARTING, it is deferred.
		if (getActiveTransition() == StateTransition.NONE) {
			CoreManager.aLog();
			decodeString(32, '\0', 184).intern();
			setActiveTransition(StateTransition.CANCELLING);

			mDownloadTask.internal_cancel();
		} else if (getActiveTransition() == StateTransition.CANCELLING) {
			CoreManager.aLog();
			decodeString(85, '\u2060', 216).intern();
		} else {
			cancelRequested = true;
		}
	}

	@Override
	public synchronized void onActive() {
		StateTransition transition = getActiveTransition();

		if (transition == StateTransition.STARTING) {
			CoreManager.aLog();
			decodeString(70, '\0', 301).intern();

			// The current network status is copied to the task before it enters DownloadingState.
			mDownloadTask.setNetworkStatus(CoreManager.aNetworkManager()
					.getNetworkStatus());

			DownloadingState downloadingState = new DownloadingState(
					mDownloadTask);
			enterState(downloadingState);

			getListener().onTaskStarted(mDownloadTask);

			if (cancelRequested) {
				CoreManager.aLog();
				decodeString(77, '\u439c', 371).intern();
				// The deferred cancel goes to the new DownloadingState, which has just been
				// entered.
				downloadingState.cancel();
			} else {
				CoreManager.aLog();
				decodeString(46, '\u6e48', 448).intern();
			}
		} else {
			handleTransitionFailure(transition);
		}
	}

	@Override
	public synchronized void onNotActive(PluginDownloaderErrorInfo pErrorInfo) {
		StateTransition transition = getActiveTransition();

		// A pending cancel outranks any error: the transition is reset to NONE before the base
		// cancel runs.
		if (cancelRequested) {
			CoreManager.aLog();
			decodeString(64, '\0', 494).intern();

			setActiveTransition(StateTransition.NONE);

			super.cancel();
		} else if (pErrorInfo == null) {
			// Without error info, only STARTING becomes a failure, reported as
			// DOWNLOAD_INVALID_STATE with an unknown plugin error inside; the other transitions
			// are only logged.
			switch (transition) {
			case STARTING: {
				String errorDescription = decodeString(114, '\0', 558).intern();
				CoreManager.aLog();

				PluginDownloaderErrorInfo internalErrorInfo = new PluginDownloaderErrorInfo.Builder(
						PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
						.setErrorDescription(decodeString(65, '\u820c', 672).intern())
						.build();

				enterState(new FailedState(mDownloadTask));
				getListener().onTaskFailed(
						mDownloadTask,
						new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
								.setInternalError(internalErrorInfo)
								.setErrorDescription(errorDescription)
								.build());
			}
				break;
			case PAUSING: {
				CoreManager.aLog();
				decodeString(115, '\0', 737).intern();
			}
				break;
			case SUSPENDING: {
				CoreManager.aLog();
				decodeString(117, '\ubac3', 852).intern();
			}
				break;
			case CANCELLING: {
				CoreManager.aLog();
				decodeString(116, '\0', 969).intern();
			}
				break;
			default: {
				CoreManager.aLog();
				decodeString(121, '\0', 1085).intern();
			}
			}
		} else {
			String errorDescription = String.format(
					decodeString(78, '\0', 1206).intern(), transition, pErrorInfo);

			CoreManager.aLog();
			// With an error, only STARTING or NONE lead to FailedState; for example, PAUSING with
			// an error returns here and the task stays queued.
			if (transition != StateTransition.STARTING
					&& transition != StateTransition.NONE) {
				return;
			}

			enterState(new FailedState(mDownloadTask));
			VSTBErrorInfo.Builder errorInfoBuilder = new VSTBErrorInfo.Builder(
					pErrorInfo).setErrorDescription(errorDescription);
			handleTransitionFailure(transition, errorInfoBuilder.build());
		}
	}

	@Override
	public synchronized void onComplete() {
		CoreManager.aLog();
		decodeString(96, '\0', 1284).intern();

		DownloadedState downloadedState = new DownloadedState(mDownloadTask);
		enterState(downloadedState);

		getListener().onTaskFinished(mDownloadTask);

		// A cancel requested while the download completed is applied to the new DownloadedState.
		if (cancelRequested) {
			CoreManager.aLog();
			new StringBuilder().append(decodeString(79, '\0', 1380).intern())
					.append(mDownloadTask);
			downloadedState.cancel();
		}
	}

	@Override
	public synchronized void onCancelled() {
		StateTransition transition = getActiveTransition();

		// Deletion is accepted only as the end of a CANCELLING transition; any other transition is
		// a failure.
		if (transition == StateTransition.CANCELLING) {
			CoreManager.aLog();
			decodeString(75, '\u2e7f', 1459).intern();

			enterState(new DeletedState(mDownloadTask));
			getListener().onTaskCancelled(mDownloadTask);
		} else {
			CoreManager.aLog();
			new StringBuilder().append(decodeString(49, '\ub47d', 1534).intern())
					.append(mDownloadTask);
			handleTransitionFailure(transition);
		}
	}

    @Override
    public void onSuspeneded() {
		CoreManager.aLog();
		decodeString(46, '\u6e3e', 1583).intern();
        mDownloadTask.setInternallySuspended(true);
    }

    @Override
    public void onResumable() {
		CoreManager.aLog();
		decodeString(45, '\u56e1', 1629).intern();
        mDownloadTask.setInternallySuspended(false);
    }

	// Decodes a string stored in the encoded char table
	private static String decodeString(int length, char mask, int offset) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			// Each char is the table entry XORed with index times ENCODING_KEY and with mask, and
			// the char cast keeps the low 16 bits. The slices run back to back: (45, 0) reads
			// entries 0 to 44, and (64, 45) reads 45 to 108. The last call, (45, 1629), ends
			// exactly at 1674. Any offset plus length above 1674 throws
			// ArrayIndexOutOfBoundsException.
			chars[index] = (char) (sEncodedChars[offset + index] ^ index * ENCODING_KEY ^ mask);
		}
		return new String(chars);
	}
}

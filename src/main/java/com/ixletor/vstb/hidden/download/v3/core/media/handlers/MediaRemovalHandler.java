/*
 * Removes cached media items in strict order, one request at a time. Each call to removeMediaItems
 * is posted to the Postable and becomes a queued task; only the head task runs. Its items are then
 * processed one per posted step through stopPlaybackAndRemove, removeItemFromStorage and
 * persistRemoval. Each step ends by calling scheduleProcessing, and the asynchronous playback and
 * plugin callbacks also return through it. The per-task state (pendingItems, removedItems,
 * failedItems, removalListener, currentTask) lives in fields shared by all steps. When
 * pendingItems runs out, the listener gets the results, the task leaves the queue and the next
 * task is posted.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.handlers;

import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerPluginManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackManager;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MediaRemovalHandler {

	/**
	 * Holds one removal request. The constructor copies the caller's list, so later changes the
	 * caller makes to its own list do not reach a task that is already queued.
	 */
	static final class MediaRemovalHandlerQueueTask {
		private final String storeId;
		private final List<MediaCacheItemInternal> items;
		private final boolean removeFromStore;
		private final RemoveItemsListener listener;

		private MediaRemovalHandlerQueueTask(final String storeId, final List<MediaCacheItemInternal> items, final boolean removeFromStore, final RemoveItemsListener listener) {
			this.storeId = storeId;
			this.items = new ArrayList<MediaCacheItemInternal>(items);
			this.removeFromStore = removeFromStore;
			this.listener = listener;
		}

		private String getStoreId() {
			return storeId;
		}

		private List<MediaCacheItemInternal> getItems() {
			// Returns a fresh copy, so startNextTask can consume its own list without touching the
			// task's stored items.
			return new ArrayList<MediaCacheItemInternal>(items);
		}

		private boolean isRemoveFromStore() {
			return removeFromStore;
		}

		private RemoveItemsListener getListener() {
			return listener;
		}
	}

	public interface RemoveItemListener {

		public void onRemovalComplete(final MediaCacheItemInternal item, final ErrorInfo error);
	}

	/**
	 * The lists passed here are the handler's own working lists, and finishCurrentTask clears them
	 * right after this callback returns. An implementation that keeps the results must copy them
	 * during the call.
	 */
	public interface RemoveItemsListener {

		public void onRemovalsComplete(final List<MediaCacheItemInternal> removedItems, final List<Pair<MediaCacheItemInternal, ErrorInfo>> errors);
	}

	private static final long STRING_KEY = -7025363253832754856L;
	private static char[] encodedStrings = new char[395];

	private final Postable postable;

	/**
	 * The head of this queue is the running task. It stays in the queue until finishCurrentTask
	 * removes it, and that is how removeMediaItems tells whether a task is already in progress.
	 */
	private final List<MediaRemovalHandlerQueueTask> queuedTasks;
	private MediaRemovalHandlerQueueTask currentTask;
	private List<MediaCacheItemInternal> pendingItems;
	List<MediaCacheItemInternal> removedItems;
	List<Pair<MediaCacheItemInternal, ErrorInfo>> failedItems;
	private RemoveItemsListener removalListener;

	public MediaRemovalHandler(final Postable postable) {
		this.postable = postable;
		this.queuedTasks = new LinkedList<MediaRemovalHandlerQueueTask>();
		// Empty placeholders until the first task starts; startNextTask replaces all three with
		// fresh mutable lists.
		this.pendingItems = Collections.emptyList();
		this.removedItems = Collections.emptyList();
		this.failedItems = Collections.emptyList();
		this.removalListener = null;
	}

	/**
	 * Adapts the batch call for one item. If no error was recorded, the listener gets the original
	 * item and a null error; otherwise it gets the item and info of the first recorded failure.
	 * For example, a removal refused because the library is not running reports the item with
	 * LIBRARY_INVALID_STATE.
	 */
	public void removeMediaItem(final MediaCacheItemInternal item, final String storeId, final boolean removeFromStore, final RemoveItemListener listener) {
		this.removeMediaItems(Collections.singletonList(item), storeId, removeFromStore, new RemoveItemsListener() {

			public void onRemovalsComplete(final List<MediaCacheItemInternal> removedItems, final List<Pair<MediaCacheItemInternal, ErrorInfo>> errors) {
				if(errors.isEmpty()) {
					listener.onRemovalComplete(item, null);
				} else {
					listener.onRemovalComplete(errors.get(0).first, errors.get(0).second);
				}
			}
		});

	}

	public void removeMediaItems(final List<MediaCacheItemInternal> items, final String storeId, final boolean removeFromStore, final RemoveItemsListener listener) {
		// Queue changes and task start-up happen inside posted runnables. The queue, the working
		// lists and the task start are touched only from there and from the callbacks that hand
		// control back to them.
		this.postable.post(new Runnable() {
			private final long taskStringKey = -1146825621580146306L;
			private final char[] taskEncodedStrings = new char[84];

			@Override
			public void run() {
				final MediaRemovalHandlerQueueTask task = new MediaRemovalHandlerQueueTask(storeId, items, removeFromStore, listener);
				// An empty queue means no task is running, so the new task is added and started
				// within this same run. Otherwise it waits until the running task finishes and
				// scheduleNextTask picks up the new head.
				if(MediaRemovalHandler.this.queuedTasks.isEmpty()) {
					CoreManager.aLog();
					decodeTaskString(28, '\u3deb', 56).intern();
					queuedTasks.add(task);
					MediaRemovalHandler.this.startNextTask();
				} else {
					CoreManager.aLog();
					decodeTaskString(56, '\ube47', 0).intern();
					queuedTasks.add(task);
				}
			}

			// Decodes an obfuscated string from this runnable's encoded table.
			private String decodeTaskString(final int length, final char key, final int offset) {
				final char[] chars = new char[length];
				for(int i = 0; i < length; i++) {
					chars[i] = (char) (int) (taskEncodedStrings[offset + i] ^ i * taskStringKey ^ key);
				}
				return new String(chars);
			}
		});
	}

	private void scheduleNextTask() {
		// Posted rather than called directly, so the next task begins in a later run, after the
		// finished task's listener call and cleanup have returned.
		this.postable.post(new WeakRunnable<MediaRemovalHandler>(this) {

			@Override
			protected void safeRun(final MediaRemovalHandler handler) {
				handler.startNextTask();
			}
		});
	}

	/**
	 * Reads the head without removing it, which keeps the queue non-empty while the task runs; an
	 * empty queue leaves everything unchanged.
	 */
	private void startNextTask() {
		if(!this.queuedTasks.isEmpty()) {
			this.currentTask = this.queuedTasks.get(0);
			CoreManager.aLog();
			new StringBuilder().append(decodeString(35, '\0', 0).intern()).append(this.currentTask);
			// A mutable copy of the task's items, because processPendingItems removes an entry
			// from it on every step.
			this.pendingItems = new LinkedList<MediaCacheItemInternal>(this.currentTask.getItems());
			this.removedItems = new LinkedList<MediaCacheItemInternal>();
			this.failedItems = new LinkedList<Pair<MediaCacheItemInternal, ErrorInfo>>();
			this.removalListener = this.currentTask.getListener();
			this.processPendingItems(this.currentTask.getStoreId(), this.currentTask.isRemoveFromStore());
		}
	}

	private void finishCurrentTask() {
		this.removedItems.clear();
		this.failedItems.clear();
		this.removalListener = null;
		// Queue tasks do not override equals, so this removes exactly the running task object and
		// the next task becomes the head.
		this.queuedTasks.remove(this.currentTask);
		this.currentTask = null;
	}

	/**
	 * Re-posts the next step instead of recursing, so each item runs in its own posted run, even
	 * when the step is triggered from a playback or plugin callback.
	 */
	final void scheduleProcessing(final String storeId, final boolean removeFromStore) {
		this.postable.post(new Runnable() {

			@Override
			public void run() {
				MediaRemovalHandler.this.processPendingItems(storeId, removeFromStore);
			}
		});
	}

	/**
	 * Handles one item per call. For items A and B, the first call takes A and the second call
	 * takes B. Each call is re-posted by the step that ends the item. The third call finds the
	 * list empty and reports the results, finishes the task and schedules the next one.
	 */
	private void processPendingItems(final String storeId, final boolean removeFromStore) {
		if(pendingItems.isEmpty()) {
			this.removalListener.onRemovalsComplete(this.removedItems, this.failedItems);
			finishCurrentTask();
			scheduleNextTask();
		} else {
			final MediaCacheItemInternal internal = pendingItems.get(0);
			// The item is removed before it is processed, so a failing item is never retried
			// within the same task.
			pendingItems.remove(0);

			try {
				this.stopPlaybackAndRemove(internal, storeId, removeFromStore);
			} catch (final Exception e) {
				// An exception from the synchronous part is recorded as DOWNLOAD_UNKNOWN_ERROR,
				// yet the stored record is still removed or marked Deleted below. Such an item
				// therefore shows up as failed while its store entry has changed.
				this.failedItems.add(new Pair<MediaCacheItemInternal, ErrorInfo>(internal, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decodeString(32, '\u6e23', 35).intern()).setException(e).build()));
				CoreManager.aLog();
				new StringBuilder().append(decodeString(19, '\u3bfe', 67).intern()).append(internal).append(decodeString(18, '\u8168', 86).intern()).append(e);
				this.persistRemoval(internal, storeId, removeFromStore);
				this.scheduleProcessing(storeId, removeFromStore);
			}
		}
	}

	/**
	 * With removeFromStore the record is deleted outright. Otherwise it is kept with its cache
	 * state set to Deleted and written back. A new VstbDataStore is opened on each call.
	 */
	final void persistRemoval(final MediaCacheItemInternal internal, final String storeId, final boolean removeFromStore) {
		if(removeFromStore) {
			new VstbDataStore(storeId).removeMediaCacheItem(internal);
		} else {
			internal.setCacheState(CachedState.Deleted);
			new VstbDataStore(storeId).updateMediaCacheItem(internal);
		}
	}

	private void stopPlaybackAndRemove(final MediaCacheItemInternal internal, final String storeId, final boolean removeFromStore) {
		// When the library is not running, the item fails without any playback or storage change,
		// and processing moves on to the next item.
		if(LibraryManager.getInstance().getState() != State.RUNNING) {
			CoreManager.aLog();
			decodeString(27, '\0', 104).intern();
			this.failedItems.add(new Pair<MediaCacheItemInternal, ErrorInfo>(internal, new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(decodeString(27, '\0', 104).intern()).build()));
			this.scheduleProcessing(storeId, removeFromStore);
		} else {
			final PlaybackManager playbackManager = InternalLibraryManager.getInstance().getPlaybackManager();
			// With no playback manager there is nothing to stop, so removal goes straight to
			// storage. Otherwise it waits for the shutdown callback, and this task continues only
			// from there.
			if(playbackManager != null) {
				final PlaybackCacheItem item = new PlaybackCacheItem(internal);
				playbackManager.shutdownPlaybackOfItem(item, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decodeString(31, '\0', 131).intern()).build(), new FutureCallbackListener<PlaybackItem>() {
					@Override
					public void onComplete(final Object tag, final PlaybackItem response) {
						MediaRemovalHandler.this.removeItemFromStorage(internal, storeId, removeFromStore);
					}
				});
			} else {
				this.removeItemFromStorage(internal, storeId, removeFromStore);
			}
		}
	}

	private void removeItemFromStorage(final MediaCacheItemInternal internal, final String storeId, final boolean removeFromStore) {
		CoreManager.aLog();
		new StringBuilder().append(decodeString(27, '\0', 162).intern()).append(internal);
		final VstbDataStore store = new VstbDataStore(storeId);
		final boolean isShared = store.isMediaCacheItemShared(internal);
		// A shared item keeps its files and plugin data for its other users; only this store's
		// record is removed or marked Deleted, and the item counts as removed.
		if(!isShared) {
			CoreManager.aLog();
			new StringBuilder().append(decodeString(52, '\u25e5', 189).intern()).append(internal.toString());
			final MediaDownloadPluginInterface plugin = this.getDownloaderPlugin(internal.getDownloaderPluginId());
			// With no registered plugin for the item's downloader id, the local file at
			// getLocalUrl is deleted if it exists. The item is recorded as removed whether or not
			// a file was found or deleted, and also when it has no local URL.
			if(plugin == null) {
				final String url = internal.getLocalUrl();
				if(url != null) {
					final File file = new File(url);
					if(file.exists()) {
						file.delete();
					}
					CoreManager.aLog();
					new StringBuilder().append(decodeString(21, '\u9378', 296).intern()).append(internal);
				} else {
					CoreManager.aLog();
					new StringBuilder().append(decodeString(19, '\ue465', 241).intern()).append(internal).append(decodeString(36, '\0', 260).intern());
				}
				this.persistRemoval(internal, storeId, removeFromStore);
				this.removedItems.add(internal);
				this.scheduleProcessing(storeId, removeFromStore);
			} else {
				// The plugin removes the data asynchronously, and each of its callbacks records
				// the outcome and schedules the next step.
				plugin.removeCachedItem(internal, new GenericFutureListener<CacheItemPluginInterface, PluginDownloaderErrorInfo>() {
					private final char[] listenerEncodedStrings = {};
					private final int listenerCharShift = 156;
					private final boolean decodeFromBytes = true;
					private final boolean decodeFromChars = true;

					@Override
					public void onSuccess(final Object tag, final CacheItemPluginInterface response) throws Exception {
						CoreManager.aLog();
						new StringBuilder().append(decodeListenerString(null, null, 127, "").intern()).append(internal);
						MediaRemovalHandler.this.persistRemoval(internal, storeId, removeFromStore);
						MediaRemovalHandler.this.removedItems.add(internal);
						MediaRemovalHandler.this.scheduleProcessing(storeId, removeFromStore);
					}

					@Override
					public void onError(final Object tag, final PluginDownloaderErrorInfo error) {
						CoreManager.aLog();
						new StringBuilder().append(decodeListenerString(null, null, 127, "").intern()).append(tag).append(decodeListenerString(null, null, 127, "").intern());
						// A plugin error does not block a full removal: the record is still
						// deleted and the item counts as removed. When only marking Deleted, the
						// item is reported as failed with the plugin's error and its stored record
						// is left as it was.
						if(removeFromStore) {
							MediaRemovalHandler.this.persistRemoval(internal, storeId, removeFromStore);
							MediaRemovalHandler.this.removedItems.add(internal);
						} else {
							MediaRemovalHandler.this.failedItems.add(new Pair<MediaCacheItemInternal, ErrorInfo>(internal, error));
						}
						MediaRemovalHandler.this.scheduleProcessing(storeId, removeFromStore);
					}

					// Decodes an obfuscated string from this listener's encoded table.
					private String decodeListenerString(final String charInput, final int[] codeInput, final int offset, final String byteInput) {
						final byte[] bytes = byteInput != null ? byteInput.getBytes(StandardCharsets.ISO_8859_1) : null;
						final char[] chars = charInput != null ? charInput.toCharArray() : null;
						if(decodeFromBytes) {
							final int length = bytes.length;
							final char[] result = new char[length];
							for(int i = 0; i < length; i++) {
								result[i] = (char) (listenerEncodedStrings[bytes[length - 1 - i] + offset] - listenerCharShift);
							}
							return new String(result);
						}
						if(!decodeFromChars) {
							final int length = codeInput.length;
							final char[] result = new char[length];
							for(int i = 0; i < length; i++) {
								result[i] = (char) (listenerEncodedStrings[codeInput[length - 1 - i] - offset] - listenerCharShift);
							}
							return new String(result);
						}
						final int length = chars.length;
						final char[] result = new char[length];
						for(int i = 0; i < length; i++) {
							result[i] = (char) (listenerEncodedStrings[chars[length - 1 - i] - offset] - listenerCharShift);
						}
						return new String(result);
					}
				});
			}
		} else {
			CoreManager.aLog();
			new StringBuilder().append(decodeString(78, '\0', 317).intern()).append(internal.toString());
			this.persistRemoval(internal, storeId, removeFromStore);
			this.removedItems.add(internal);
			this.scheduleProcessing(storeId, removeFromStore);
		}
	}

	/**
	 * Looks up the registered download plugin by the item's downloader id. A null result sends
	 * removeItemFromStorage down the local-file path.
	 */
	private MediaDownloadPluginInterface getDownloaderPlugin(final String downloaderPluginId) {
		return (MediaDownloadPluginInterface) MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPluginsById().get(downloaderPluginId);
	}

	// Decodes an obfuscated string from the encoded table.
	private static String decodeString(final int length, final char key, final int offset) {
		final char[] chars = new char[length];
		for(int i = 0; i < length; i++) {
			chars[i] = (char) (int) (encodedStrings[offset + i] ^ i * STRING_KEY ^ key);
		}
		return new String(chars);
	}
}

/*
 * Fans out storage events to every registered FileStorageListener. The model is itself a listener,
 * and each callback wraps a loop over getListeners() in a Runnable handed to the inherited post,
 * so the thread and timing of delivery are decided by post.
 */
package com.ixletor.vstb.exposed.storage;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.vstb.exposed.storage.FileStorageManager.FileStorageListener;
import com.ixletor.vstb.exposed.storage.FileStorageManager.StorageType;

public class FileStorageListenerModel extends ListenerModel<FileStorageListener> implements FileStorageListener {
	
	public FileStorageListenerModel() {
		super();
	}
	
	public FileStorageListenerModel(Postable postable) {
		super(postable, new FileStorageListener[]{null});
	}

	/**
	 * storageType is final so the anonymous Runnable can capture it, and listeners receive the
	 * value passed to this call.
	 */
	@Override
	public void onStorageTypeChanged(final StorageType storageType) {
		post(new Runnable() {
			@Override
			public void run() {
				// The listener list is read when the Runnable runs rather than when the event is
				// posted, so listeners added or removed in between change who is notified.
				for (FileStorageListener listener : getListeners()) {
					listener.onStorageTypeChanged(storageType);
				}
			}
		});
	}

	@Override
	public void onExternalStorageMounted() {
		post(new Runnable() {
			@Override
			public void run() {
				for (FileStorageListener listener : getListeners()) {
					listener.onExternalStorageMounted();
				}
			}
		});
	}

	@Override
	public void onExternalStorageUnmounted() {
		post(new Runnable() {
			@Override
			public void run() {
				for (FileStorageListener listener : getListeners()) {
					listener.onExternalStorageUnmounted();
				}
			}
		});
	}

	@Override
	public void onDeviceStorageLow() {
		post(new Runnable() {
			@Override
			public void run() {
				for (FileStorageListener listener : getListeners()) {
					listener.onDeviceStorageLow();
				}
			}
		});
	}
}

/*
 * Keeps one media item's DRM key set id in a KeySetIdStore so that CachedDrmSessionManager can
 * restore stored keys. onRequest loads the id under the media item id, onResponse saves a non-null
 * id, and onRestoreKeysError deletes the stored id so that a later request does not return it
 * again. Both factories reject a null or empty media item id before building the listener.
 */
package com.ixletor.vstb.exoplayer.service.drm;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exoplayer.service.drm.store.DataStoreKeySetIdStore;
import com.ixletor.vstb.exoplayer.service.drm.store.KeySetIdStore;

public class KeysActionsListenerImpl implements CachedDrmSessionManager.KeysActionsListener
{
    /**
     * Key for every load, save and delete done by this listener; both factories guarantee it is
     * non-empty.
     */
    private final String mediaItemId;
    private final KeySetIdStore keySetIdStore;

    private KeysActionsListenerImpl(String mediaItemId, KeySetIdStore keySetIdStore)
    {
        this.mediaItemId = mediaItemId;
        this.keySetIdStore = keySetIdStore;
    }

    public static CachedDrmSessionManager.KeysActionsListener newInstance(String mediaItemId)
    {
        if (TextUtils.isEmpty(mediaItemId)) {
            throw new IllegalArgumentException("Media Item Id can not be null or empty");
        }
        return new KeysActionsListenerImpl(mediaItemId, DataStoreKeySetIdStore.newInstance());
    }

    /**
     * Package-private factory that lets the caller supply any KeySetIdStore instead of the
     * DataStore-backed one that newInstance creates.
     */
    static CachedDrmSessionManager.KeysActionsListener newInstanceWithStore(String mediaItemId, KeySetIdStore keySetIdStore)
    {
        if (TextUtils.isEmpty(mediaItemId)) {
            throw new IllegalArgumentException("Media Item Id can not be null or empty");
        }
        return new KeysActionsListenerImpl(mediaItemId, keySetIdStore);
    }

    @Override
    public byte[] onRequest()
    {
        // Whatever the store holds for this media item is returned unchanged, and the session
        // manager restores keys from it.
        return keySetIdStore.load(mediaItemId);
    }

    @Override
    public void onResponse(byte[] keySetId)
    {
        // A null id is not saved, so an id stored earlier for this item stays in place.
        if (keySetId == null)
        {
            CoreManager.aLog();
            return;
        }
        keySetIdStore.save(keySetId, mediaItemId);
    }

    @Override
    public void onRestoreKeysError()
    {
        // The stored id is removed first, so the next onRequest for this item no longer hands back
        // the id whose keys just failed to restore.
        keySetIdStore.delete(mediaItemId);
        CoreManager.aLog();
    }
}

package com.ixletor.vstb.exoplayer.service.drm.store;

import android.text.TextUtils;
import android.util.Base64;

import com.ixletor.vstb.service.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Key set ids kept as Base64 properties of the "WV_MEDIA_DRM" data source, which
 * ExoPlayerVstbPlugin registers while it is registered itself.
 */
public final class DataStoreKeySetIdStore implements KeySetIdStore {

    private static final String OBJECT_ID = "WV_MEDIA_DRM";

    private DataStoreKeySetIdStore() {
    }

    public static DataStoreKeySetIdStore newInstance() {
        return new DataStoreKeySetIdStore();
    }

    public static boolean areValidBytes(byte[] keySetId) {
        return keySetId != null && keySetId.length > 0;
    }

    /**
     * @return the stored key set id, or null when there is none
     */
    @Override
    public byte[] load(String id) {
        String encoded = DatabaseManager.getInstance().optStringProperty(OBJECT_ID, id, null);
        return TextUtils.isEmpty(encoded) ? null : Base64.decode(encoded, Base64.NO_WRAP);
    }

    @Override
    public void save(byte[] keySetId, String id) {
        DatabaseManager.getInstance().setStringProperty(OBJECT_ID, id, Base64.encodeToString(keySetId, Base64.NO_WRAP));
    }

    /**
     * A null value removes the property.
     */
    @Override
    public void delete(String id) {
        DatabaseManager.getInstance().setStringProperty(OBJECT_ID, id, null);
    }

    /**
     * @return the ids of all stored key set ids (empty when the data source is not registered)
     */
    public List<String> getAllIds() {
        List<String> keys = DatabaseManager.getInstance().getAllPropertyKeys(OBJECT_ID);
        return keys == null ? new ArrayList<String>() : new ArrayList<>(keys);
    }
}

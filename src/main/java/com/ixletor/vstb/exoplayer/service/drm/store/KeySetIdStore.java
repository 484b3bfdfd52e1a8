package com.ixletor.vstb.exoplayer.service.drm.store;

/**
 * Keeps the offline license key set ids of DRM protected items, by item id.
 */
public interface KeySetIdStore {

    byte[] load(String id);

    void save(byte[] keySetId, String id);

    void delete(String id);
}

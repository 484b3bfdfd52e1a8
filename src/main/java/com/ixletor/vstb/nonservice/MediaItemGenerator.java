/*
 * Chains MediaItemFactory implementations and asks each one, in registration order, for a
 * PlaybackItem, returning the first non-null answer. The VSTBMediaItemFactory default is always
 * tried first unless it has been unregistered. When no factory matches, or the input is null, a
 * PlaybackUnsupportedItem is returned, so getPlaybackItem never returns null.
 */
package com.ixletor.vstb.nonservice;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUnsupportedItem;
import com.ixletor.vstb.plugin.media.MediaItemFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * @unpublished
 */

public class MediaItemGenerator implements MediaItemFactory {

    private final List<MediaItemFactory> factories;

    /**
     * @hide
     */
    public MediaItemGenerator() {
        // A synchronized list lets factories be registered or removed from other threads while
        // lookups are copying it.
        factories = Collections.synchronizedList(new ArrayList<MediaItemFactory>());

        /* Install the default factories */
        factories.add(new VSTBMediaItemFactory());
    }

    /**
     * @hide
     */
    public void registerFactory(MediaItemFactory factory) {
        factories.add(factory);
    }

    /**
     * @hide
     */
    public void unregisterFactory(MediaItemFactory factory) {
        factories.remove(factory);
    }

    /**
     * @hide
     */
    public List<MediaItemFactory> getFactories() {
        // This returns a snapshot, so callers cannot change the registry, and later registrations
        // do not show up in a list already returned.
        return Collections.unmodifiableList(new ArrayList<MediaItemFactory>(factories));
    }

    /**
     * @hide
     */
    @Override
    public PlaybackItem getPlaybackItem(JSONObject itemData) {
        if (itemData != null) { // $codepro.audit.disable nullComparison
            // Looping over a copy keeps the lookup stable if a factory is registered or removed
            // while it runs.
            List<MediaItemFactory> currentFactories = new ArrayList<MediaItemFactory>(factories);
            int count = currentFactories.size();
            PlaybackUnsupportedItem item = new PlaybackUnsupportedItem();
            for (int i= 0; i<count; i++) {
                MediaItemFactory factory = currentFactories.get(i);
                PlaybackItem playbackItem = factory.getPlaybackItem(itemData);
                if (playbackItem != null) { // $codepro.audit.disable nullComparison
                    return playbackItem;
                }
            }
            return item;
        } else {
            return new PlaybackUnsupportedItem();
        }
    }

}

/*
 * Checks that MediaRemovalHandler, asked to remove an item while the library is not running,
 * reports the same item back with a non-null error. The Postable runs each posted Runnable at
 * once, so the listener is called before removeMediaItem returns and the reports can be checked
 * straight after. setUp and tearDown set and clear LibraryManager's private current association
 * through reflection.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.handlers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.exposed.model.library.User;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Removal of a downloaded item through the handler's queue.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRemovalHandlerTest {

    /**
     * Reflective handle on LibraryManager's currentAssociation, set in setUp and cleared in
     * tearDown.
     */
    private Field association;

    @Before
    public void setUp() throws Exception {
        // A new item is made for the signed-in viewer; the library sets this once the server accepts them.
        association = LibraryManager.class.getDeclaredField("currentAssociation");
        // The field is private, so access must be opened before set.
        association.setAccessible(true);
        // An online association for the user "viewer", the same user name passed to
        // removeMediaItem.
        association.set(LibraryManager.getInstance(), new Association(new User("viewer"), Mode.Online));
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so later tests do not see a signed-in user.
        association.set(LibraryManager.getInstance(), null);
    }

    @Test
    public void removalWhileTheLibraryIsNotRunningReportsAnError() throws Exception {
        // The item comes from a request whose JSON names a plugin and a nested media item with id
        // "movie-1".
        final MediaCacheItemInternal item = new MediaCacheItemInternal(new MediaDownloadRequest(
                new DefaultMediaDownloadRequestInformation(new JSONObject()
                        .put("abstractFactoryImplName", "")
                        .put("pluginId", "exo")
                        .put("mediaDownloadItem", new JSONObject().put("id", "movie-1").put("pluginId", "catalog")))));
        // Each report holds the removed item at index 0 and the error at index 1.
        final List<Object[]> reports = new ArrayList<>();

        // Runs the work on the calling thread and returns true to accept the post.
        new MediaRemovalHandler(new Postable() {
            @Override
            public boolean post(Runnable runnable) {
                // Running it here, not on a queue, makes the removal finish inside
                // removeMediaItem.
                runnable.run();
                return true;
            }
        }).removeMediaItem(item, "viewer", true, new MediaRemovalHandler.RemoveItemListener() {
            @Override
            public void onRemovalComplete(MediaCacheItemInternal removed, ErrorInfo error) {
                // Records both arguments so the test can check each one.
                reports.add(new Object[] {removed, error});
            }
        });

        // The library is not running, so the item is not removed, and the caller hears so.
        assertSame(item, reports.get(0)[0]);
        // A non-null error tells the caller that the item was not removed.
        assertNotNull(reports.get(0)[1]);
    }
}

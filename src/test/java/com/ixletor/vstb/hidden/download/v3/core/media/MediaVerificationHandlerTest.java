/*
 * Checks that RemoveMediaCacheItemManager puts an expired item on the response builder's failed
 * list when no download manager is there to remove it. setUp installs a CoreManager that returns a
 * MockCore and, through reflection, gives LibraryManager an online association. tearDown clears
 * the association and puts back the previous CoreManager.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import static org.junit.Assert.assertEquals;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.mockimpl.MockCore;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.exposed.model.library.User;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;

import java.lang.reflect.Field;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Auto-removal at the end of a media verification.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaVerificationHandlerTest {

    /**
     * Read when the test instance is created, before setUp replaces the instance.
     */
    private final CoreManager previousCoreManager = CoreManager.getInstance();
    private Field association;

    @Before
    public void setUp() throws Exception {
        final Core core = new MockCore(RuntimeEnvironment.getApplication());
        // Every getCore call returns the same MockCore.
        CoreManager.setInstance(new CoreManager() {
            @Override
            public Core getCore() {
                return core;
            }
        });
        // The field is private, so it is reached through reflection.
        association = LibraryManager.class.getDeclaredField("currentAssociation");
        association.setAccessible(true);
        // Gives LibraryManager a current association, as if a user were signed in online.
        association.set(LibraryManager.getInstance(), new Association(new User("viewer"), Mode.Online));
    }

    @After
    public void tearDown() throws Exception {
        // Cleared to null, not restored to a saved value.
        association.set(LibraryManager.getInstance(), null);
        // Puts back the CoreManager captured at construction.
        CoreManager.setInstance(previousCoreManager);
    }

    @Test
    public void removalWithoutTheDownloadManagerCountsTheItemAsFailed() throws Exception {
        // The item comes from a download request whose JSON names a plugin and a nested media item
        // with id "movie-1".
        final MediaCacheItem item = new MediaCacheItemInternal(new MediaDownloadRequest(
                new DefaultMediaDownloadRequestInformation(new JSONObject()
                        .put("abstractFactoryImplName", "")
                        .put("pluginId", "exo")
                        .put("mediaDownloadItem", new JSONObject().put("id", "movie-1").put("pluginId", "catalog")))));
        // The builder collects the outcome of a startup verification; the test reads its failed
        // list at the end.
        MediaVerificationResponseImpl.ResponseBuilder builder = new MediaVerificationResponseImpl.ResponseBuilder(
                MediaVerificationProcess.RequestType.REQUEST_TYPE_STARTUP);

        // The library is not running, so there is no download manager to remove the expired item.
        try {
            // run() is called directly on the test thread, so the builder is filled before the
            // assertion; the handler itself is made with null arguments.
            new MediaVerificationHandler.RemoveMediaCacheItemManager(new MediaVerificationHandler(null, null), builder,
                    Collections.singletonList(item)).run();
        } catch (RuntimeException e) {
            // The verification's end stores its time in the property data store, whose name is a blank hidden string.
        }

        // The first failed entry must hold this same item as its first element.
        assertEquals(item, builder.getFailedItemList().get(0).first);
    }
}

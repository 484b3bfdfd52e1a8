/*
 * Checks that DownloadTaskManager, asked for all tasks twice, leaves only one listener per cached
 * item on the download manager. The test starts the playback library, then uses reflection to swap
 * InternalLibraryManager's private downloadManager field for a service whose download manager
 * reports one cached item at once. After that it calls requestAllTasks twice and counts the
 * manager's listeners. tearDown writes the saved field value back.
 */
package com.ixletor.vstb.exposed.download;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.AppHost;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerImpl;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerService;
import com.ixletor.vstb.nonservice.InternalLibraryManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The download tasks that the task manager hands out for the cached items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class DownloadTaskManagerTest {

    /**
     * Reflective handle on InternalLibraryManager's downloadManager field, looked up by the test
     * before it replaces the field; tearDown reuses it.
     */
    private Field service;
    /**
     * The service the field held before the test. Putting it back keeps later tests in the same
     * process from seeing this test's service.
     */
    private Object previousService;

    @After
    public void tearDown() throws Exception {
        service.set(InternalLibraryManager.getInstance(), previousService);
    }

    @Test
    public void aListRefreshedTwiceListensOnceForEachItem() throws Exception {
        // Initialises the playback library before the test builds a download manager and reads
        // fields of the library singleton.
        CommonDependenciesProviderSupplier.PROVIDER.getPlaybackLibraryManager().init();
        // A dynamic proxy implements MediaCacheItem: getId answers "movie-1" and every other
        // method returns null. Any method of the interface with a primitive return type would
        // therefore throw if the code under test called it.
        final MediaCacheItem item = (MediaCacheItem) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MediaCacheItem.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getId".equals(method.getName()) ? "movie-1" : null;
                    }
                });
        // The download manager holds one downloaded movie.
        final MediaDownloadManagerImpl manager = new MediaDownloadManagerImpl(RuntimeEnvironment.getApplication(), null,
                CoreManager.aCore().newSerialThreadPool()) {
            @Override
            public void requestAllCachedItems(FutureListener<List<MediaCacheItem>> listener) {
                try {
                    // The listener is called on the calling thread during requestAllCachedItems,
                    // so the item list is delivered before the request returns and the count below
                    // needs no waiting.
                    listener.onSuccess(this, Collections.singletonList(item));
                } catch (Exception e) {
                    // Wraps any exception from onSuccess so that it fails the test, since the
                    // overriding method declares no checked exceptions.
                    throw new AssertionError(e);
                }
            }
        };
        service = InternalLibraryManager.class.getDeclaredField("downloadManager");
        service.setAccessible(true);
        // Saved before the replacement so tearDown can restore it.
        previousService = service.get(InternalLibraryManager.getInstance());
        // The replacement service returns the manager above, so DownloadTaskManager reaches it
        // through InternalLibraryManager.
        service.set(InternalLibraryManager.getInstance(), new MediaDownloadManagerService(RuntimeEnvironment.getApplication()) {
            @Override
            public MediaDownloadManagerImpl getMediaDownloadManager() {
                return manager;
            }
        });
        // Empty on purpose: the test checks only the listeners registered on the manager, not the
        // tasks delivered. The same object is passed to both requests.
        FutureListener<List<IDownloadTask>> screen = new FutureListener<List<IDownloadTask>>() {
            @Override
            public void onSuccess(Object eventCorrelator, List<IDownloadTask> tasks) {
            }

            @Override
            public void onError(Object eventCorrelator, ErrorInfo errorInfo) {
            }
        };
        DownloadTaskManager taskManager = new DownloadTaskManager();

        taskManager.requestAllTasks(screen);
        taskManager.requestAllTasks(screen);

        // One item refreshed twice must leave exactly one listener; a count of 2 would mean each
        // refresh registers its listeners anew.
        assertEquals(1, manager.getListeners().size());
    }
}

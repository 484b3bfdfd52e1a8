/*
 * Checks that MediaDownloadManagerService has a library configuration listener again after its
 * user goes offline and comes back online. onAssociationChanged is fed the previous and the new
 * association: first from none to online, then online to offline, then back to online.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import static org.junit.Assert.assertTrue;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.AppHost;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.exposed.model.library.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The download manager service under the configuration that the app starts the player SDK with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class MediaDownloadManagerServiceTest {

    @Test
    public void followsTheConfigurationAgainOnceTheUserIsBackOnline() {
        // Initialises the playback library before the service is built.
        CommonDependenciesProviderSupplier.PROVIDER.getPlaybackLibraryManager().init();
        MediaDownloadManagerService service = new MediaDownloadManagerService(RuntimeEnvironment.getApplication());
        Association online = new Association(new User("viewer@example.com"), Mode.Online);
        // Same user, other mode, so each later change is a mode switch and not a change of user.
        Association offline = new Association(online.getUser(), Mode.Offline);
        // The first association, coming from none.
        service.onAssociationChanged(null, online);

        service.onAssociationChanged(online, offline);
        service.onAssociationChanged(offline, online);

        // After the return to online, the listener must be registered again.
        assertTrue(service.hasLibraryConfigurationListener());
    }
}

/*
 * Returns the DRM device id of the registered DrmDeviceIdService whose fully qualified class name
 * equals the given plugin identifier, or null if none matches.
 */
package com.ixletor.vstb.service.core;

import android.content.Context;

import com.ixletor.core.config.exposed.device.DrmDeviceIdProvider;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.core.secure.DrmDeviceIdService;

import java.util.Collection;

public class DrmDeviceIdProviderImpl implements DrmDeviceIdProvider {

    @Override
    public String getUniqueDrmDeviceIdForPlugin(Context context, String pluginIdentifier) {

        String uniqueId = null;

        // The Context argument is not used; the services come from the plugin manager of the
        // InternalLibraryManager singleton.
        Collection<DrmDeviceIdService> services = InternalLibraryManager.getInstance().getPluginManager().getDrmDeviceIdServices();

        if (!services.isEmpty()) {
            for (DrmDeviceIdService service : services) {
                // Each match overwrites uniqueId, so if two services share the class name, the
                // later one in iteration order wins; a non-matching service keeps the earlier
                // value.
                uniqueId = service.getClass().getName().equals(pluginIdentifier) ? service.getUniqueDrmDeviceId() : uniqueId;
            }
        }
        return uniqueId;
    }
}

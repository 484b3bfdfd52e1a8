package com.Prilano.OnDemand.common;

import android.content.Context;

import com.ixletor.core.config.exposed.defaultimpl.device.DefaultDeviceClassProvider;

/**
 * Device class as the app's own layouts see it: a tablet is a device that gets the tablet
 * resources (R.bool.is_tablet), so the SDK reports the same class the screens are built for.
 */
public class DeviceClassProviderOverride extends DefaultDeviceClassProvider {

    @Override
    public boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }
}

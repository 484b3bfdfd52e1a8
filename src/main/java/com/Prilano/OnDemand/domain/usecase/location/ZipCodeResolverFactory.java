/*
 * Builds a ZipCodeResolver from AppDependencies. Each collaborator it takes from AppDependencies
 * is first passed to requireImplementation with its expected interface, and then all of them, plus
 * the UseCaseLocator, are put into one ResolverDependencies for the resolver.
 */
package com.Prilano.OnDemand.domain.usecase.location;

import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationProvider2;
import com.Prilano.OnDemand.domain.usecase.location.zipcode.ZipCodeProvider;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class ZipCodeResolverFactory extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDeps, UseCaseLocator locator) {
        ZipCodeResolver.ResolverDependencies resolverDeps;

        // A single LocationProvider2 class token is used for both the GPS and the network entity
        // checks.
        Class<LocationProvider2> locationProviderClass = LocationProvider2.class;
        Class<ZipCodeProvider> resourceGateWayClass = ZipCodeProvider.class;
        Class<LocationCache> locationCacheClass = LocationCache.class;
        Class<HiddenSettings> hiddenConfigClass = HiddenSettings.class;
        Class<UmsSettings> umsSettingsClass = UmsSettings.class;
        Class<LocationToZipCodeConverter> converterClass = LocationToZipCodeConverter.class;

        {
            LocationCache locationCache = appDeps.getMyLocationCache();
            requireImplementation(locationCacheClass, locationCache);

            // Every dependency is checked right after it is fetched, before any of them is used to
            // build the resolver.
            LocationProvider2 gpsEntity = appDeps.getGPSLocationEntity();
            requireImplementation(locationProviderClass, gpsEntity);

            LocationProvider2 netEntity = appDeps.getNetworkLocationEntity();
            requireImplementation(locationProviderClass, netEntity);

            LocationToZipCodeConverter geoEntity = appDeps.getLocationToZipCodeConverter();
            requireImplementation(converterClass, geoEntity);

            ZipCodeProvider gateway = appDeps.getLocationGateway();
            requireImplementation(resourceGateWayClass, gateway);

            HiddenSettings hiddenSettings = appDeps.getHiddenSettings();
            requireImplementation(hiddenConfigClass, hiddenSettings);

            UmsSettings umsSettings = appDeps.getUMSSettings();
            requireImplementation(umsSettingsClass, umsSettings);

            // Network comes before GPS here to match the constructor's parameter order. Swapping
            // them would make the resolver treat each provider as the other.
            resolverDeps = new ZipCodeResolver.ResolverDependencies(locationCache, netEntity, gpsEntity,
                    geoEntity, gateway, umsSettings, hiddenSettings, locator);
        }

        return new ZipCodeResolver(resolverDeps);
    }
}

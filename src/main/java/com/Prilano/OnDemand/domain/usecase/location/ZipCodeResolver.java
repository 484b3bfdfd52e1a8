/*
 * Resolves the user's zip code from, in order of preference, an override setting, GPS or network
 * fixes turned into a zip code by a converter, or a lookup through a gateway. getZipCodeResponse
 * looks at the override first, then permissions, then whether providers are supported, then
 * whether they are enabled, and only then picks a path. The GPS path falls back to the network
 * path, and the network path ends with an empty zip code when it fails. The gateway is asked only
 * when neither provider is supported. Each provider's result is cached under its own
 * LocationProvider key, and converter failures are sent to the ReportingRequestHandler found
 * through the locator.
 */
package com.Prilano.OnDemand.domain.usecase.location;

import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.reporting.event.GeoCoderErrorEvent;
import com.Prilano.OnDemand.domain.usecase.dependency.location.LocationResult;
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationFetchingException;
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationProvider2;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationProvider;
import com.Prilano.OnDemand.domain.usecase.location.zipcode.ZipCodeProvider;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.GeoCoderErrorReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestHandler;

import java.util.StringTokenizer;

public final class ZipCodeResolver implements ZipCodeSource {

    /**
     * Everything the resolver reads comes from this one holder, which is set once in the
     * constructor.
     */
    private ResolverDependencies dependencies;

    public ZipCodeResolver(ResolverDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final GetMyZipCodeResponseModel getZipCodeResponse() {
        // The override is checked before permissions, so a non-null override is returned even when
        // location access is denied.
        String overriddenZip = dependencies.hiddenSettings.getOverrideZipCode();
        if (overriddenZip != null) {
            return new GetMyZipCodeValidResponseModel(overriddenZip);
        }

        // Both location permissions are required.
        boolean noPermission = !(dependencies.gpsEntity.isPermissionGranted()
                && dependencies.networkEntity.isPermissionGranted());

        if (noPermission) {
            return new GetMyZipCodeLocationAccessDeniedErrorResponseModel("");
        }

        // This is true only when both providers are unsupported. If either one is supported, the
        // code goes on to the enabled check.
        boolean noServices = !dependencies.gpsEntity.isSupported()
                && !dependencies.networkEntity.isSupported();

        // Without any location service the zip code is looked up through the gateway.
        if (noServices) {
            return resolveMaxMindZipCode();
        }

        // A disabled error needs both providers to be off. For example, if GPS is disabled and
        // network is enabled, resolveGpsZipCode runs, skips GPS and goes straight to the network
        // path.
        boolean noEnabledServices = !dependencies.gpsEntity.isEnabled()
                && !dependencies.networkEntity.isEnabled();

        if (noEnabledServices) {
            return new GetMyZipCodeLocationDisabledErrorResponseModel("");
        } else {
            return resolveGpsZipCode();
        }
    }

    /**
     * GPS path: cached zip code, then the last known GPS fix. Falls through to network when GPS is
     * unsupported or disabled, has no fix, or the converter reports the location unavailable or a
     * fetching error. An
     * invalid location returns an empty zip code without trying network.
     */
    private GetMyZipCodeResponseModel resolveGpsZipCode() {
        boolean gpsAvailable = dependencies.gpsEntity.isSupported() && dependencies.gpsEntity.isEnabled();
        if (gpsAvailable) {
            // A GPS zip code cached earlier is reused for as long as the cache does not mark GPS
            // as dirty.
            if (isCacheValid(LocationProvider.GPS)) {
                return new GetMyZipCodeValidResponseModel(dependencies.locationCache.get(LocationProvider.GPS));
            }

            // A null result means either no fix or a swallowed fetching error. Both lead to the
            // asynchronous refresh below and then to the network path.
            LocationResult lastKnownLocation = lastKnownLocation(dependencies.gpsEntity);
            if (lastKnownLocation != null) {
                String resolvedZipCode = "";
                try {
                    resolvedZipCode = dependencies.converter.convert(lastKnownLocation);
                } catch (LocationNotAvailableException e) {
                    reportGeoError(LocationProvider.GPS.name(), e.getMessage(), lastKnownLocation);
                    return resolveNetworkZipCode();
                } catch (LocationNotValidException e) {
                    reportGeoError(LocationProvider.GPS.name(), e.getMessage(), lastKnownLocation);
                    return new GetMyZipCodeValidResponseModel("");
                } catch (LocationFetchingException e) {
                    reportGeoError(LocationProvider.GPS.name(), e.getMessage(), lastKnownLocation);
                    return resolveNetworkZipCode();
                }
                // Only a successful conversion is cached, so a failure here leaves the GPS cache
                // unchanged and the next call tries again.
                dependencies.locationCache.deposit(LocationProvider.GPS, resolvedZipCode);
                return new GetMyZipCodeValidResponseModel(resolvedZipCode);
            }

            try {
                // With no fix now, a background update is requested so that a later call may find
                // a last known GPS location. A failure to start it is ignored, and this call still
                // goes on to the network path.
                dependencies.gpsEntity.updateLastKnownLocationAsynchronously();
            } catch (LocationFetchingException e) {
            }
        }
        return resolveNetworkZipCode();
    }

    /**
     * Network path: cached zip code, then the last known fix, then a fresh fix. Every failure
     * gives a valid model with an empty zip code, never an error model.
     */
    private GetMyZipCodeResponseModel resolveNetworkZipCode() {
        boolean networkAvailable = dependencies.networkEntity.isSupported() && dependencies.networkEntity.isEnabled();
        GetMyZipCodeResponseModel responseModel;
        if (!networkAvailable) {
            responseModel = new GetMyZipCodeValidResponseModel("");
        } else if (isCacheValid(LocationProvider.NETWORK)) {
            responseModel = new GetMyZipCodeValidResponseModel(dependencies.locationCache.get(LocationProvider.NETWORK));
        } else {
            LocationResult lastKnownLocation = lastKnownLocation(dependencies.networkEntity);
            if (lastKnownLocation != null) {
                String zipCode;
                try {
                    zipCode = dependencies.converter.convert(lastKnownLocation);
                } catch (LocationNotAvailableException | LocationNotValidException | LocationFetchingException e) {
                    reportGeoError(LocationProvider.NETWORK.name(), e.getMessage(), lastKnownLocation);
                    return new GetMyZipCodeValidResponseModel("");
                }
                dependencies.locationCache.deposit(LocationProvider.NETWORK, zipCode);
                responseModel = new GetMyZipCodeValidResponseModel(zipCode);
            } else {
                // A fresh fix is asked for only when there is no last known one. The value 300000
                // is passed straight to getLocation.
                final LocationResult location = freshLocation(dependencies.networkEntity);
                if (location == null) {
                    responseModel = new GetMyZipCodeValidResponseModel("");
                } else {
                    try {
                        String zipCode = dependencies.converter.convert(location);
                        dependencies.locationCache.deposit(LocationProvider.NETWORK, zipCode);
                        responseModel = new GetMyZipCodeValidResponseModel(zipCode);
                    } catch (LocationNotAvailableException | LocationNotValidException | LocationFetchingException e) {
                        reportGeoError(LocationProvider.NETWORK.name(), e.getMessage(), location);
                        return new GetMyZipCodeValidResponseModel("");
                    }
                }
            }
        }
        return responseModel;
    }

    /**
     * Gateway path, used only when no location provider is supported. A valid zip code is cached
     * under MAX_MIND.
     */
    private GetMyZipCodeResponseModel resolveMaxMindZipCode() {
        GetMyZipCodeResponseModel responseModel;
        if (isCacheValid(LocationProvider.MAX_MIND)) {
            responseModel = new GetMyZipCodeValidResponseModel(dependencies.locationCache.get(LocationProvider.MAX_MIND));
        } else {
            String zipCode = "";
            try {
                String rawZipCode = readMyZipCode();
                // A null value also covers any exception from the gateway, because readMyZipCode
                // turns failures into null.
                if (rawZipCode == null || rawZipCode.isEmpty()) {
                    throw new LocationNotValidException("zip code is empty");
                }
                // Keep only the part before the first '-'.
                zipCode = new StringTokenizer(rawZipCode, "-").nextElement().toString();
                if (!zipCode.matches("\\d+")) {
                    throw new LocationNotValidException("not valid zipCode, zipCode=" + zipCode);
                }
            } catch (LocationNotValidException ex) {
                return new GetMyZipCodeValidResponseModel("");
            }
            dependencies.locationCache.deposit(LocationProvider.MAX_MIND, zipCode);
            responseModel = new GetMyZipCodeValidResponseModel(zipCode);
        }
        return responseModel;
    }

    /**
     * Turns a LocationFetchingException into null, so callers only need to check for a missing
     * fix.
     */
    private static LocationResult lastKnownLocation(LocationProvider2 locationEntity) {
        LocationResult locationResult = null;
        try {
            locationResult = locationEntity.getLastKnownLocation();
        } catch (LocationFetchingException e) {
        }
        return locationResult;
    }

    /**
     * Same null-on-failure rule as lastKnownLocation, but it asks the provider for a new fix.
     */
    private static LocationResult freshLocation(LocationProvider2 locationEntity) {
        LocationResult locationResult = null;
        try {
            locationResult = locationEntity.getLocation(300000);
        } catch (LocationFetchingException e) {
        }
        return locationResult;
    }

    /**
     * Any exception from the gateway becomes null, which resolveMaxMindZipCode then treats as an
     * empty zip code.
     */
    private String readMyZipCode() {
        String zipCode = null;
        try {
            zipCode = dependencies.gateway.findMyZipCode();
        } catch (Exception ignored) {
        }
        return zipCode;
    }

    /**
     * A provider's cached value is used only while the cache does not mark that provider as dirty.
     */
    private boolean isCacheValid(LocationProvider provider) {
        return !dependencies.locationCache.isDirty(provider);
    }

    /**
     * The fields are package-private and are read directly by the resolver. The network and GPS
     * providers are separate fields, so the order of constructor arguments matters.
     */
    public static final class ResolverDependencies {
        final LocationCache locationCache;
        final LocationProvider2 networkEntity;
        final LocationProvider2 gpsEntity;
        final LocationToZipCodeConverter converter;
        final ZipCodeProvider gateway;
        private final UmsSettings umsSettings;
        final HiddenSettings hiddenSettings;
        UseCaseLocator providers;

        public ResolverDependencies(LocationCache locationCache, LocationProvider2 networkEntity, LocationProvider2 gpsEntity,
                                    LocationToZipCodeConverter converter, ZipCodeProvider gateway,
                                    UmsSettings umsSettings, HiddenSettings hiddenSettings, UseCaseLocator providers) {
            this.locationCache = locationCache;
            this.networkEntity = networkEntity;
            this.gpsEntity = gpsEntity;
            this.converter = converter;
            this.gateway = gateway;
            this.umsSettings = umsSettings;
            this.hiddenSettings = hiddenSettings;
            this.providers = providers;
        }
    }

    /**
     * The handler is looked up from the locator on every report, and the provider name, message
     * and failing location are wrapped in a GeoCoderErrorEvent.
     */
    private void reportGeoError(String provider, String message, LocationResult locationResult) {
        dependencies.providers
                .locate(ReportingRequestHandler.class)
                .handle(new GeoCoderErrorReportingRequestModel(new GeoCoderErrorEvent(provider, message, locationResult)));
    }
}

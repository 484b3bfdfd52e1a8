/*
 * Checks that the sponsored-data and entitlement-token clients point at the URLs from a startup
 * configuration. setUp starts a local BackendServer, installs a proxy dependency provider, and
 * then fetches and converts a real startup configuration from that server. One test stores the
 * configuration first and then builds the sponsored-data holder. The other builds both holders
 * with nothing stored and moves them with RetrofitChanger. Each test proves that a holder reaches
 * the service by expecting the service's own 401 message.
 */
package com.Prilano.OnDemand.common.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProviderImpl;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationResponseDTOToStartupConfigurationConverter;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.retrofit.QPStartupConfigurationRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.EntitlementTokenServiceRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.common.retrofit.SponsoredDataConfigurationRetrofitHolder;
import com.Prilano.OnDemand.common.usecase.sponsoreddata.dependency.SponsoredDataConfigurationGatewayImpl;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The sponsored-data and entitlement-token clients follow the startup configuration that the
 * backend stand-in serves, instead of staying on the placeholder URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SponsoredDataClientTest {

    /**
     * A new server is started for each test and stopped in tearDown; baseUrl() gives the address
     * it listens on.
     */
    private BackendServer backend;
    private CommonDependenciesModule module;
    private final OkHttpClientBuilderProvider okHttp = new OkHttpClientBuilderProviderImpl();
    /**
     * The token "no-session" is unknown to the service, so every sponsored-data call is refused
     * with a 401.
     */
    private final UmsSettings umsSettings = stub(UmsSettings.class, "getOvatFromEntitlement", "no-session");
    private StartupConfiguration configuration;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Reports an internet connection, so code that checks the network proceeds to make the
        // request.
        final NetworkStatus2 online = stub(NetworkStatus2.class, "isInternetConnection", true);
        // The provider answers only these three methods. All others fall back to the defaults in
        // stub.
        CommonDependenciesProviderSupplier.setCommonDependenciesProvider(stub(CommonDependenciesProvider.class,
                "getNetworkCheckerGateway", online, "getUMSSettings", umsSettings, "getOkHttpClientBuilderProvider", okHttp));
        module = new CommonDependenciesModule(RuntimeEnvironment.getApplication());
        // The configuration request goes to the running server, which makes the converted
        // configuration carry that server's URLs. The string arguments are positional request
        // parameters.
        configuration = new QPStartupConfigurationResponseDTOToStartupConfigurationConverter().convert(
                new QPStartupConfigurationRetrofitAPI(CommonDependenciesModule.getConfigurationRetrofitHolder(backend.baseUrl() + "app", okHttp),
                        "app", "1.0", "1", "1", "carrier", "id", "device", "wifi", "35", "phone", "android", "0", "en_CA", "json").execute());
    }

    @After
    public void tearDown() {
        backend.stop();
        // The provider is static, so it is cleared to keep later tests from seeing this one's
        // stubs.
        CommonDependenciesProviderSupplier.setCommonDependenciesProvider(null);
    }

    @Test
    public void storedConfigurationBuildsTheSponsoredDataClientOnItsUrl() throws Exception {
        // The persister works on the application's shared preferences, and store writes the
        // fetched configuration there before the holder reads it.
        StartupConfigurationPersister persister = module.getStartupConfigurationPersister(module.getSharedPreferencesStorage());
        persister.store(configuration);

        SponsoredDataConfigurationRetrofitHolder holder =
                module.getSponsoredDataConfigurationRetrofitHolder(persister, new RetrofitChanger(), umsSettings, okHttp);

        assertReachesSponsoredDataService(holder);
    }

    @Test
    public void retrofitChangerMovesTheTokenAndSponsoredDataClients() throws Exception {
        // No store call is made in this test, so the holders are built from whatever the persister
        // holds without it.
        StartupConfigurationPersister nothingStored = module.getStartupConfigurationPersister(module.getSharedPreferencesStorage());
        RetrofitChanger changer = new RetrofitChanger();
        EntitlementTokenServiceRetrofitHolder tokenHolder = module.getEntitlementTokenServiceRetrofitHolder(nothingStored, changer, okHttp);
        SponsoredDataConfigurationRetrofitHolder sponsorHolder =
                module.getSponsoredDataConfigurationRetrofitHolder(nothingStored, changer, umsSettings, okHttp);

        // Moving the clients happens here, after both holders exist. This shows that the holders
        // follow the changer and not only the persister.
        changer.replaceRetrofitClasses(configuration, null);

        // The token client's base URL is the server root, and its path /ets/token comes from the
        // configuration.
        assertEquals(backend.baseUrl(), tokenHolder.getRetrofit().baseUrl().toString());
        assertEquals("/ets/token", tokenHolder.getApiUrlPath());
        assertReachesSponsoredDataService(sponsorHolder);
    }

    /** Without a signed-in session the service itself answers 401 with its own message. */
    private static void assertReachesSponsoredDataService(SponsoredDataConfigurationRetrofitHolder holder) throws Exception {
        try {
            new SponsoredDataConfigurationGatewayImpl(holder).getSponsoredDataConfiguration();
            // Reaching this line means the call succeeded, so the test fails.
            fail("an unknown session must be refused");
        } catch (APIErrorException e) {
            // Matching the exact message proves the 401 came from the service itself, not from a
            // connection error.
            assertEquals("Unknown or expired OVAT", e.getMessage());
        }
    }

    /** An interface whose named methods answer the given values; the rest answer null, false or 0. */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, final Object... answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Answers are read in pairs of method name and value, so an odd-length list throws
            // when the last name matches. For example, "isInternetConnection", true makes that
            // method return true.
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(method.getName())) {
                    return answers[i + 1];
                }
            }
            Class<?> r = method.getReturnType();
            // Defaults are given for boolean, long and int, so unboxing does not fail. Any other
            // primitive return type gets null and throws.
            return r == boolean.class ? Boolean.FALSE : r == long.class ? (Object) 0L : r == int.class ? (Object) 0 : null;
        });
    }
}

/*
 * Checks the sponsorship check executor, which the locator wires to three fakes. These are a
 * sponsorship gateway that records its arguments and answers with an enabled configuration, a
 * metadata provider with fixed strings, and a configuration gateway whose configuration carries
 * the check URL. One execution must succeed and must call the gateway with the URL followed by the
 * five metadata values in a fixed order.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.SponsoredDataConfigurationData;
import com.Prilano.OnDemand.domain.Fakes;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.data.e.SponsorshipConfig;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.DefaultUseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipExecutor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipRequestModelImpl;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipSuccessResponseModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class CheckSponsorshipTest {

    @Test
    public void checksAtTheConfiguredUrlWithTheAppMetadata() {
        // A one-slot holder, because the anonymous answer can only write through a final
        // reference; it receives the whole argument array of the gateway call.
        final Object[][] sent = new Object[1][];
        // The gateway answers with checkEnabled set and a heartbeatIntervalSecs of 200; the test
        // asserts only the response type, not these values.
        final SponsorshipConfig.Builder ok = new SponsorshipConfig.Builder();
        ok.heartbeatIntervalSecs = 200;
        ok.checkEnabled = true;
        final Map<String, Object> gateway = new HashMap<>();
        gateway.put("checkSponsorship", new Fakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                sent[0] = args;
                return new SponsorshipConfig(ok);
            }
        });
        // Each metadata getter answers a distinct short string, so the argument comparison also
        // proves which value lands in which position.
        final Map<String, Object> app = new HashMap<>();
        app.put("getClientSource", "src");
        app.put("getVersionNumber", "ver");
        app.put("getDeviceID", "dev");
        app.put("getModel", "phone");
        app.put("getAppVersion", "app");
        final Map<String, Object> deps = new HashMap<>();
        deps.put("getSponsoredDataGateway", Fakes.fake(SponsorshipGateway.class, gateway));
        deps.put("getMetaDataAppProvider", Fakes.fake(MetaDataAppProvider.class, app));
        // The check URL reaches the gateway only through this configuration; the request below is
        // built with no fields set.
        deps.put("getSponsoredDataConfigurationGateway", Fakes.fake(SponsoredDataConfigGateway.class,
                java.util.Collections.singletonMap("getSponsoredDataConfiguration", new SponsoredDataConfigurationData.Builder()
                        .setCheckSponsorshipURL("https://check.test/sponsor/check").build())));

        final CheckSponsorshipExecutor executor = new DefaultUseCaseLocator(Fakes.fake(AppDependencies.class, deps))
                .locate(CheckSponsorshipExecutor.class);

        // A success response here depends on the gateway's answer, since the fake returns the
        // enabled configuration on every call.
        assertTrue(executor.execute(new CheckSponsorshipRequestModelImpl.Builder().build())
                instanceof CheckSponsorshipSuccessResponseModel);
        // The expected order is the URL, then client source, version number, device id, model and
        // app version; swapping any two getters' values would fail here.
        assertArrayEquals(new Object[]{"https://check.test/sponsor/check", "src", "ver", "dev", "phone", "app"}, sent[0]);
    }
}

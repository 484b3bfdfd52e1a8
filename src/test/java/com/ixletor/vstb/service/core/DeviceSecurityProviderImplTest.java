/*
 * Checks that two getDeviceSecurityResultsAsync calls made before the background check starts run
 * the security service once and still answer both listeners. The test swaps the CoreManager
 * singleton for one that returns a MockCore, whose no-wait pool can hold tasks and then run them
 * on demand; tearDown restores the previous instance. The single service counts isDeviceSecure
 * calls and reports no failed checks, so the results are expected to be secure.
 */
package com.ixletor.vstb.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults.SecurityCheck;
import com.ixletor.core.config.exposed.device.DeviceSecurityResultsListener;
import com.ixletor.core.config.exposed.mockimpl.MockCore;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device security checks asked for while one is pending.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSecurityProviderImplTest {

    /**
     * Captured when the test instance is created, before the test replaces the singleton; JUnit
     * creates a new instance for each test method.
     */
    private final CoreManager previousCoreManager = CoreManager.getInstance();

    @After
    public void tearDown() {
        // Runs even when the test fails, so a later test never sees this test's CoreManager.
        CoreManager.setInstance(previousCoreManager);
    }

    @Test
    public void twoRequestsBeforeTheCheckRunsShareOneCheck() {
        final MockCore core = new MockCore(RuntimeEnvironment.getApplication());
        CoreManager.setInstance(new CoreManager() {
            @Override
            public Core getCore() {
                return core;
            }
        });
        // A one-element array, because the anonymous service cannot change a captured local int.
        final int[] checks = {0};
        DeviceSecurityProviderImpl provider = new DeviceSecurityProviderImpl();
        // One service: the time is trusted, the set of failed checks is empty, and the blacklisted
        // package list is null.
        provider.setSecurityServices(Collections.<DeviceSecurityService>singletonList(new DeviceSecurityService() {
            @Override
            public boolean isTimeTrusted() {
                return true;
            }

            @Override
            public Set<SecurityCheck> isDeviceSecure() {
                checks[0]++;
                return EnumSet.noneOf(SecurityCheck.class);
            }

            @Override
            public List<String> getBlacklistedPackageNames() {
                return null;
            }
        }));
        final List<DeviceSecurityResults> results = new ArrayList<DeviceSecurityResults>();
        DeviceSecurityResultsListener listener = new DeviceSecurityResultsListener() {
            @Override
            public void onComplete(DeviceSecurityResults securityResults, Exception error) {
                results.add(securityResults);
            }
        };
        // the pool has not started the first check when the second request comes
        core.getNoWaitThreadPool().pauseTasks();
        provider.getDeviceSecurityResultsAsync(listener);
        provider.getDeviceSecurityResultsAsync(listener);
        // Releasing the held tasks only now lets both requests be served by one check, as the
        // count below requires.
        core.getNoWaitThreadPool().runTasks();

        assertEquals(1, checks[0]);
        assertEquals(2, results.size());
        // The second listener also gets a secure result, as the one check found no failed checks.
        assertTrue(results.get(1).isSecure());
    }
}

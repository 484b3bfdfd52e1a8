/*
 * Checks how the default locator builds use cases from the app dependencies. A registered
 * interface resolves to its implementation, an unregistered type fails with an exception naming
 * it, and a dependency the app answers with null stops construction.
 */
package com.Prilano.OnDemand.domain.usecase.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.Prilano.OnDemand.domain.Fakes;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingDispatcher;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestHandler;

import org.junit.Test;

import java.util.Collections;

public class DefaultUseCaseLocatorTest {

    @Test
    public void resolvesARegisteredUseCaseAndRefusesAnUnregisteredOne() {
        UseCaseLocator locator = new DefaultUseCaseLocator(Fakes.fake(AppDependencies.class,
                Collections.singletonMap("getReporters", Collections.<EventReporter2>emptyList())));

        assertTrue(locator.locate(ReportingRequestHandler.class) instanceof ReportingDispatcher);
        try {
            locator.locate(Runnable.class);
            fail("an unregistered use case was located");
        } catch (RuntimeException expected) {
            // Only the type's name inside the message is checked, not the exception's class or its
            // full wording.
            assertTrue(expected.getMessage().contains(Runnable.class.getName()));
        }
    }

    @Test
    public void refusesToBuildAUseCaseWhoseDependencyIsMissing() {
        // getReporters answers null here, which the locator reports as a missing dependency
        // instead of building the dispatcher.
        UseCaseLocator locator = new DefaultUseCaseLocator(Fakes.fake(AppDependencies.class,
                Collections.singletonMap("getReporters", null)));
        try {
            locator.locate(ReportingRequestHandler.class);
            fail("built without its reporters");
        } catch (DependencyImplementationNotFoundException expected) {
            // The message is exactly the missing dependency's type name, here java.util.List, the
            // declared type of the reporters.
            assertEquals(java.util.List.class.getName(), expected.getMessage());
        }
    }
}

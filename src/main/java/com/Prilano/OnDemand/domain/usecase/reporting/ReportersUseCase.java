/*
 * Builds the reporting request handler from the app dependencies. It reads the reporter list,
 * passes it through requireImplementation, and then wraps it in a ReportingDispatcher.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

import java.util.List;

/**
 * Provides the ReportingRequestHandler: a ReportingDispatcher over the app's reporters.
 */
public final class ReportersUseCase extends UseCaseProvider<ReportingRequestHandler> {

    @Override
    protected final ReportingRequestHandler create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        final List<EventReporter2> reporters = appDependencies.getReporters();
        // Runs before the dispatcher is constructed, so the list is checked first.
        requireImplementation(List.class, reporters);
        // The dispatcher receives the same list reference the dependencies returned; no copy is
        // made here.
        return new ReportingDispatcher(reporters);
    }
}

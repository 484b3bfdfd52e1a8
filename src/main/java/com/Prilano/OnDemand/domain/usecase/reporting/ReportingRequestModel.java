package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * Base of every reporting request; T is the type of the event the model carries. The
 * ReportingRequestHandler dispatches on the concrete model through accept.
 */
public abstract class ReportingRequestModel<T> extends RequestModel {

    protected abstract <K> K accept(ReportingRequestModelVisitor<K> visitor);
}

/*
 * Loads the whole viewing history from the gateway, sorts it by the records' natural order and
 * maps it into response models. Login failures and invalid-session failures become their own
 * session results, and any other failure or an empty history yields the shared EMPTY result, so
 * callers get a result value rather than an exception from the load.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.data.visitor.RecordElement;
import com.Prilano.OnDemand.domain.usecase.InvalidSessionResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;

import java.util.Collections;
import java.util.List;

public final class GetAllHistoryInteractor
        implements GetAllHistoryUseCase {

    private final HistoryDependencies dependencies;
    private final HistoryResponseMapper mapper;

    public GetAllHistoryInteractor(HistoryDependencies dependencies) {
        this.dependencies = dependencies;
        this.mapper = new HistoryResponseMapper();
    }

    @Override
    public final GetAllHistoryResult execute() {
        List<RecordElement> list;

        try {
            list = this.dependencies.gateway.getHistory();
            // Sorts in place inside the try, so a null list or one that rejects sorting also ends
            // in EMPTY.
            Collections.sort(list);
        } catch (LoginException e1) {
            return new SessionErrorResponseModel(e1.getMessage());
        } catch (InvalidSessionException e1) {
            return InvalidSessionResponseModel.INSTANCE;
        } catch (Exception e1) {
            return GetAllHistoryResult.EMPTY;
        }

        // Checked after the try so that a successful but empty load is reported the same way as a
        // failed one.
        if (list.isEmpty()) {
            return GetAllHistoryResult.EMPTY;
        }

        return new GetAllHistoryValidResponseModel(this.mapper.mapList(list));
    }

    public static final class HistoryDependencies {

        final HistoryGateway gateway;

        public HistoryDependencies(HistoryGateway gateway) {
            this.gateway = gateway;
        }
    }
}

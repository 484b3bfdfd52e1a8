/*
 * Successful history result wrapping the mapped history list. Equality requires the exact same
 * class and delegates to List.equals, so two results match only with equal elements in the same
 * order; the list must be non-null for equals and hashCode.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.history.data.HistoryResponseModel;

import java.util.List;

public class GetAllHistoryValidResponseModel extends ResponseModel implements GetAllHistoryResult {

    private final List<HistoryResponseModel> histories;

    public GetAllHistoryValidResponseModel(final List<HistoryResponseModel> histories) {
        this.histories = histories;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetAllHistoryValidResponseModel that = (GetAllHistoryValidResponseModel)o;
        return histories.equals(that.histories);
    }

    @Override
    public int hashCode() {

        return this.histories.hashCode();
    }
}

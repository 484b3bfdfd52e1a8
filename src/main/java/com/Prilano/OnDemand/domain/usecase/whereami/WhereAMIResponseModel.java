package com.Prilano.OnDemand.domain.usecase.whereami;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * The where-am-I call was made; its answer is in the where-am-I session.
 */
public final class WhereAMIResponseModel extends ResponseModel {
    static final WhereAMIResponseModel DONE = new WhereAMIResponseModel();


     WhereAMIResponseModel() {
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}

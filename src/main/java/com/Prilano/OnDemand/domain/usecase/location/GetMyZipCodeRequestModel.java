/*
 * Serializable request model for the zip code use case, which carries no data. EMPTY is its shared
 * instance.
 */
package com.Prilano.OnDemand.domain.usecase.location;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

import java.io.Serializable;

public interface GetMyZipCodeRequestModel extends Serializable {

    GetMyZipCodeRequestModel EMPTY = new EmptyGetMyZipCodeRequestModel();

    class EmptyGetMyZipCodeRequestModel extends RequestModel implements GetMyZipCodeRequestModel {

        /**
         * Equality depends only on the type, so every EmptyGetMyZipCodeRequestModel equals every
         * other one, and the constant hashCode of 0 stays consistent with that.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof EmptyGetMyZipCodeRequestModel;
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }
}

/*
 * Base of the live-program-details results, with a shared empty singleton. Callers branch on the
 * result through the visitor instead of instanceof checks.
 */
package com.Prilano.OnDemand.domain.usecase.program;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetLiveProgramDetailsResponseModel extends ResponseModel {
    public abstract <R> R accept(GetLiveProgramDetailsResponseVisitor<R> visitor);

    public static final GetLiveProgramDetailsResponseModel empty = new GetLiveProgramDetailsEmptyResponseModel();

    public static class GetLiveProgramDetailsEmptyResponseModel extends GetLiveProgramDetailsResponseModel {
        @Override
        public final <R> R accept(GetLiveProgramDetailsResponseVisitor<R> visitor) {
            return visitor.visitEmpty();
        }

        @Override
        public boolean equals(Object o) {
            // Every instance of exactly this class is equal to every other, which matches the
            // constant hashCode of 0.
            return o != null && o.getClass().equals(getClass());
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }
}

/*
 * Abstract base for bookmark requests that holds final start and end positions and dispatches to a
 * SetBookmarkRequestVisitor through accept. Each request kind supplies its own builder that
 * extends SetBookmarkRequestModelBuilder. The builder's fluent setters store positions, and each
 * subclass's build copies them into a new immutable request. Both the model and the builder offer
 * a shared EMPTY instance.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

import java.io.Serializable;

public abstract class SetBookmarkRequestModel extends ResponseModel {
    public static final SetBookmarkRequestModel EMPTY = new SetBookmarkRequestModelEmpty();

    /**
     * These fields are package-private so that subclasses in this package can read them directly
     * in equals and hashCode.
     */
    final long startPosition;
    final long endPosition;

    protected SetBookmarkRequestModel(long startPosition, long endPosition) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public abstract <R> R accept(SetBookmarkRequestVisitor<R> visitor);

    public abstract static class SetBookmarkRequestModelBuilder implements Serializable {
        /**
         * This shared builder ignores any positions set on it, and its build always returns
         * SetBookmarkRequestModel.EMPTY.
         */
        public static final SetBookmarkRequestModelBuilder EMPTY = new EmptySetBookmarkRequestModelBuilder();

        protected long startPosition;
        protected long endPosition;

        /**
         * Returns this so calls can be chained; the result has the base builder type, so subclass
         * fields must be set directly on the builder.
         */
        public final SetBookmarkRequestModelBuilder setStartPosition(long startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public final SetBookmarkRequestModelBuilder setEndPosition(long endPosition) {
            this.endPosition = endPosition;
            return this;
        }

        public abstract SetBookmarkRequestModel build();

        private static class EmptySetBookmarkRequestModelBuilder extends SetBookmarkRequestModelBuilder {
            private EmptySetBookmarkRequestModelBuilder() {
            }

            @Override
            public final SetBookmarkRequestModel build() {
                return SetBookmarkRequestModel.EMPTY;
            }
        }
    }
}

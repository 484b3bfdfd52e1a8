package com.Prilano.OnDemand.domain.usecase.logout;

/**
 * Returned when the server logout threw a caught exception; local data has still been cleared.
 */
public final class LogOutServerFailureResponseModel extends LogOutResponseModel {

    public final String message;

    /**
     * Public constructor
     *
     * @param a_message message
     */
    public LogOutServerFailureResponseModel(final String a_message) {
        message = a_message;
    }

    /**
     * Visitor
     *
     * @param visitor visitor to dispatch to
     * @param <R> return type
     * @return the visitor's result
     */
    @Override
    public final <R> R accept(final LogOutResponseVisitor<R> visitor) {
        return visitor.visitServerFailure(this);
    }

    @Override
    public final boolean equals(final Object o) {
        //noinspection SimplifiableIfStatement
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final LogOutServerFailureResponseModel that = (LogOutServerFailureResponseModel) o;

        // Equal when messages match; two null messages count as equal, as getMessage may return
        // null.
        return !(message != null ? !message.equals(that.message) : that.message != null);
    }

    @Override
    public final int hashCode() {
        return message != null ? message.hashCode() : 0;
    }
}

/*
 * Carries a failed configuration load as a message plus the exception behind it, routed to a
 * visitor's visitError and compared by value.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

public final class ConfigurationError extends ConfigurationResult {
    public String message;
    public Exception cause;

    public ConfigurationError(final String message, final Exception cause) {
        this.message = message;
        this.cause = cause;
    }

    @Override
    public final <R> R accept(final ConfigurationResultVisitor<R> visitor) {
        return visitor.visitError(this);
    }

    /**
     * Two errors are equal when the messages match (two nulls count as a match) and the causes
     * match; Exception keeps Object's equals, so causes match only when they are the same instance
     * or both null.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationError that = (ConfigurationError) o;

        if (!(message != null ? message.equals(that.message) : that.message == null))
            return false;
        return !(cause != null ? !cause.equals(that.cause) : that.cause != null);
    }

    @Override
    public final int hashCode() {
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (cause != null ? cause.hashCode() : 0);
        return result;
    }

}

package com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions;

/**
 * Visitor over the set sponsorship use case exceptions
 */

public interface SetSponsorshipVisitor<T>
{
    /**
     * Each specific exception's accept calls its matching method here.
     */
    T visitInvalidNonce(SetSponsorshipInvalidNonceException exception);
    T visitInvalidManifestOrSponsor(SetSponsorshipInvalidManifestOrSponsorException exception);
    T visitNotOnAttNetwork(SetSponsorshipNotOnAttNetworkException exception);
}

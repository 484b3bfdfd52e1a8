/*
 * Maps each check-sponsorship failure kind to a result of type T.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions;

public interface CheckSponsorshipVisitor<T>
{
    T visitRoaming(CheckSponsorshipRoamingException exception);
    T visitGeneral();
}

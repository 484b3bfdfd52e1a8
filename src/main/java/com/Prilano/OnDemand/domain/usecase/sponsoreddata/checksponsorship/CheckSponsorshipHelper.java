/*
 * Declares a final class with no members, constructors or behaviour.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

public final class CheckSponsorshipHelper {
}

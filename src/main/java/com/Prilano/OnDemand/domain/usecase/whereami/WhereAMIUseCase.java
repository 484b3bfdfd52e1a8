package com.Prilano.OnDemand.domain.usecase.whereami;

/**
 * Asks the user-management service where the device is (in or out of the home network); the
 * gateway stores the answer in the where-am-I session.
 */
public interface WhereAMIUseCase {
    WhereAMIResponseModel execute();
}

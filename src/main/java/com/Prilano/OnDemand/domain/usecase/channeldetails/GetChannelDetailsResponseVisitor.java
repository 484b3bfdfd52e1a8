/*
 * Handles each channel-details outcome: empty and valid here, and the error cases through
 * ErrorResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface GetChannelDetailsResponseVisitor<T> extends ErrorResponseVisitor<T> {

	T visitEmpty();

	T visitValid(GetChannelDetailsValidResponseModel responseModel);

}

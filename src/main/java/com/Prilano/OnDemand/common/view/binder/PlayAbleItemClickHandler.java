/*
 * Generic click callback for playable items, typed by the request model the click passes on.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public interface PlayAbleItemClickHandler<I extends RequestModel> {

	void handlePlayAbleClicked(I checkoutRequestModel);
}

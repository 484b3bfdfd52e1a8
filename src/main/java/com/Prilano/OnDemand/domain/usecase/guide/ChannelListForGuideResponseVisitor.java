/*
 * Callbacks for each guide channel list outcome: valid and empty, plus the error callbacks
 * inherited from ErrorResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface ChannelListForGuideResponseVisitor<T> extends ErrorResponseVisitor<T> {

    T onValid(GetChannelListForGuideValidResponseModel responseModel);

    T onEmpty();
}

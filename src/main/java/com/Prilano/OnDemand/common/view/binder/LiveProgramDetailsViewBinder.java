/*
 * Receives a valid live program details response to bind, with general error callbacks inherited
 * from ErrorViewBinder.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsValidResponseModel;

public interface LiveProgramDetailsViewBinder extends ErrorViewBinder {

	void bindToView(GetLiveProgramDetailsValidResponseModel response);

}

/*
 * Abstract series entry type that adds nothing to ResponseModel.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class VODTVSeriesResponseModel extends ResponseModel {
}

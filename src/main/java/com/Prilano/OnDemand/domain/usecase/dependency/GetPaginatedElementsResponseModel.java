/*
 * Empty common base type for responses to paginated element requests.
 */
package com.Prilano.OnDemand.domain.usecase.dependency;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetPaginatedElementsResponseModel extends ResponseModel {

}

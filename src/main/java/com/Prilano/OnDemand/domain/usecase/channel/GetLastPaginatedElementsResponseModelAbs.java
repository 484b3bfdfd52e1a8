/*
 * Base for the last page of a paginated result, holding that page's elements in a public final
 * list typed by the element response model ERM.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsResponseModel;

import java.util.List;

public abstract class GetLastPaginatedElementsResponseModelAbs<ERM> extends GetPaginatedElementsResponseModel {
	public final List<ERM> elements;

	public GetLastPaginatedElementsResponseModelAbs(final List<ERM> elements) {
		this.elements = elements;
	}
}

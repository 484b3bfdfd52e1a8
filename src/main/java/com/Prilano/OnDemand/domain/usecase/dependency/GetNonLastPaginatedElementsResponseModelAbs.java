/*
 * Base for paginated responses that carry one page of elements and a second, separately typed
 * value; the constructor's nextPage argument is stored in the field lastPage.
 */
package com.Prilano.OnDemand.domain.usecase.dependency;

import java.util.List;

public abstract class GetNonLastPaginatedElementsResponseModelAbs<ERM, NRM> extends GetPaginatedElementsResponseModel {

    public final List<ERM> elements;
    public final NRM lastPage;

    public GetNonLastPaginatedElementsResponseModelAbs(List<ERM> elements, NRM nextPage) {
        super();
        this.elements = elements;
        this.lastPage = nextPage;
    }

}

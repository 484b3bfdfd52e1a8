package com.Prilano.OnDemand.common.usecase;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPHeaderDTO;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;

import java.util.List;

//
// "reduced" Gateway implementation for the dependency interface PaginationSupportGateway
//
// supports conversion of a received Retrofit element list to a list of Gateway-level
// entities. The DTO-to-entity mapping is done by the subclass
public abstract class QPPaginationSupportGatewayAbs<GE, RE> implements PaginationSupportGateway {

    private static final String SORT_ATTRIBUTE_NAME = "name";
    private static final String SORT_ATTRIBUTE_NONE = "";

    /**
     * The header supplies the page number and totals; only the element list goes through the
     * subclass mapping. The header must be non-null.
     */
    public Page<GE> createPaginatedResponse(QPBasicPaginatedResponseDTO<RE> responseDTO) {

        QPHeaderDTO headerDTO = responseDTO.getHeader();

        // call mapping function (implemented by subclass)
        List<GE> elements = convertResponseElementsToGatewayElements(responseDTO.getElements());

        // Argument order is page number, mapped elements, total elements, total pages.
        return new Page<>(
                headerDTO.getPageNumber(),
                elements,
                headerDTO.getTotalElements(),
                headerDTO.getTotalPages());
    }

    /**
     * NONE and any other value give the empty attribute; a null sortBy throws NullPointerException
     * from the switch.
     */
    public String getSortAttributeForSortBy(SortBy sortBy) {
        String attributeName;
        switch (sortBy) {
            case NONE:
                attributeName = SORT_ATTRIBUTE_NONE;
            break;
            case NAME:
                attributeName = SORT_ATTRIBUTE_NAME;
            break;
            default:
                attributeName = SORT_ATTRIBUTE_NONE;
        }
        return attributeName;
    }

    // ----------------------------------------------------------------------------------------------
    //  Template methods, to be implemented by subclass
    // ----------------------------------------------------------------------------------------------

    protected abstract List<GE> convertResponseElementsToGatewayElements(List<RE> elements);
}

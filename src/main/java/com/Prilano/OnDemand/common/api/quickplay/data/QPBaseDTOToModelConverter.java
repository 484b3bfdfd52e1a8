/*
 * Base for converters from transfer objects to models: subclasses supply the single-item convert,
 * and the list form applies it to each element.
 */
package com.Prilano.OnDemand.common.api.quickplay.data;

import java.util.ArrayList;
import java.util.List;

public abstract class QPBaseDTOToModelConverter<DTO, M> {

    /**
     * The result has the same size and order as the input. A null list throws; null elements are
     * passed on to convert unchanged.
     */
    public List<M> convert(List<DTO> listDto) {
        List<M> listModels = new ArrayList<>(listDto.size());
        for (DTO dto : listDto) {
            listModels.add(convert(dto));
        }
        return listModels;
    }

    public abstract M convert(DTO dto);
}

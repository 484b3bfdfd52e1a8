/*
 * Maps any person details DTO to a fresh CastMemberDetailsData without reading the DTO, so none of
 * its values reach the result.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.domain.data.cast.PersonDetails;

public class QPCastMemberDetailsDTOToCastMemberDetailsConverter
        extends QPDiscoveryBaseDTOToModelConverter<QPPersonDetailsDTO, PersonDetails> {

    @Override
    public PersonDetails convert(QPPersonDetailsDTO qpPersonDetailsDTO) {
        return new CastMemberDetailsData();
    }
}

/*
 * Copies each field of a cast member DTO into a QPCastMemberData through its builder and returns
 * the result as a CastMember. The raw id string is wrapped in a QPPersonId; it is the only value
 * changed on the way, and every other field passes through as is, nulls included.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.identity.QPPersonId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.domain.data.cast.CastMember;

public class QPCastMemberDTOToCastMemberConverter extends QPDiscoveryBaseDTOToModelConverter<QPCastMemberDTO, CastMember> {

    @Override
    public CastMember convert(QPCastMemberDTO qpCastMemberDTO) {
        // The id is wrapped before building because the resulting member's equals and hashCode
        // rest on this id alone.
        QPCastMemberData.QPCastMemberDataBuilder dataBuilder =
                new QPCastMemberData.QPCastMemberDataBuilder()
                        .setId(new QPPersonId(qpCastMemberDTO.getId()))
                        .setFirstName(qpCastMemberDTO.getFirstName())
                        .setLastName(qpCastMemberDTO.getLastName())
                        .setFullName(qpCastMemberDTO.getFullName())
                        .setRole(qpCastMemberDTO.getRole())
                        .setProfileImage(qpCastMemberDTO.getProfileImage());
        return dataBuilder.build();
    }
}

/*
 * Fetches one person's details from a remote API and converts them to the domain PersonDetails
 * model. The PersonId is first reduced to its string id through a visitor, and an empty id skips
 * the request. The response is unwrapped two levels, response then main resource, and a null at
 * either level yields null instead of a result.
 */
package com.Prilano.OnDemand.common.usecase.cast.dependency;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDetailsDTOToCastMemberDetailsConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPPersonDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPPersonDetailsMainResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson.QPPersonDetailsResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.identity.QPPersonId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.retrofit.QPGetPersonByIdRetrofitAPI;
import com.Prilano.OnDemand.common.cast.identity.PersonIdResolver;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.data.cast.PersonDetails;
import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.castdetails.gateway.PersonsGateway;

import java.io.IOException;

public class QPPersonsGateway implements PersonsGateway {

    private RetrofitHolder retrofitHolder;

    public QPPersonsGateway(RetrofitHolder retrofitHolder) {
        this.retrofitHolder = retrofitHolder;
    }

    @Override
    public PersonDetails getPersonDetails(PersonId personId) throws NetworkNotAvailableException, IOException, APIErrorException {
        String id = extractPersonIdStringFromPersonId(personId);
        PersonDetails personDetails = null;
        // An id that TextsUtils counts as empty returns null without any request.
        if(!TextsUtils.isEmpty(id)) {
            QPPersonDetailsResponseGSON responseGSON = new QPGetPersonByIdRetrofitAPI(retrofitHolder, id).execute();

            if (responseGSON == null) {
                return null;
            }

            QPPersonDetailsMainResourceDTO personDetailsDTO = responseGSON.getPersonDetails();

            if (personDetailsDTO == null) {
                return null;
            }

            // The inner resource goes to the converter unchecked, so a null here reaches the
            // converter as is.
            QPPersonDetailsDTO castMemberDetailsDTO = personDetailsDTO.getPersonDetailsResource();
            personDetails = new QPCastMemberDetailsDTOToCastMemberDetailsConverter().convert(castMemberDetailsDTO);
        }
        return personDetails;
    }

    private String extractPersonIdStringFromPersonId(PersonId id) {
        // The anonymous resolver handles only the QPPersonId case and returns its raw id; accept
        // dispatches to it, and its result is cast back to String.
        PersonIdResolver<String> resolver = new PersonIdResolver<String>() {
            @Override
            public String visit(QPPersonId personId) {
                return personId.getId();
            }
        };
        return (String) id.accept(resolver);
    }
}

/*
 * Implements PersonDetails with no state: every text getter returns null and the date of birth is
 * always zero.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data;

import com.Prilano.OnDemand.domain.data.cast.PersonDetails;

public class CastMemberDetailsData implements PersonDetails {

    public String getId() {
        return null;
    }

    public String getFirstName() {
        return null;
    }

    public String getLastName() {
        return null;
    }

    public long getDateOfBirth() {
        return 0;
    }

    public String getBiography() {
        return null;
    }
}

/*
 * Read-only view of a person in a cast: identity, role, names and profile image URL.
 */
package com.Prilano.OnDemand.domain.data.cast;

import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;

public interface CastMember {
    PersonId getId();

    String getRole();

    String getFullName();

    String getFirstName();

    String getProfileImage();

    String getLastName();
}

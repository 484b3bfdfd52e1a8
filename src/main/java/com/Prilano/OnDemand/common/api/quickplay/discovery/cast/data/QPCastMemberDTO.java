/*
 * Read-only view of one cast member's id, names, role and profile image.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data;

public interface QPCastMemberDTO {
    String getId();

    String getFirstName();

    String getLastName();

    String getFullName();

    String getRole();

    String getProfileImage();
}

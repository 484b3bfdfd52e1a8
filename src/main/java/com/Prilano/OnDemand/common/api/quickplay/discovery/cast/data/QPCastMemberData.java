/*
 * Immutable cast member model, made through its nested builder or its constructor. Identity is the
 * PersonId alone: equals and hashCode ignore names, role and image. So two entries for the same
 * person in different roles count as equal, and a set keeps only one of them.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data;

import com.Prilano.OnDemand.domain.data.cast.CastMember;
import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;

import java.io.Serializable;

/**
 * Serialization works only if the PersonId instance held is itself serializable; the String fields
 * always are.
 */
public class QPCastMemberData implements CastMember, Serializable {


    /**
     * The only field used by equals and hashCode. It may be null; then all members with a null id
     * are equal to each other and hash to zero.
     */
    private final PersonId id;

    private final String firstName;

    private final String lastName;

    private final String fullName;

    private final String role;

    private final String profileImage;

    @Override
    public PersonId getId() {
        return id;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public String getRole() {
        return role;
    }

    @Override
    public String getProfileImage() {
        return profileImage;
    }

    public QPCastMemberData(PersonId id, String firstName, String lastName, String fullName, String role, String profileImage) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullName;
        this.role = role;
        this.profileImage = profileImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses, and it gives false for a null argument.
        if (!(o instanceof QPCastMemberData)) return false;

        QPCastMemberData that = (QPCastMemberData) o;

        // Null-safe id comparison: two null ids match, while a null id and a non-null id do not.
        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Mutable builder: any setter left uncalled leaves its field null. Each build call makes a
     * new, separate QPCastMemberData from the current values, so one builder can be reused after
     * further setter calls.
     */
    public static class QPCastMemberDataBuilder{

        private PersonId id;

        private String firstName;

        private String lastName;

        private String fullName;

        private String role;

        private String profileImage;

        public QPCastMemberDataBuilder setId(PersonId id) {
            this.id = id;
            return this;
        }

        public QPCastMemberDataBuilder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public QPCastMemberDataBuilder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public QPCastMemberDataBuilder setFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public QPCastMemberDataBuilder setRole(String role) {
            this.role = role;
            return this;
        }

        public QPCastMemberDataBuilder setProfileImage(String profileImage) {
            this.profileImage = profileImage;
            return this;
        }

        public QPCastMemberData build(){
            return new QPCastMemberData(id, firstName, lastName, fullName, role, profileImage);
        }
    }

}

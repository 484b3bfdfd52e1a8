/*
 * Pairs a User with a library Mode and can be passed through a Parcel. The public constructors
 * demand a user and fill in the default User when only a mode is given. Equality and hashing both
 * depend on the user and the mode.
 */
package com.ixletor.vstb.exposed.model.library;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Association implements Parcelable {

    private final User user;
    private final Mode mode;

    public Association(Mode mode) {
        this(new User(), mode);
    }

    public Association(User user, Mode mode) {
        // A null user is rejected with an unchecked exception, so getUser and toString can call
        // into it.
        if (user == null) {
            throw new RuntimeException("User should not be null.");
        }
        this.user = user;
        this.mode = mode;
    }

    //##################################################
    // Parcelable Interface
    //##################################################

    protected Association(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
        // The mode is stored as its ordinal, so the order of the Mode constants must be the same
        // on the writing and reading sides; an ordinal outside the range throws.
        this.mode = Mode.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeInt(mode.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Association> CREATOR = new Creator<Association>() {
        @Override
        public Association createFromParcel(Parcel in) {
            return new Association(in);
        }

        @Override
        public Association[] newArray(int size) {
            return new Association[size];
        }
    };

    //##################################################
    // Public
    //##################################################

    public User getUser() {
        return user;
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "userId=" + user.getId() + " mode=" + mode.toString();
    }

    //##################################################
    // Equality and hash code
    //##################################################

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Association that = (Association) o;
        return !(user != null ? !user.equals(that.user) : that.user != null) &&
                mode == that.mode;
    }

    @Override
    public int hashCode() {
        // Hashes the user id joined with the mode name, so the default user in Online mode hashes
        // the string "defaultOnline", in line with equals, which compares user and mode.
        return new HashCodeBuilder(2741, 683).append(user.getId() + mode.toString()).toHashCode();
    }
}

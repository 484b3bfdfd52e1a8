/*
 * Identifies a user by a non-empty string id and can be passed through a Parcel; two users are
 * equal exactly when their ids are equal. The no-argument constructor uses the shared default id.
 */
package com.ixletor.vstb.exposed.model.library;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class User implements Parcelable {

    private static final String DEFAULT_ID = "default";
    private final String id;

    /**
     * Lets callers compare an id with the one the no-argument constructor uses.
     */
    public static String getDefaultId() {
        return DEFAULT_ID;
    }

    public User() {
        this(DEFAULT_ID);
    }

    public User(String id) {
        // Both null and "" are refused with an unchecked exception.
        if (id == null || id.isEmpty()) {
            throw new RuntimeException("The user should have a valid Id.");
        }
        this.id = id;
    }

    //##################################################
    // Parcelable Interface
    //##################################################

    protected User(Parcel in) {
        // The id is taken as read from the Parcel, without the check done by the public
        // constructor.
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    //##################################################
    // Public
    //##################################################

    public String getId() {
        return id;
    }

    //##################################################
    // Equality and hash code
    //##################################################

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        return !(id != null ? !id.equals(user.id) : user.id != null);
    }

    @Override
    public int hashCode() {
        // Uses only the id, as equals does, so equal users hash alike.
        return new HashCodeBuilder(593, 887).append(id).toHashCode();
    }
}

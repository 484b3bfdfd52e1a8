/*
 * Read-only API URL, user name and password for the settings MaxMindDefaults describes, compared
 * by value. Built through the builder's public fields or the public constructor; nulls are kept,
 * and equals and hashCode handle them field by field.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public final class MaxMindConfiguration extends MaxMindDefaults {
    private final String apiUrl;
    private final String username;
    private final String password;

    public static final class MaxMindConfigurationBuilder {
        public String apiUrl;
        public String username;
        public String password;

        public final MaxMindConfiguration build() {
            return new MaxMindConfiguration(this.apiUrl, this.username, this.password);
        }
    }

    /**
     * No checks; unlike NbcConfiguration, nulls are not replaced with empty strings.
     */
    public MaxMindConfiguration(String apiUrl, String username, String password) {
        super();
        this.apiUrl = apiUrl;
        this.username = username;
        this.password = password;
    }

    public final String getApiUrl() {
        return apiUrl;
    }

    public final String getUserName() {
        return username;
    }

    public final String getPassword() {
        return password;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The class is final, so instanceof matches only this type; a null argument fails here.
        if (!(obj instanceof MaxMindConfiguration)) {
            return false;
        }

        final MaxMindConfiguration other = (MaxMindConfiguration) obj;
        // Each field matches when both are null or equal by String.equals; a null on one side and
        // a value on the other never match.
        return (this.apiUrl != null ? this.apiUrl.equals(other.apiUrl) : other.apiUrl == null)
                && (this.username != null ? this.username.equals(other.username) : other.username == null)
                && (this.password != null ? this.password.equals(other.password) : other.password == null);
    }

    /**
     * Combines fields as 961*h(apiUrl) + 31*h(username) + h(password), counting nulls as 0 and letting
     * overflow wrap; all-null gives 0.
     */
    public final int hashCode() {
        // Consistent with equals: equal fields always give equal hashes.
        int result = apiUrl != null ? apiUrl.hashCode() : 0;

        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }
}

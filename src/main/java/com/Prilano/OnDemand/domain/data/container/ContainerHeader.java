/*
 * Immutable value holding three public final strings, any of which may be null. equals and
 * hashCode cover all three, so a header can serve as a set member or map key.
 */
package com.Prilano.OnDemand.domain.data.container;

/**
 * A container of a browse page as the catalog lists it: its id, its title and its layout type
 * (read through ContainerHeaderType.fromKey).
 */
public final class ContainerHeader implements java.io.Serializable {
    public final String id;
    public final String title;
    public final String type;

    public ContainerHeader(String id, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so the getClass comparison accepts only another ContainerHeader.
        if (o == null || getClass() != o.getClass()) return false;
        ContainerHeader that = (ContainerHeader) o;
        return (id != null ? id.equals(that.id) : that.id == null)
                && (title != null ? title.equals(that.title) : that.title == null)
                && (type != null ? type.equals(that.type) : that.type == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // All-null fields hash to 0. Otherwise the result is 31·31·h(id) + 31·h(title) + h(type),
        // with int overflow wrapping around.
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}

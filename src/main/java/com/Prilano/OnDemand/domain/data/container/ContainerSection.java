/*
 * Immutable value holding three public final strings, any of which may be null. equals and
 * hashCode compare containerId, layout and title, so sections with the same three values match.
 */
package com.Prilano.OnDemand.domain.data.container;

/**
 * One section of a page: the container it shows, the layout to show it in and its title.
 */
public final class ContainerSection implements java.io.Serializable {
    public final String containerId;
    public final String layout;
    public final String title;

    public ContainerSection(String containerId, String layout, String title) {
        this.containerId = containerId;
        this.layout = layout;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this check accepts only another ContainerSection.
        if (o == null || getClass() != o.getClass()) return false;
        ContainerSection that = (ContainerSection) o;
        return (containerId != null ? containerId.equals(that.containerId) : that.containerId == null)
                && (layout != null ? layout.equals(that.layout) : that.layout == null)
                && (title != null ? title.equals(that.title) : that.title == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Starting from 0 gives 31·31·h(containerId) + 31·h(layout) + h(title), with int overflow
        // wrapping. All-null fields give 0.
        result = 31 * result + (containerId != null ? containerId.hashCode() : 0);
        result = 31 * result + (layout != null ? layout.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}

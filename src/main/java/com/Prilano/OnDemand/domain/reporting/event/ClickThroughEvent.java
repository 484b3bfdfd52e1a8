/*
 * Immutable tap event whose four strings may each be null. equals and hashCode cover all four, so
 * equal taps compare and hash alike.
 */
package com.Prilano.OnDemand.domain.reporting.event;

/**
 * A tap on an item of a carousel: the item, the carousel, its container and the page's tab.
 */
public final class ClickThroughEvent {

    public final String contentName;
    public final String carouselName;
    public final String containerName;
    public final String tabName;

    public ClickThroughEvent(String contentName, String carouselName, String containerName, String tabName) {
        this.contentName = contentName;
        this.carouselName = carouselName;
        this.containerName = containerName;
        this.tabName = tabName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so instanceof here accepts only another ClickThroughEvent.
        if (!(o instanceof ClickThroughEvent)) return false;
        ClickThroughEvent that = (ClickThroughEvent) o;
        return eq(contentName, that.contentName) && eq(carouselName, that.carouselName)
                && eq(containerName, that.containerName) && eq(tabName, that.tabName);
    }

    @Override
    public int hashCode() {
        // Seeding with the content hash gives the same result as starting from 0 and multiplying
        // by 31. All-null fields hash to 0.
        int result = contentName != null ? contentName.hashCode() : 0;
        result = 31 * result + (carouselName != null ? carouselName.hashCode() : 0);
        result = 31 * result + (containerName != null ? containerName.hashCode() : 0);
        return 31 * result + (tabName != null ? tabName.hashCode() : 0);
    }

    /**
     * Null-safe comparison: eq(null, null) is true, while eq(null, "x") and eq("x", null) are
     * false.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}

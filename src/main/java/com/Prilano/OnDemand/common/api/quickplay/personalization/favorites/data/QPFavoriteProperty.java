/*
 * Holds a single resource-type string, set through the nested Builder and read through
 * getResourceType. The built object has no setter, and a Builder on which setResourceType was
 * never called yields a null resource type.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

public class QPFavoriteProperty {

    private String resourceType;

    private QPFavoriteProperty(Builder builder) {
        resourceType = builder.resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public static final class Builder {

        private String resourceType;

        public Builder(){
            //nothing to do
        }

        public final Builder setResourceType(String val) {
            resourceType = val;
            return this;
        }

        public final QPFavoriteProperty build() {
            return new QPFavoriteProperty(this);
        }
    }
}

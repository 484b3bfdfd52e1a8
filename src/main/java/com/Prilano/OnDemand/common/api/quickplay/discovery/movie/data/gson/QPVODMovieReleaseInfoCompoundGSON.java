/*
 * Holds one release entry of a movie, which Gson fills with a date timestamp, a type and a country
 * from the capitalised JSON keys Date, Type and Country. The movie resource reads these entries,
 * and its air-date lookup matches the type against "Year".
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieReleaseInfoCompoundDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPVODMovieReleaseInfoCompoundGSON implements QPVODMovieReleaseInfoCompoundDTO {
   @Expose
   @SerializedName("Date")
   private long releaseDateTimestamp;
   @Expose
   @SerializedName("Type")
   private String type;
   @Expose
   @SerializedName("Country")
   private String country;

   public long getReleaseDateTimestamp() {
      return this.releaseDateTimestamp;
   }

   public String getType() {
      return this.type;
   }

   public String getCountry() {
      return this.country;
   }


}

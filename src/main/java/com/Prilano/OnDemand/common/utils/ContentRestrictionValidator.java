/*
 * Classifies whether a piece of live content may be streamed, returning one of four int codes from
 * the ContentRightsRestriction annotation. Five overloads apply the same decision to guide
 * channels, search program results, search channel results, network items and linear channels.
 * Each reads the item's stream-enabled flag and distribution rights and compares them with the
 * where-am-I status held in the UMS settings of the shared common dependency provider. The status
 * is fetched again on every call, so results follow its latest value. Only the LinearChannel
 * overload treats a null flag or null rights as UNKNOWN before deciding.
 */
package com.Prilano.OnDemand.common.utils;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.guide.GuideChannel;
import com.Prilano.OnDemand.common.view.container.NetworkItemDataImpl;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Utility class for content streamable or not
 */
public class ContentRestrictionValidator {

  /**
   * These markers are compared with equalsIgnoreCase, so source values such as "inhome" or "true"
   * match as well.
   */
  private static String INHOME = "INHOME";
  private static String OUTHOME = "OUTHOME";
  private static String BOTH = "BOTH";
  private static String TRUE = "TRUE";
  private static String UNKNOWN = "UNKNOWN";

  /**
   * Exposes the in-home marker so callers can compare a where-am-I status against the same value
   * used here.
   */
  public static String getINHOME(){
    return INHOME;
  }



  /**
   * Definitions:
   * STREAMABLE-------> the content can be streamed
   * NOT_STREAMABLE---> in-home only content while the user is out of home
   * UNKNOWN----------> the restriction could not be determined
   * STB_CONTENT_ONLY-> streaming is not enabled, content is usable only in STB.
   * */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ContentRightsRestriction{
    /**
     * SOURCE retention means the annotation only guides compile-time and lint checks; at run time
     * the methods return plain ints from 0 to 3, for example 1 for NOT_STREAMABLE.
     */
    int NOT_STREAMABLE = 1;
    int STB_CONTENT_ONLY = 3;
    int STREAMABLE = 0;
    int UNKNOWN = 2;
  }


  /**
   * This method returns the flag value based on whether or not the content is available as StREAMABLE_CONTENT
   * @param guideChannel
   * @return
   */
  public static @ContentRightsRestriction int checkForContentRestriction(GuideChannel guideChannel) {

    // Left unassigned here; every branch below assigns it exactly once, which the compiler's
    // definite-assignment check enforces.
    int contentRestriction;

    // A null item cannot be judged, so it yields UNKNOWN (2) without the settings being consulted.
    if (guideChannel != null) {
      // The location status matters only for in-home rights; any value other than INHOME or
      // OUTHOME, compared case-insensitively, makes in-home content UNKNOWN.
      String resultCheckWhere = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getWhereAMIStatus();
      String streamEnabledFlag = guideChannel.getStreamEnabledFlag();
      String distributionRights = guideChannel.getDistributionRights();
      // Anything but a case-insensitive "true", including null, makes the result STB_CONTENT_ONLY
      // (3) whatever the rights or location.
      if (TRUE.equalsIgnoreCase(streamEnabledFlag)) {
        // Only in-home rights restrict by location; rights such as OUTHOME, BOTH or an empty
        // string fall to the else branch and are STREAMABLE.
        if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights)) {
          // Worked case: flag "true", rights "INHOME" and status "OUTHOME" fail this test, match
          // the next one and give NOT_STREAMABLE (1); status "INHOME" gives STREAMABLE (0).
          if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && INHOME.equalsIgnoreCase(resultCheckWhere)) {
            contentRestriction = ContentRightsRestriction.STREAMABLE;
          } else if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && OUTHOME.equalsIgnoreCase(resultCheckWhere)) {
            contentRestriction = ContentRightsRestriction.NOT_STREAMABLE;
          } else contentRestriction = ContentRightsRestriction.UNKNOWN;
        } else contentRestriction = ContentRightsRestriction.STREAMABLE;
      } else contentRestriction = ContentRightsRestriction.STB_CONTENT_ONLY;
    } else {
      contentRestriction = ContentRightsRestriction.UNKNOWN;
    }
    return contentRestriction;
  }

  /**
   * This method returns the flag value based on whether or not the content is available as StREAMABLE_CONTENT
   * @param media
   * @return
   */
  public static @ContentRightsRestriction int checkForContentRestriction(SearchLiveProgramResponseModel media) {

    int contentRestriction;

    if (media != null) {
      // Same decision tree as the guide channel overload, applied to a search program result.
      String resultCheckWhere = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getWhereAMIStatus();
      String streamEnabledFlag = media.getStreamEnabledFlag();
      String distributionRights = media.getDistributionRights();
      if (TRUE.equalsIgnoreCase(streamEnabledFlag)) {
        if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights)) {
          if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && INHOME.equalsIgnoreCase(resultCheckWhere)) {
            contentRestriction = ContentRightsRestriction.STREAMABLE;
          } else if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && OUTHOME.equalsIgnoreCase(resultCheckWhere)) {
            contentRestriction = ContentRightsRestriction.NOT_STREAMABLE;
          } else contentRestriction = ContentRightsRestriction.UNKNOWN;
        } else contentRestriction = ContentRightsRestriction.STREAMABLE;
      } else contentRestriction = ContentRightsRestriction.STB_CONTENT_ONLY;
    } else {
      contentRestriction = ContentRightsRestriction.UNKNOWN;
    }
    return contentRestriction;
  }

  /**
   * This method returns the flag value based on whether or not the content is available as StREAMABLE_CONTENT
   * @param media
   * @return
   */
  public static @ContentRightsRestriction int checkForContentRestriction(SearchLiveChannelResponseModel media) {

    int contentRestriction;

    if (media != null) {
      // Same decision tree, applied to a search channel result.
      String resultCheckWhere = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getWhereAMIStatus();
      String streamEnabledFlag = media.getStreamEnabledFlag();
      String distributionRights = media.getDistributionRights();
      if (TRUE.equalsIgnoreCase(streamEnabledFlag)) {
        if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights)) {
          if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && INHOME.equalsIgnoreCase(resultCheckWhere)) {
            contentRestriction = ContentRightsRestriction.STREAMABLE;
          } else if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && OUTHOME.equalsIgnoreCase(resultCheckWhere)) {
            contentRestriction = ContentRightsRestriction.NOT_STREAMABLE;
          } else contentRestriction = ContentRightsRestriction.UNKNOWN;
        } else contentRestriction = ContentRightsRestriction.STREAMABLE;
      } else contentRestriction = ContentRightsRestriction.STB_CONTENT_ONLY;
    } else {
      contentRestriction = ContentRightsRestriction.UNKNOWN;
    }
    return contentRestriction;
  }

  /**
   * This method returns the flag value based on whether or not the content is available as StREAMABLE_CONTENT
   * @param media
   * @return
   */
  public static @ContentRightsRestriction int checkForContentRestriction(NetworkItemDataImpl media) {

      int contentRestriction;

    if (media != null) {
      String resultCheckWhere = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getWhereAMIStatus();
      // Network items expose the flag through getStreamEnabled rather than getStreamEnabledFlag,
      // but it is tested the same way.
      String streamEnabledFlag = media.getStreamEnabled();
      String distributionRights = media.getDistributionRights();
      if (TRUE.equalsIgnoreCase(streamEnabledFlag)) {
        if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights)) {
          if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && INHOME.equalsIgnoreCase(resultCheckWhere)) {
            contentRestriction = ContentRightsRestriction.STREAMABLE;
          } else if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && OUTHOME.equalsIgnoreCase(resultCheckWhere)) {
            contentRestriction = ContentRightsRestriction.NOT_STREAMABLE;
          } else contentRestriction = ContentRightsRestriction.UNKNOWN;
        } else contentRestriction = ContentRightsRestriction.STREAMABLE;
      } else contentRestriction = ContentRightsRestriction.STB_CONTENT_ONLY;
    } else {
      contentRestriction = ContentRightsRestriction.UNKNOWN;
    }
      return contentRestriction;
  }

  /**
   * This method returns the flag value based on whether or not the content is available as StREAMABLE_CONTENT
   * @param media
   * @return
   */
  public static @ContentRightsRestriction int checkForContentRestriction(LinearChannel media) {

    int contentRestriction;

    if (media != null) {
      String resultCheckWhere = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getWhereAMIStatus();
      String streamEnabledFlag = media.getStreamEnabledFlag();
      String distributionRights = media.getDistributionRights();
      // Unlike the other overloads, a missing flag or missing rights here gives UNKNOWN (2)
      // instead of STB_CONTENT_ONLY, so a channel with a null flag is not treated as set-top-box
      // only.
      if (streamEnabledFlag != null && distributionRights != null) {
        if (TRUE.equalsIgnoreCase(streamEnabledFlag)) {
          if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights)) {
            if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && INHOME.equalsIgnoreCase(resultCheckWhere)) {
              contentRestriction = ContentRightsRestriction.STREAMABLE;
            } else if (!distributionRights.isEmpty() && INHOME.equalsIgnoreCase(distributionRights) && OUTHOME.equalsIgnoreCase(resultCheckWhere)) {
              contentRestriction = ContentRightsRestriction.NOT_STREAMABLE;
            } else contentRestriction = ContentRightsRestriction.UNKNOWN;
          } else contentRestriction = ContentRightsRestriction.STREAMABLE;
        } else contentRestriction = ContentRightsRestriction.STB_CONTENT_ONLY;
      } else contentRestriction = ContentRightsRestriction.UNKNOWN;
    } else {
      contentRestriction = ContentRightsRestriction.UNKNOWN;
    }
    return contentRestriction;
  }


}

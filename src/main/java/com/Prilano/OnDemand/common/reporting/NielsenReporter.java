/*
 * Forwards playback and ad lifecycle events to NielsenGateway, but only for airings whose metadata
 * allows this measurement. A content start or an ad session start first recomputes the shared
 * isNeedToReport flag from the event's AiringReportingMetaData. Every later resume, pause, stop,
 * end, progress or ID3 tag event reuses that flag without checking again, so a start must come
 * first. Content starts and ad starts build a JSONObject and pass it to start. Pauses and stops
 * call stop, and end calls end.
 */
package com.Prilano.OnDemand.common.reporting;

import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.reporting.event.ID3TagEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndedAdSessionPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.PausedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.ProgressPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.ResumedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartAdSessionPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StopPlaybackEvent;
import com.Prilano.OnDemand.domain.usecase.playback.data.AiringReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

import org.json.JSONException;
import org.json.JSONObject;

public class NielsenReporter extends EventReporter2 {

  private NielsenGateway nielsenGateway;
  /**
   * Starts out false, so any events that arrive before the first start send nothing. Each content
   * start or ad session start overwrites it, and every other handler only reads it.
   */
  private boolean isNeedToReport;


  public NielsenReporter(NielsenGateway nielsenGateway) {
    this.nielsenGateway = nielsenGateway;
  }

  /**
   * Sets the flag to true when the SDK list is null, is empty, has a null first element, or
   * contains "nielsen". For example, ["other"] gives false, while [null, "other"] gives true,
   * because a null first element is enough on its own.
   */
  private void initNeedToReportFlag(AiringReportingMetaData metaData) {
    isNeedToReport = metaData.getAudienceMeasurementSDK() == null ||
        metaData.getAudienceMeasurementSDK().isEmpty() ||
        metaData.getAudienceMeasurementSDK().get(0) == null ||
        metaData.getAudienceMeasurementSDK().contains("nielsen");
  }

  @Override
  public void reportStartPlayback(StartPlaybackEvent event) {
    // The cast assumes that the event carries AiringReportingMetaData. Any other metadata type
    // throws ClassCastException here, before the flag is set.
    AiringReportingMetaData airingReportingMetaData = (AiringReportingMetaData) event.metaData;
    initNeedToReportFlag(airingReportingMetaData);
    if (isNeedToReport) {
      JSONObject metadata = null;
      try {
        // Live content is sent with the length "86400" as a string; any other content uses
        // getLengthSec(). segB and segC are sent as empty strings, and crossId1 repeats the asset
        // id.
        metadata = new JSONObject()
          .put("type", "content")
          .put("program", airingReportingMetaData.getReportingParamName())
          .put("assetid", airingReportingMetaData.getAssetId())
          .put("isfullepisode", "y")
          .put("length", airingReportingMetaData.getContentType() == ReportingMetaData.ContentType.LIVE ? "86400" : airingReportingMetaData.getLengthSec())
          .put("title", airingReportingMetaData.getAssetTitle())
          .put("adloadtype", "2")
          .put("airdate", airingReportingMetaData.getAirDate())
          .put("segB", "")
          .put("segC", "")
          .put("crossId1", airingReportingMetaData.getAssetId());
      } catch (JSONException e) {
        // If any put throws, metadata stays null, and start below is still called with that null.
        e.printStackTrace();
      }
      nielsenGateway.start(airingReportingMetaData.getReportingParamName(), metadata, airingReportingMetaData.getContentType());
    }
  }

  @Override
  public void reportStartAdSessionPlayback(StartAdSessionPlaybackEvent event) {
    AiringReportingMetaData airingReportingMetaData = (AiringReportingMetaData) event.metaData;
    initNeedToReportFlag(airingReportingMetaData);
    if (isNeedToReport) {
      reportStartResumeAdSession(airingReportingMetaData);
    }
  }

  @Override
  public void reportResumedAdPlayback(ResumedAdPlaybackEvent event) {
    // Does not recompute the flag. It relies on the value set by the most recent content start or
    // ad session start.
    if (isNeedToReport) {
      AiringReportingMetaData airingReportingMetaData = (AiringReportingMetaData) event.metaData;
      reportStartResumeAdSession(airingReportingMetaData);
    }
  }

  private void reportStartResumeAdSession(AiringReportingMetaData airingReportingMetaData) {
    JSONObject adMetadata = null;
    String type = null;
    try {
      // valueOf throws IllegalArgumentException for a name that is not in Placement, and
      // NullPointerException for null. Only JSONException is caught, so either of these
      // propagates. Any Placement constant outside the three cases leaves type null.
      switch (DynamicAdInsertionPlayer.Placement.valueOf(airingReportingMetaData.getAdPlaybackPosition())) {
        case PRE_ROLL:
          type = "preroll";
          break;
        case MID_ROLL:
          type = "midroll";
          break;
        case POST_ROLL:
          type = "postroll";
          break;
        default:
          break;
      }
      adMetadata = new JSONObject()
          .put("type", type)
          .put("assetid", airingReportingMetaData.getAssetId());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Ads go to the same start call as content and are told apart only by the "type" field in the
    // metadata.
    nielsenGateway.start(airingReportingMetaData.getReportingParamName(), adMetadata, airingReportingMetaData.getContentType());
  }

  @Override
  public void reportPausedAdPlayback(PausedAdPlaybackEvent event) {
    if (isNeedToReport) {
      // Pausing an ad, ending an ad session and stopping playback all map to the same stop call.
      nielsenGateway.stop();
    }
  }

  @Override
  public void reportEndedAdSessionPlayback(EndedAdSessionPlaybackEvent event) {
    if (isNeedToReport) {
      nielsenGateway.stop();
    }
  }

  @Override
  public void reportStopPlayback(StopPlaybackEvent event) {
    if (isNeedToReport) {
      nielsenGateway.stop();
    }
  }

  @Override
  public void reportEndPlayback(EndPlaybackEvent event) {
    if (isNeedToReport) {
      // End is kept separate from stop: it is sent only for EndPlaybackEvent.
      nielsenGateway.end();
    }
  }

  @Override
  public void reportProgressUpdatePlayback(ProgressPlaybackEvent event) {
    if (isNeedToReport) {
      // The millisecond position is narrowed to int, so values above Integer.MAX_VALUE
      // (2,147,483,647 ms) wrap around to negative numbers.
      nielsenGateway.playheadPositionUpdate((int) event.positionMillis);
    }
  }

  @Override
  public void reportID3MetaTag(ID3TagEvent event) {
    if (isNeedToReport) {
      // The tag value is passed through unparsed.
      nielsenGateway.sendID3Tag(event.tagValue);
    }
  }

}

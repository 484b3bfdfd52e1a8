package com.ixletor.ad.provider;

import com.ixletor.ad.AdsPlugin;
import com.ixletor.ad.AdsPluginConfiguration;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerCuePointSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements rules for handling {@link CuePoint}
 * 
 */
class AdsPluginCuePointHandler implements PlaybackControllerCuePointSelector {
	
	/**
	 * Constructor 
	 */
	AdsPluginCuePointHandler() {}

	/**
	 * Rewind events apply the rewind rule to the newly hit cue points. Forward events first apply
	 * the auto-seek filter when one applies, then the forward rule. In both cases the repeat rule
	 * runs last. With PLAY_ALL the returned list can be the caller's newlyHitCuePoints itself, so
	 * the repeat-rule removals below also change that list.
	 */
	@Override
	public List<CuePoint> onCuePointsHit(PlaybackController playbackController, List<CuePoint> newlyHitCuePoints, List<CuePoint> eligibleCuePoints, boolean rewindEvent) {
		AdsPluginConfiguration configuration = AdsPlugin.getRegisteredPlugin().getConfiguration();
		
		CoreManager.aLog();
		//Select Cue Points based on configuration rules
		List<CuePoint> result = null;
		List<CuePoint> autoSeekResult = null;
		
		if (rewindEvent) { //handle rewind
			CuePointSelectorRule ruleToUse = configuration.getCuePointSelectorRule(AdsPluginConfiguration.RuntimeKey.REWIND_CUE_POINT_SELECTOR_RULE);			
			result = selectCuePoints(ruleToUse, newlyHitCuePoints);
			CoreManager.aLog();
		} else { // handler forward scenarios
			long initialTime = playbackController.getInitialPlaybackTime();
			// Example: a start at initial time 30000 with viewed time 0 is auto-seek; a start at 0
			// never is.
			boolean autoSeekScenario = isAutoSeek(playbackController, initialTime);
			if (autoSeekScenario) {
				//Need to select the cue point to play before selecting normally based on selection rules (i.e. first, last, all)
				CuePointSelectorRule ruleToUse = configuration.getCuePointSelectorRule(AdsPluginConfiguration.RuntimeKey.AUTO_SEEK_CUE_POINT_SELECTOR_RULE);
				autoSeekResult = selectAutoSeekRuleCuePoints(ruleToUse, newlyHitCuePoints, initialTime);
				CoreManager.aLog();
			}
			
			//Normal forward selection based on cue point selection rule provided
			CuePointSelectorRule ruleToUse = configuration.getCuePointSelectorRule(AdsPluginConfiguration.RuntimeKey.FORWARD_CUE_POINT_SELECTOR_RULE);			
			// Auto-seek always returns a non-null list, even if it is empty. An empty auto-seek
			// result therefore stays empty and never falls back to newlyHitCuePoints.
			if (autoSeekResult != null) {
				result = selectCuePoints(ruleToUse, autoSeekResult);
			} else {
				result = selectCuePoints(ruleToUse, newlyHitCuePoints);
			}
			CoreManager.aLog();
		}

		//Handle Repeat Rule
		CuePointSelectorRule repeatRuleToUse = configuration.getCuePointSelectorRule(AdsPluginConfiguration.RuntimeKey.REPEAT_CUE_POINT_SELECTOR_RULE);
		CoreManager.aLog();
		// result is never null here because selectCuePoints always returns a list. Cue points the
		// user has already viewed at least once are dropped.
		if (repeatRuleToUse == CuePointSelectorRule.REPEAT_PLAY_ONCE) {
			Iterator<CuePoint> iterator = result.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().getUserViewCount() > 0) {
					iterator.remove();
				}
			}
		}
		
		CoreManager.aLog();
		
		for (int i = 0; i < result.size(); i++) {
			CoreManager.aLog();
		}
		
		return result;
	}

    /**
     * Gets if it's an auto-seek scenario
     * 
     * @param playbackController The playback controller to check
     * @param initialPlaybackTime The initial playback time of the {@link PlaybackController}
     * @return <code>true</code> if its an auto-seek scenario, <code>false</code> otherwise
     */
    private boolean isAutoSeek(PlaybackController playbackController, long initialPlaybackTime) {
        // Auto-seek means playback was asked to begin past zero and less than one unit has been
        // viewed so far.
        return initialPlaybackTime > 0 && playbackController.getViewedTime() < 1;
    }

	/**
	 * Extracts the cue points to select from list of {@link CuePoint} when initial playback time is non-zero (seek to non-zero playhead time)
	 * 
	 * @param ruleToUse The {@link CuePointSelectorRule} to use
	 * @param cuePoints The list of {@link CuePoint}
	 * @param requestedInitialPlaybackTime The initial playback time to seek to
	 * @return List of {@link CuePoint} that match the rule
	 */
	private List<CuePoint> selectAutoSeekRuleCuePoints(CuePointSelectorRule ruleToUse, List<CuePoint> cuePoints, long requestedInitialPlaybackTime) {
		CoreManager.aLog();
		List<CuePoint> results = new ArrayList<CuePoint>();
		// A null rule throws NullPointerException at this switch. Rules that are not auto-seek
		// rules fall to default and give an empty list. Example with a seek to 600 and cue points
		// PRE@0, 300 and 900: PLAY_PREROLL keeps PRE@0 and 900, SKIP_ALL keeps 900, and
		// PLAY_MIDROLL keeps 300 and 900. The time test is strict, so a cue point at exactly 600
		// is excluded.
		switch (ruleToUse) {
		case AUTO_SEEK_PLAY_PREROLL:
			for (CuePoint cuePoint : cuePoints) {
				if (AdPlacement.PRE == cuePoint.getPlacement()) {
					results.add(cuePoint);
				} else if (cuePoint.getStartTime() > requestedInitialPlaybackTime){
					results.add(cuePoint);
				}
			}
			break;
		case AUTO_SEEK_PLAY_ALL:
			// This is the input list itself, not a copy.
			results = cuePoints;
			break;
		case AUTO_SEEK_SKIP_ALL:
			for (CuePoint cuePoint : cuePoints) {
				if (cuePoint.getStartTime() > requestedInitialPlaybackTime) {
					results.add(cuePoint);
				}
			}
			break;
		case AUTO_SEEK_PLAY_MIDROLL:
			for (CuePoint cuePoint : cuePoints) {
				if (AdPlacement.PRE != cuePoint.getPlacement()) {
					results.add(cuePoint);
				}
			}
			break;
		default:
			break;
		}
		for (int i = 0; i < results.size(); i++) {
			CoreManager.aLog();
		}
		return results;
	}

	/**
	 * Extracts the cue points to select from list of {@link CuePoint}
	 * @param ruleToUse The {@link CuePointSelectorRule} to use
	 * @param cuePoints The list of {@link CuePoint}
	 * @return List of {@link CuePoint} that match the rule
	 */
	private List<CuePoint> selectCuePoints(CuePointSelectorRule ruleToUse, List<CuePoint> cuePoints) {
		CoreManager.aLog();
		List<CuePoint> results = new ArrayList<CuePoint>();
		// Null or empty input, or any rule other than PLAY_ALL, PLAY_FIRST or PLAY_LAST, gives a
		// new empty list. FIRST and LAST depend on the order of the incoming list.
		if (cuePoints != null && !cuePoints.isEmpty()) {
			switch (ruleToUse) {
			case PLAY_ALL:
				// This is the same list instance the caller passed in.
				results = cuePoints;
				break;
			case PLAY_FIRST:
				results.add(cuePoints.get(0));
				break;
			case PLAY_LAST:
				results.add(cuePoints.get(cuePoints.size() - 1));
				break;
			default:
				break;
			}		
		}
		for (int i = 0; i < results.size(); i++) {
			CoreManager.aLog();
		}
		return results;
	}
	
}

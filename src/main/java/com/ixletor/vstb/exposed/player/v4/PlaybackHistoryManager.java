/*
 * Reads, writes and clears the associated user's stored playback history and cue point history
 * through VstbDataStore, and clears DRM license data across every registered DRM agent. The
 * constructors and each record method first require LibraryManager to be RUNNING, throwing
 * IllegalStateException otherwise, and each store operation uses a new VstbDataStore. Reads merge
 * the two kinds of history by playback item id into DefaultPlaybackItemRecord objects stamped with
 * the user id fixed at construction. Clearing authorization asks each agent to purge cached
 * licenses and tracks which agents have yet to answer. Once none remain, it wipes the stored
 * license states and completes the caller's listener.
 */
package com.ixletor.vstb.exposed.player.v4;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.model.library.User;
import com.ixletor.vstb.exposed.player.v4.info.history.DefaultPlaybackItemRecord;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackCuePointHistory;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackItemRecord;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentFutureListenerRequester;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PlaybackHistoryManager {

    public static final String DEFAULT_PLAYBACK_HISTORY_PERCENTAGE_AS_WATCHED = "95";
    public static final Long DEFAULT_PLAYBACK_HISTORY_SECONDS_AS_WATCHED = 5L;

    /**
     * Fixed at construction, so records built by this instance keep that user's id even if the
     * association later reports another user.
     */
    private final User user;

    public PlaybackHistoryManager() {
        // The user lookup is the argument to this(...), so it runs before the RUNNING check in the
        // private constructor.
        this(LibraryManager.getInstance().getAssociation().getUser());
    }

    private PlaybackHistoryManager( User user ) {

        ensureAssociated();

        if ( user == null ) {
            throw new IllegalStateException( "user id is null" );
        }

        this.user = user;
    }

    public
    List<PlaybackItemRecord> getAllRecords() {

        ensureAssociated();

        ArrayList<PlaybackItemRecord> records = new ArrayList<PlaybackItemRecord>();

        VstbDataStore dataStore = new VstbDataStore();

        List<PlaybackCuePointHistory> playbackCuePointHistories = dataStore.getAllPlaybackCuePointHistoryRecords();
        List<PlaybackHistoryRecord> playbackHistoryRecords = dataStore.getAllPlaybackHistoryRecords();

        // Convert the list of cuepoint histories to a map for quick look up
        HashMap<Object, PlaybackCuePointHistory> cuePointHistoryByPlaybackItemIds = new HashMap<Object, PlaybackCuePointHistory>();
        // If two cue point histories share an item id, the later one in the store's list replaces
        // the earlier.
        for ( PlaybackCuePointHistory cuePointHistory : playbackCuePointHistories ) {
            cuePointHistoryByPlaybackItemIds.put( cuePointHistory.getPlaybackItem().getId(), cuePointHistory );
        }

        // Create consolidated records from the playback history, joined with the matching
        // cuepoint history if available
        for ( PlaybackHistoryRecord playbackHistoryRecord : playbackHistoryRecords ) {
            // remove() both finds the match and deletes it, so afterwards the map holds only cue
            // point histories with no history record. For example, history for A and B plus cue
            // points for B and C gives A (history only), B (both) and, below, C. A second history
            // record with B's id would get null here.
            PlaybackCuePointHistory playbackCuePointHistory = cuePointHistoryByPlaybackItemIds.remove( playbackHistoryRecord.getPlaybackItem().getId() );
            records.add( new DefaultPlaybackItemRecord( user.getId(), playbackHistoryRecord.getPlaybackItem(), playbackHistoryRecord, playbackCuePointHistory ) );
        }

        // Any remaining records are only available from the playback cuepoint history
        for ( PlaybackCuePointHistory playbackCuePointHistory : cuePointHistoryByPlaybackItemIds.values() ) {
            // Cue-point-only records come after all history-backed ones, in unspecified HashMap
            // order, with a null history slot.
            records.add( new DefaultPlaybackItemRecord( user.getId(), playbackCuePointHistory.getPlaybackItem(), null, playbackCuePointHistory ) );
        }

        return records;
    }

    public
    PlaybackItemRecord getRecord( PlaybackItem playbackItem ) {

        ensureAssociated();

        PlaybackHistoryRecord playbackHistoryRecord = null;
        PlaybackCuePointHistory playbackCuePointHistory = null;

        VstbDataStore dataStore = new VstbDataStore();
        playbackHistoryRecord = dataStore.getPlaybackHistoryRecord( playbackItem );
        playbackCuePointHistory = dataStore.getPlaybackCuePointHistoryRecord( playbackItem );

        // Null only when neither kind exists; a record with one side present carries null for the
        // other.
        if ( playbackHistoryRecord == null && playbackCuePointHistory == null ) {
            return null;
        }

        return new DefaultPlaybackItemRecord( user.getId(), playbackItem, playbackHistoryRecord, playbackCuePointHistory );
    }

    public void updateRecord( PlaybackItem playbackItem, PlaybackHistoryRecord playbackHistoryRecord ) {
        ensureAssociated();

        new VstbDataStore().updatePlaybackHistoryRecord( playbackItem, playbackHistoryRecord );
    }

    public void updateRecord( PlaybackItem playbackItem, PlaybackCuePointHistory cuePointHistory ) {
        ensureAssociated();

        new VstbDataStore().updatePlaybackCuePointHistoryRecord( playbackItem, cuePointHistory );
    }

    public void removePlaybackCuePointHistory( PlaybackItem playbackItem ) {
        ensureAssociated();

        new VstbDataStore().removePlaybackCuePointHistoryRecords( playbackItem );
    }

    public void clearAllRecords() {
        ensureAssociated();

        new VstbDataStore().clearPlaybackItemRecords();
    }

    public void clearAllAuthorizationInformation( FutureCallbackListener<Void> callbackListener ) {

        PlaybackAuthorizationClearTask clearTask = new PlaybackAuthorizationClearTask( callbackListener );

        // Runs on the calling thread and issues every purge request; completion is reported
        // through callbackListener as the agents answer.
        clearTask.run();
    }

    private void ensureAssociated() {
        // Repeated on every call rather than relying on the constructor's check, so a manager kept
        // past a state change still refuses to touch the store.
        if ( LibraryManager.getInstance().getState() != State.RUNNING ) {
            throw new IllegalStateException( "Vstb Service is not currently associated" );
        }
    }

    private static class PlaybackAuthorizationClearTask {

        private final FutureCallbackListener<Void> listener;
        private final List<DRMAgentPluginInterface> pendingAgents = Collections.synchronizedList( new ArrayList<DRMAgentPluginInterface>() );

        PlaybackAuthorizationClearTask( FutureCallbackListener<Void> listener ) {
            this.listener = listener;
        }

        public void run() {

            final List<DRMAgentPluginInterface> registeredDRMAgents = LibraryManager.getInstance().getPluginManager().getRegisteredDRMAgents();
            // Filled before any purge is requested, so an agent answering during the loop cannot
            // empty the list while others have yet to be asked.
            pendingAgents.addAll( registeredDRMAgents );

            for ( final DRMAgentPluginInterface agent : registeredDRMAgents ) {

                PluginAgentFutureListenerRequester<PlaybackAuthorizationClearTask, Void> futureListener =
                        new PluginAgentFutureListenerRequester<PlaybackAuthorizationClearTask, Void>( new WeakReference<PlaybackAuthorizationClearTask>( this ) ) {

                            @Override
                            public void onSuccess( PlaybackAuthorizationClearTask clearTask, Object payload, Void data ) throws Exception {
                                // Success and error both drop the agent, so a failing agent still
                                // counts as answered.
                                if ( clearTask != null ) {
                                    pendingAgents.remove( agent );
                                    completeIfEmpty( clearTask );
                                }
                            }

                            @Override
                            public void onError( PlaybackAuthorizationClearTask clearTask, Object payload, PluginAgentErrorInfo error ) {

                                if ( clearTask != null ) {
                                    pendingAgents.remove( agent );
                                    completeIfEmpty( clearTask );
                                }
                            }

                            // Does nothing while agents remain pending. Once the list is empty it
                            // wipes every stored license state, then completes the listener with
                            // two null arguments, so the listener sees the table already cleared.
                            synchronized void completeIfEmpty( PlaybackAuthorizationClearTask task ) {
                                if ( task.pendingAgents.isEmpty() ) {

                                    // Clear entire table.
                                    VstbDataStore dataStore = new VstbDataStore();
                                    dataStore.removeAllMediaCacheItemLicenseStates();

                                    task.listener.onComplete( null, null );
                                }
                            }
                        };

                agent.purgeAllCachedItemLicenses( futureListener );
            }
        }
    }
}

/*
 * Keeps a most-recent-first list of search terms in a preference store, one string per numbered
 * key from the prefix plus 0 up to the prefix plus max minus 1. Every read, add and clear locks on
 * the shared key-prefix constant, so the read-modify-write in addRecentSearch cannot interleave
 * with another of these calls.
 */
package com.Prilano.OnDemand.common.usecase.search.dependency;

import android.content.Context;
import android.text.TextUtils;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearch;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;
import com.Prilano.infras.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchesGatewayImpl implements RecentSearchesGateway {

    private final PreferenceStore sharedPreferences;
    /**
     * Slot count read once from an integer resource; it bounds every array and loop here, and a
     * stored slot at or above it is never read.
     */
    private final int recentSearchesMaxNum;

    /**
     * Also serves as the lock object; being a static constant string, it is one monitor shared by
     * all instances.
     */
    private static final String RECENT_SEARCHES_KEY_PREFIX = "RECENT_SEARCHES_KEY_";

    public RecentSearchesGatewayImpl(PreferenceStore sharedPreferences, Context context) {
        this.sharedPreferences = sharedPreferences;
        recentSearchesMaxNum = context.getResources().getInteger(R.integer.recentSearches_maxNum);
    }

    /**
     * Returns the stored terms from slot 0 upward, skipping null or empty slots, so the list can
     * be shorter than the maximum.
     */
    @Override
    public List<RecentSearch> getRecentSearches() {
        String[] recentSearches = pullRecentSearches();

        List<RecentSearch> response = new ArrayList<>(recentSearchesMaxNum);
        for (int i = 0; i < recentSearchesMaxNum; i++) {
            String recentSearch = recentSearches[i];
            if (!TextUtils.isEmpty(recentSearch)) {
                response.add(new RecentSearch(recentSearch));
            }
        }

        return response;
    }

    @Override
    public List<RecentSearch> clearRecentSearches() {
        boolean success = true;

        synchronized (RECENT_SEARCHES_KEY_PREFIX) {
            // Every slot is removed even after one removal fails. The method returns null when all
            // removals succeed, and otherwise the terms that are still readable.
            for (int i = recentSearchesMaxNum; --i >= 0; ) {
                if (!sharedPreferences.removeCommit(RECENT_SEARCHES_KEY_PREFIX + i)) {
                    success = false;
                }
            }
        }

        return success ? null : getRecentSearches();
    }

    /**
     * Puts the new term in slot 0 and shifts older terms down, skipping any case-insensitive
     * duplicate of it; the oldest term falls off when the list is full. With max 3 and stored [b,
     * a, c], adding "A" gives [A, b, c], and adding "d" gives [d, b, a]. It returns null for an
     * empty term or a failed write.
     */
    @Override
    public List<RecentSearch> addRecentSearch(RecentSearch recentSearch) {
        List<RecentSearch> response = null;
        String newTerm = recentSearch.term;
        if (!TextUtils.isEmpty(newTerm)) {
            String[] newRecentSearches = new String[recentSearchesMaxNum];
            newRecentSearches[0] = newTerm;

            boolean success = true;
            int newIndex;
            synchronized (RECENT_SEARCHES_KEY_PREFIX) {
                String[] oldRecentSearches = pullRecentSearches();

                newIndex = 1;
                for (int i = 0; i < recentSearchesMaxNum; i++) {
                    String oldRecentSearch = oldRecentSearches[i];
                    // equalsIgnoreCase(null) is false, so empty slots are copied and counted too.
                    // newIndex can therefore count nulls, which the response loop later skips.
                    if (!newTerm.equalsIgnoreCase(oldRecentSearch)) {
                        newRecentSearches[newIndex] = oldRecentSearch;
                        newIndex++;
                    }
                    if (newIndex == recentSearchesMaxNum) {
                        break;
                    }
                }

                // All slots are rewritten, including null ones, so the stored order exactly
                // matches the new array.
                for (int i = recentSearchesMaxNum; --i >= 0; ) {
                    if (!sharedPreferences.putStringCommit(RECENT_SEARCHES_KEY_PREFIX + i, newRecentSearches[i])) {
                        success = false;
                    }
                }
            }

            if (success) {
                response = new ArrayList<>(newIndex);
                for (int i = 0; i < newIndex; i++) {
                    String newRecentSearch = newRecentSearches[i];
                    if (!TextUtils.isEmpty(newRecentSearch)) {
                        response.add(new RecentSearch(newRecentSearch));
                    }
                }
            }
        }
        return response;
    }

    /**
     * Takes a snapshot of all slots, with null for missing keys. The lock is re-entrant, so
     * addRecentSearch can call this while already holding it.
     */
    private String[] pullRecentSearches() {
        String[] recentSearches = new String[recentSearchesMaxNum];
        synchronized (RECENT_SEARCHES_KEY_PREFIX) {
            for (int i = recentSearchesMaxNum; --i >= 0; ) {
                recentSearches[i] = sharedPreferences.getString(RECENT_SEARCHES_KEY_PREFIX + i, null);
            }
        }
        return recentSearches;
    }
}

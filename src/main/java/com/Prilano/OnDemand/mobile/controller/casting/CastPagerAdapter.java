/*
 * Supplies cast pager pages backed by a list of PlayerCastMetadata: live video on the primary cast
 * device gets one page per list entry, and every other case gets a single page. Live pages are
 * ExpandedControlsFragment and other types are CastEndCardFragment, each built from the adapter
 * itself so the fragments can read its public fields. Lookups run under a static lock shared by
 * all adapter instances, while addMetadata appends without it.
 */
package com.Prilano.OnDemand.mobile.controller.casting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.casting.player.PlayerCastMetadata;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.PlaySwipeableLiveChannelEvent;
import com.Prilano.OnDemand.mobile.view.casting.CastEndCardFragment;
import com.Prilano.OnDemand.mobile.view.casting.ExpandedControlsFragment;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.ArrayList;
import java.util.List;

public final class CastPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set at construction; getCount and getItem both branch on whether it equals LIVE.
     */
    public CastVideoType videoType;

    public PlaySwipeableLiveChannelEvent liveChannelEvent;

    public String selectedDiscoveryId;

    public int currentIndex;

    public List<PlayerCastMetadata> castMetadataList;

    private final CastingCommon castingCommon;

    /**
     * Static, so two adapters block each other's lookups; it does not guard addMetadata.
     */
    public static Object lock = new Object();

    public final Logger logger = Loggers.logger;

    /**
     * Constructor of the class
     *
     * @param fm FragmentManager used by the adapter
     */
    public CastPagerAdapter(FragmentManager fm, CastVideoType videoType) {
        super(fm);
        this.castMetadataList = new ArrayList<>();
        this.castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();

        this.videoType = videoType;
    }

    public final void addMetadata(PlayerCastMetadata playerCastMetadata) {
        this.castMetadataList.add(playerCastMetadata);
    }

    /**
     * Only the first and last entries are compared, ignoring case, and an empty list counts as a
     * match; for entries A, B, C the query "b" gives false and "c" gives true.
     */
    public final boolean containsDiscoveryId(String discoveryId) {
        synchronized (lock) {
            boolean containsDiscoveryId;
            if (this.castMetadataList.size() == 0) {
                containsDiscoveryId = true;
            } else if (this.castMetadataList.get(0).getDiscoveryID().equalsIgnoreCase(discoveryId)) {
                containsDiscoveryId = true;
            } else if (this.castMetadataList.get(this.castMetadataList.size() - 1).getDiscoveryID().equalsIgnoreCase(discoveryId)) {
                containsDiscoveryId = true;
            } else {
                containsDiscoveryId = false;
            }
            return containsDiscoveryId;
        }
    }

    /**
     * Linear case-insensitive scan returning the first matching position, or -1 when none matches;
     * for example "B" in A, B, C gives 1.
     */
    public final int indexOfDiscoveryId(String discoveryId) {
        synchronized (lock) {
            int i = 0;
            while (i < this.castMetadataList.size()) {
                if (this.castMetadataList.get(i).getDiscoveryID().equalsIgnoreCase(discoveryId)) {
                    return i;
                }
                i++;
            }
            i = -1;
            return i;
        }
    }

    /**
     * The index must lie within the list, since ArrayList.get throws IndexOutOfBoundsException
     * otherwise; getMetadataAt has the same rule.
     */
    public final String getDiscoveryIdAt(int index) {
        String discoveryID;
        synchronized (lock) {
            discoveryID = this.castMetadataList.get(index).getDiscoveryID();
        }
        return discoveryID;
    }

    public final PlayerCastMetadata getMetadataAt(int index) {
        PlayerCastMetadata playerCastMetadata;
        synchronized (lock) {
            playerCastMetadata = this.castMetadataList.get(index);
        }
        return playerCastMetadata;
    }

    @Override
    public final int getCount() {
        // Starts at one page; only LIVE on the primary device uses the list size, which is zero
        // for an empty list.
        int i = 1;
        if (this.videoType == CastVideoType.LIVE) {
            synchronized (lock) {
                if (this.castingCommon.isPrimaryCastDevice()) {
                    i = this.castMetadataList.size();
                }
            }
        }
        return i;
    }

    @Override
    public final Fragment getItem(int position) {
        if (this.videoType != CastVideoType.LIVE) {
            this.castMetadataList.get(position).getDiscoveryID();
            // Non-live pages are the same end card fragment whatever the position, though the
            // position must still index an entry because the list is read first.
            return CastEndCardFragment.newInstance(this);
        }
        synchronized (lock) {
            return ExpandedControlsFragment.newInstance(this);
        }
    }
}

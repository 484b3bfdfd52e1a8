/*
 * Builds episode tile titles by joining a season-and-episode label with the item's title, using a
 * separator string from Android resources. Both public overloads read the same three values from
 * their model, in different ways, and pass them to one shared private helper, so the two sources
 * produce the same format.
 */
package com.Prilano.OnDemand.common.view.container;

import android.content.res.Resources;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedEpisodeItemResponseModel;

public class ItemDataResourceProviderImpl implements ItemDataResourceProvider {

    /**
     * Kept so the separator string can be looked up from resources on each call.
     */
    private final Resources resources;

    public ItemDataResourceProviderImpl(Resources resources) {

        this.resources = resources;
    }

    @Override
    public String getEpisodeTitleName(CuratedEpisodeItemResponseModel episodeItemResponseModel) {

        // The curated model exposes its values as fields, while the bookmark model below uses
        // getters.
        return createEpisodeAugmentedTitleName(episodeItemResponseModel.seasonNumber,
                episodeItemResponseModel.episodeNumber,
                episodeItemResponseModel.title);
    }

    @Override
    public String getEpisodeTitleName(BookmarkEpisodeResponseModel bookmarkEpisodeResponseModel) {

        return createEpisodeAugmentedTitleName(bookmarkEpisodeResponseModel.getSeasonNumber(),
                bookmarkEpisodeResponseModel.getEpisodeNumber(),
                bookmarkEpisodeResponseModel.getTitle());
    }

    /**
     * Both callers pass the model's title as the seriesName argument. The label comes from
     * TextsUtils.getEpisodeString and the separator from R.string.pipe_separator; the argument
     * order places the label before the title.
     */
    private String createEpisodeAugmentedTitleName(int seasonNumber, int episodeNumber, String seriesName) {

        return TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator),
                TextsUtils.getEpisodeString(seasonNumber, episodeNumber),
                seriesName);
    }
}

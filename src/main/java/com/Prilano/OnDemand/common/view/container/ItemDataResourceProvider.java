/*
 * Declares how the title text for an episode tile is built, either from a curated episode item or
 * from a bookmarked episode.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedEpisodeItemResponseModel;

public interface ItemDataResourceProvider {

    String getEpisodeTitleName(CuratedEpisodeItemResponseModel episodeItemResponseModel);

    String getEpisodeTitleName(BookmarkEpisodeResponseModel bookmarkEpisodeResponseModel);

}

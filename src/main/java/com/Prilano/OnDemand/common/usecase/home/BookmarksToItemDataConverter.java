/*
 * Turns bookmarked movies and episodes into display items. A visitor on each bookmark builds a
 * movie or episode item from the bookmark's ID, title, watched flag, images, playback offset and
 * duration. It asks the subclass for both click handlers. Episode items also get an episode title
 * from the resource provider. Any bookmark that yields null is left out, and the input order is
 * kept.
 */
package com.Prilano.OnDemand.common.usecase.home;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.container.EpisodeItemDataImpl;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProvider;
import com.Prilano.OnDemand.common.view.container.MovieItemDataImpl;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkableResponseModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BookmarksToItemDataConverter {
    /**
     * Used only for the episode title text, since movie items don't need it.
     */
    private final ItemDataResourceProvider itemDataResourceProvider;

    public BookmarksToItemDataConverter(ItemDataResourceProvider itemDataResourceProvider) {
        this.itemDataResourceProvider = itemDataResourceProvider;
    }

    /**
     * Both visitors call this with isBookmarkVisible set to true.
     */
    public abstract ItemClickHandler resolvePrimaryClickHandler(BookmarkableResponseModel bookmark,
                                                                boolean isBookmarkVisible);

    public abstract ItemClickHandler resolveSecondaryClickHandler(BookmarkableResponseModel bookmark);

    public List<ItemData> convert(List<BookmarkableResponseModel> bookmarkList) {
        final List<ItemData> result = new ArrayList<>(bookmarkList.size());
        // A null from the visitor is dropped, so the result can be shorter than the input list.
        for (BookmarkableResponseModel bookmark : bookmarkList) {
            final ItemData itemData = convertBookmarkToItemData(bookmark);
            if (itemData != null) {
                result.add(itemData);
            }
        }
        return result;
    }

    /**
     * A new anonymous visitor is made for each bookmark, and it reaches the outer
     * itemDataResourceProvider and the abstract resolvers.
     */
    private ItemData convertBookmarkToItemData(BookmarkableResponseModel bookmark) {
        return bookmark.accept(new BookmarkResponseVisitor<ItemData>() {
            @Override
            public ItemData visitMovie(BookmarkMovieResponseModel bookmarkResponseModel) {
                // Offset and duration are passed in seconds, as the bookmark reports them.
                return new MovieItemDataImpl(
                        bookmarkResponseModel.getMovieId(),
                        bookmarkResponseModel.getTitle(),
                        bookmarkResponseModel.isWatched(),
                        bookmarkResponseModel.getImageUrlProvider(),
                        resolvePrimaryClickHandler(bookmarkResponseModel, true),
                        resolveSecondaryClickHandler(bookmarkResponseModel),
                        bookmarkResponseModel.getOffsetInSeconds(),
                        bookmarkResponseModel.getDurationInSeconds(),
                        true,
                        false,
                        bookmarkResponseModel.getBackupImageProvider());
            }

            @Override
            public ItemData visitEpisode(BookmarkEpisodeResponseModel bookmarkResponseModel) {
                // Unlike movie items, episode items also carry the series ID, an episode title
                // from the resource provider and the bookmark's description.
                return new EpisodeItemDataImpl(
                        bookmarkResponseModel.getEpisodeId(),
                        bookmarkResponseModel.getSeriesId(),
                        bookmarkResponseModel.getTitle(),
                        itemDataResourceProvider.getEpisodeTitleName(bookmarkResponseModel),
                        bookmarkResponseModel.isWatched(),
                        bookmarkResponseModel.getImageUrlProvider(),
                        resolvePrimaryClickHandler(bookmarkResponseModel, true),
                        resolveSecondaryClickHandler(bookmarkResponseModel),
                        bookmarkResponseModel.getOffsetInSeconds(),
                        bookmarkResponseModel.getDurationInSeconds(),
                        true,
                        false,
                        bookmarkResponseModel.getDescription(),
                        bookmarkResponseModel.getBackupImageProvider());
            }
        });
    }
}

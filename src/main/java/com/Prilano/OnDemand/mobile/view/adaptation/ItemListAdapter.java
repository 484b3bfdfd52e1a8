/*
 * Binds a list of ItemData entries to RecyclerView rows. getItemViewType turns each item's type
 * into its ordinal. onCreateViewHolder inflates one of three layouts for that value and caches its
 * views in an ItemViewHolder. onBindViewHolder sizes the image from the imageSizes map, picks a
 * URL and placeholder, and fills the text, logo, badges and progress bar. It also wires click
 * listeners that hand casting metadata to castingCommon before running the item's primary click
 * handler. The fields titleWidth and lastNotifiedPosition carry state from one bind to the next.
 * When the last row is bound, the optional endOfListListener runs unless that index was the last
 * one notified, so the owner can pass more items in through setItems.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.CastingMetadata;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.program.ProgramEpisodeItemData;
import com.Prilano.OnDemand.common.program.ProgramEventItemData;
import com.Prilano.OnDemand.common.program.ProgramItemData;
import com.Prilano.OnDemand.common.program.ProgramMovieItemData;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.ProgramUtils;
import com.Prilano.OnDemand.common.utils.TextDrawable;
import com.Prilano.OnDemand.common.view.adaptation.ChannelItemData;
import com.Prilano.OnDemand.common.view.adaptation.EpisodeItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.MovieItemData;
import com.Prilano.OnDemand.common.view.adaptation.SeriesItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.container.EpisodeItemDataImpl;
import com.Prilano.OnDemand.common.view.container.ExplorableContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.GenreContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.MovieItemDataImpl;
import com.Prilano.OnDemand.common.view.container.NetworkContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.SeriesItemDataImpl;
import com.Prilano.OnDemand.common.view.container.TVSeriesItemDataImpl;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ScalingMode;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.CuratedChannelClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.PlaybackBookmarkClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SecondaryPlaybackBookmarkClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SequentialPlaybackClickHandler;
import com.Prilano.OnDemand.mobile.controller.container.callback.ContainerAction;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * A raw RecyclerView.Adapter, so onBindViewHolder casts each holder back to ItemViewHolder; every
 * holder it receives must come from this class's onCreateViewHolder.
 */
public final class ItemListAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    /**
     * Backing list, replaced by setItems. Positions passed by the RecyclerView index it directly,
     * so its size must match what was last notified.
     */
    private List<? extends ItemData> items;
    /**
     * Pixel sizes keyed by ratio and dimension. Binding unboxes the values into ints, so both
     * width and height keys must be present for every ratio the items use.
     */
    private final Map<ItemData.ImageDataType, Integer> imageSizes;
    private ImageLoader imageLoader;
    /**
     * Index of the last row for which endOfListListener ran. It starts at 0, so in a one-item
     * list, binding index 0 does not trigger the listener.
     */
    private int lastNotifiedPosition;
    /**
     * Stays null with the first two constructors, which turns the end-of-list callback off.
     */
    private ContainerAction endOfListListener;
    /**
     * Channel logo size in pixels, read from dimension resources in each constructor and passed to
     * the logo URL provider.
     */
    private int logoWidth;
    private int logoHeight;
    /**
     * Only MY_CHANNELS changes binding: it asks for an image URL sized to the row instead of the
     * base URL.
     */
    private ContainerHeaderType headerType;
    /**
     * SCHEDULES selects the program row layout, and CHANNELS loads images with an error drawable
     * and no padding. It is null with the first two constructors.
     */
    private ContainerResourceType resourceType;
    /**
     * Written while binding a row that has a progress bar and read when sizing a subtitle. A
     * subtitle therefore takes the width of the most recent such row bound, which need not be its
     * own row.
     */
    private int titleWidth;

    /**
     * Receives metadata on every row or image tap, before the item's click handler runs.
     */
    final CastingCommon castingCommon = 
        CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();

    private final Context context;

    /**
     * Medium font applied to titles, badges, subtitles and the empty message when both it and the
     * context are non-null.
     */
    private FontFace fontFace = FontFace.getFontFaceFromStyleName("Medium");

    /**
     * Formats live start and end times into a fallback subtitle.
     */
    private FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();

    /**
     * Records the container name of the last tapped image.
     */
    ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();

    /**
     * Builds an adapter with no header type, end-of-list listener or resource type. The logo size
     * comes from the horizontal list item dimensions.
     */
    public ItemListAdapter(
            Context context,
            ImageLoader imageLoader,
            List<ItemData> items,
            Map<ItemData.ImageDataType, Integer> imageSizes
    ) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageSizes = imageSizes;
        this.inflater = LayoutInflater.from(context);

        logoWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontalListItem_channelLogoWidth);
        logoHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontalListItem_channelLogoHeight);
        headerType = null;
    }

    /**
     * Same setup as the first constructor, plus a header type. Passing MY_CHANNELS makes binding
     * request images sized to each row's ratio.
     */
    public ItemListAdapter(
            Context context,
            ImageLoader imageLoader,
            List<ItemData> items,
            Map<ItemData.ImageDataType, Integer> imageSizes,
            ContainerHeaderType headerType
    ) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageSizes = imageSizes;
        this.inflater = LayoutInflater.from(context);

        logoWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontalListItem_channelLogoWidth);
        logoHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontalListItem_channelLogoHeight);
        this.headerType = headerType;
    }

    /**
     * Adds an end-of-list callback and a resource type on top of the first constructor, and leaves
     * headerType null.
     */
    public ItemListAdapter(
            Context context,
            ContainerAction listViewScrollListener,
            ImageLoader imageLoader,
            List<ItemData> items,
            Map<ItemData.ImageDataType, Integer> imageSizes,
            ContainerResourceType resourceType
    ) {
        // Delegates the shared field and logo-size setup, then sets the two extra fields.
        this(context, imageLoader, items, imageSizes);
        this.endOfListListener = listViewScrollListener;
        this.resourceType = resourceType;
        headerType = null;
    }

    /**
     * Maps the view type back to ItemDataType and inflates a fade layout for 4:3 images, a message
     * layout for EMPTY, and otherwise the standard or schedule layout. Views a layout lacks stay
     * null in the holder, which is why onBindViewHolder null-checks them. A view type with no
     * matching ItemDataType yields null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        ItemData.ItemDataType itemDataType =
                ItemData.ItemDataType.fromValue(viewType);
        if (itemDataType == null) {
            return null;
        } else {
        	View itemView;
        	// Rows with 4:3 images get only the image, title, title holder, root, play and
        	// subscribe views. Subtitle, logo, call sign, badges and progress bar remain null.
        	if(viewType == ItemData.ItemDataType.IMAGE_RATIO_4_3.ordinal()) {
        		itemView = inflater.inflate(R.layout.show_list_item_with_fade, parent, false);
        		holder = new ItemViewHolder(itemView);
                holder.image = (ImageView) itemView.findViewById(R.id.showListItem_image);
                holder.title = (TextView) itemView.findViewById(R.id.showListItem_title);
                holder.titleHolder = itemView.findViewById(R.id.showListItem_title_holder);
                holder.root = itemView.findViewById(R.id.showListItem_root);
                holder.playIcon = (ImageView) itemView.findViewById(R.id.showListItem_playIcon);
                holder.subscribeBadge = (TextView) itemView.findViewById(R.id.showListItem_subscribeBadge);
                holder.subscribeIcon = (ImageView) itemView.findViewById(R.id.showListItem_subscribeIcon);
                if (fontFace != null && context != null) {
                    holder.title.setTypeface(fontFace.getTypeFace(context));
                    holder.subscribeBadge.setTypeface(fontFace.getTypeFace(context));
                }
        	} else if(viewType == ItemData.ItemDataType.EMPTY.ordinal()) {
        		// Empty rows fill only the message and image. Binding skips all text and click
        		// setup for EMPTY items.
        		itemView = inflater.inflate(R.layout.empty_list_item, parent, false);
        		holder = new ItemViewHolder(itemView);
                holder.emptyMessage = (TextView) itemView.findViewById(R.id.emptyList_messageTextView);
                holder.image = (ImageView) itemView.findViewById(R.id.showListItem_image);
                if (fontFace != null && holder.emptyMessage != null && context != null) {
                    holder.emptyMessage.setTypeface(fontFace.getTypeFace(context));
                }
        	} else {
                // Schedule containers use the program layout, and every other resource type, null
                // included, uses the standard one. Both are searched for the same view IDs.
                int layout = ContainerResourceType.SCHEDULES.equals(resourceType)
                        ? R.layout.show_program_list_item
                        : R.layout.show_list_item;

                itemView = inflater.inflate(layout, parent, false);

                holder = new ItemViewHolder(itemView);
                holder.image = (ImageView) itemView.findViewById(R.id.showListItem_image);
                holder.newBadge = (TextView) itemView.findViewById(R.id.showListItem_newBadge);
                holder.title = (TextView) itemView.findViewById(R.id.showListItem_title);
                holder.subtitle = (TextView) itemView.findViewById(R.id.showListItem_subtitle);
                holder.subSubtitle = (TextView) itemView.findViewById(R.id.showListItem_subSubtitle);
                holder.channelLogo = (ImageView) itemView.findViewById(R.id.showListItem_channelLogo);
                holder.channelCallSign = (TextView) itemView.findViewById(R.id.showListItem_channelCallSign);
                holder.progressBar = (ProgressBar)itemView.findViewById(R.id.showListItem_progressbar);
                holder.playIcon = (ImageView) itemView.findViewById(R.id.showListItem_playIcon);
                holder.root = itemView.findViewById(R.id.showListItem_root);
                holder.subscribeBadge = (TextView) itemView.findViewById(R.id.showListItem_subscribeBadge);
                holder.subscribeIcon = (ImageView) itemView.findViewById(R.id.showListItem_subscribeIcon);
                // The live and watch badges are looked up by search-details IDs. Binding uses them
                // only when both are found.
                holder.liveBadge = (TextView) itemView.findViewById(R.id.search_details_live_badge);
                holder.watchBadge = (TextView) itemView.findViewById(R.id.search_details_watch_badge);
                if (fontFace != null && context != null) {
                    holder.title.setTypeface(fontFace.getTypeFace(context));
                    holder.subscribeBadge.setTypeface(fontFace.getTypeFace(context));
                }
            }


        }
        return holder;
    }

    /**
     * Binds the item at position i in a fixed order: image size, progress, URL and placeholder,
     * image load, then for non-EMPTY items the text, logo, click listeners, end-of-list check,
     * badges and icons. Holders are recycled and keep whatever the previous item left, so most
     * views are set explicitly in both their shown and hidden states.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ItemData item = items.get(i);
        ItemViewHolder holder = (ItemViewHolder)viewHolder;
    	ItemData.ItemDataType itemDataType = item.getItemType();
        // Setting width and height on this params object resizes the image view in place.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();

	    // An item type missing from the switch leaves both sizes at 0. Example: a 2:3 item whose
	    // map holds 200 and 300 gets a 200 by 300 pixel image.
	    int newImageWidth = 0;
	    int newImageHeight = 0;
	    switch (itemDataType) {
		    case IMAGE_RATIO_16_9:
			    newImageWidth = imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_16_9_WIDTH);
			    newImageHeight = imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_16_9_HEIGHT);
			    break;
		    case EMPTY:
			    newImageWidth =
			            imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_EMPTY_WIDTH);
			    newImageHeight =
			            imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_EMPTY_HEIGHT);
			    break;
		    case IMAGE_RATIO_2_3:
			    newImageWidth =
			            imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_2_3_WIDTH);
			    newImageHeight =
			            imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_2_3_HEIGHT);
			    break;
		    case IMAGE_RATIO_4_3:
			    newImageWidth =
			            imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_4_3_WIDTH);
			    newImageHeight =
			            imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_4_3_HEIGHT);
			    break;
		}
		layoutParams.width = newImageWidth;
		layoutParams.height = newImageHeight;

        // The progress bar spans the image width, and that width is also kept in titleWidth for
        // subtitles.
        if (holder.progressBar != null) {
        	holder.progressBar.getLayoutParams().width = newImageWidth;
        	titleWidth = newImageWidth;
		}
        holder.imageWidth = newImageWidth;
        holder.imageHeight = newImageHeight;

        if (holder.progressBar != null) {
            ProgressBar progress = holder.progressBar;
            int currentProgress = item.getProgress();
        	// Progress of 0 or less hides the bar with INVISIBLE, which, unlike GONE, keeps the
        	// bar's space in the layout.
        	if (currentProgress > 0) {
        		progress.setVisibility(View.VISIBLE);
        		
    	    	// The visitor supplies the bar's maximum: the duration in seconds for episodes and
    	    	// movies, and 0 for every other type.
    	    	int maxProgress = item.accept(new ItemDataVisitor<Integer>() {
	    			
	    			@Override
	    			public Integer visit(ChannelItemData item) {
	    				return 0;
	    			}
	    			
	    			@Override
	    			public Integer visit(EpisodeItemData item) {
	    				int durationSec = item.getDurationSec();
	    				return durationSec;
	    			}
	    			
	    			@Override
	    			public Integer visit(MovieItemData item) {
	    				int durationSec = item.getDurationSec();
	    				return durationSec;
	    			}
	    			
	    			@Override
	    			public Integer visit(SeriesItemData item) {
	    				return 0;
	    			}

					@Override
					public Integer visit(ExplorableContainerItemDataImpl explorableContainerItemData) {
						return 0;
					}

					@Override
					public Integer visit(GenreContainerItemDataImpl genreContainerItemData) {
						return 0;
					}

					@Override
					public Integer visit(NetworkContainerItemDataImpl networkContainerItemData) {
						return 0;
					}

					@Override
					public Integer visit(TVSeriesItemDataImpl tVSeriesItemData) {
						return 0;
					}

					@Override
					public Integer visit(ProgramEpisodeItemData programEpisodeItemData) {
						return 0;
					}

	    			@Override
	    			public Integer visit(ProgramEventItemData eventItemData) {
	    				return 0;
	    			}

	    			@Override
	    			public Integer visit(ProgramMovieItemData programMovieItemData) {
	    				return 0;
	    			}
    	    	});

    	    	// A maximum of 0 leaves the bar's previous max unchanged. Example: progress 600
    	    	// against a duration of 1800 fills a third of the bar.
    	    	if(maxProgress > 0) {
    	    		progress.setMax(maxProgress);
    	    	}
    	    	progress.setProgress(currentProgress);
        	} else {
        		progress.setVisibility(View.INVISIBLE);
        	}
        }
        String url = null;
		// Padding is reset because intoWithPadding may have padded this recycled image view for an
		// earlier item.
		holder.image.setPadding(0, 0, 0, 0);

       // Stays 0 unless the item asks for a smaller image, in which case it becomes the padding
       // passed to intoWithPadding.
       int footerChannelLogoPaddingTop = 0;

	   // For MY_CHANNELS, the URL is built for the row's pixel size with ASPECT_FIT, repeating the
	   // size lookup above. When the item has no URL provider, url stays null.
	   if(
			   headerType != null &&
			   (headerType == ContainerHeaderType.MY_CHANNELS)
		   ) {
		   if (item.getImageUrlProvider() != null) {
			   int imageWidth = 0;
			   int imageHeight = 0;
			   ItemData.ItemDataType itemType = item.getItemType();
			   if(itemType == ItemData.ItemDataType.IMAGE_RATIO_16_9) {
				   imageWidth = imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_16_9_WIDTH);
				   imageHeight = imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_16_9_HEIGHT);
			   } else if(itemType == ItemData.ItemDataType.IMAGE_RATIO_4_3) {
				   imageWidth = imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_4_3_WIDTH);
				   imageHeight = imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_4_3_HEIGHT);
			   } else if(itemType == ItemData.ItemDataType.IMAGE_RATIO_2_3) {
				   imageWidth = imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_2_3_WIDTH);
				   imageHeight = imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_2_3_HEIGHT);
			   } else if(itemType == ItemData.ItemDataType.EMPTY) {
				   imageWidth =
						   imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_EMPTY_WIDTH);
				   imageHeight =
						   imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_EMPTY_HEIGHT);
			   }
			   url = item.getImageUrlProvider().provideImageUrl(imageWidth , imageHeight, ScalingMode.ASPECT_FIT);
		   }
	   } else if(item.shouldDisplaySmallerImage()) {
		   // The smaller image comes from padding the view, not from a different URL. The base URL
		   // is used just as in the default branch.
		   int showListItemImagePadding =
		            (int) context.getResources()
		                    .getDimension(R.dimen.showListItem_image_padding);
		   footerChannelLogoPaddingTop = showListItemImagePadding;

		   url = item.getImageUrlProvider() != null ? item.getImageUrlProvider().provideBaseURL() : null;
	   } else {
		   url = item.getImageUrlProvider() != null ? item.getImageUrlProvider().provideBaseURL() : null;
	   }

		Drawable placeHolder = null;
		// The 16:9 box art is the default placeholder, so EMPTY and any unlisted types keep it.
		placeHolder = context.getResources().getDrawable(R.drawable.placeholder_16_9_boxart);
		
		if(item.getItemType() == ItemData.ItemDataType.IMAGE_RATIO_2_3) {
			placeHolder = context.getResources().getDrawable(R.drawable.placeholder_2_3_boxart);
		} else if(item.getItemType() == ItemData.ItemDataType.IMAGE_RATIO_4_3) {

            // A 4:3 network container gets a text placeholder made from the first five characters
            // of its title; a title of eleven letters shows only its first five. getTitle must not
            // return null here.
            if(item instanceof NetworkContainerItemDataImpl) {
                String title = item.getTitle();

                if (title.length() > 5) {
                    title = title.substring(0, 5);
                }

                placeHolder = new TextDrawable(
                        context,
                        title,
                        imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_4_3_WIDTH),
                        imageSizes.get(ItemData.ImageDataType.IMAGE_RATIO_4_3_HEIGHT),
                        true,
                        true
                );

            } else {
                placeHolder = context.getResources().getDrawable(R.drawable.placeholder_4_3_boxart);

            }
        } else if(item.getItemType() == ItemData.ItemDataType.IMAGE_RATIO_16_9) {
			placeHolder = context.getResources().getDrawable(R.drawable.placeholder_16_9_boxart);
		}

	   final int footerChannelLogoFinalPadding = footerChannelLogoPaddingTop;

        // Channel rows load with an error drawable and ignore the small-image padding. All other
        // rows load with that padding, which is 0 unless the item asked for a smaller image.
        if(resourceType == ContainerResourceType.CHANNELS) {
            imageLoader.loadUrl(url)
                .placeholder(placeHolder)
                .error()
                .into(holder.image);

		} else {
            imageLoader.loadUrl(url).placeholder(placeHolder).intoWithPadding(holder.image, footerChannelLogoFinalPadding);
        }

        // EMPTY rows stop after the image load, with no text, listeners, end-of-list check, badges
        // or icons set.
        if(item.getItemType() != ItemData.ItemDataType.EMPTY) {
        	if (item.shouldShowTitle()) {
        		if (holder.titleHolder != null) {
        			holder.titleHolder.setVisibility(View.VISIBLE);
        		}
        		// A non-empty program name takes priority over the item title.
        		if (item.programName() != null && !item.programName().isEmpty()){
        			holder.title.setText(item.programName());
				} else {
					holder.title.setText(item.getTitle());
				}
			} else {
				// The title holder, present only in the fade layout, is set to GONE here and set
				// back to VISIBLE above.
				if (holder.titleHolder != null) {
					holder.titleHolder.setVisibility(View.GONE);
				}
			}

        	// A missing or empty subtitle falls back to the live start and end times. The subtitle
        	// is hidden when it is still empty or equals the localized info-not-available string.
        	if (holder.subtitle != null) {
        		String subtitleTxt = item.getSubtitle();
        		if(subtitleTxt==null || subtitleTxt.equals("")) {
        			subtitleTxt = formatTime.getStartEndTimeTextForContent(item.getStartTimeForLive(), item.getEndTimeForLive());
				}
        		if(subtitleTxt!=null && !subtitleTxt.equals("") && !subtitleTxt.equals(CommonDependenciesProviderSupplier.PROVIDER.getDisplayCheckerGateway().getDisplayString(R.string.info_not_available))) {
        			holder.subtitle.setVisibility(View.VISIBLE);
        			holder.subtitle.setText(subtitleTxt);
					// The width comes from titleWidth, set by the latest bind of any row with a
					// progress bar.
					holder.subtitle.getLayoutParams().width = titleWidth;
        			if (fontFace != null && context != null) {
        				holder.subtitle.setTypeface(fontFace.getTypeFace(context));
        			}
        		} else {
        			holder.subtitle.setVisibility(View.GONE);
        		}
        	}
        	
        	if (holder.subSubtitle != null) {
        		String thirdRowText = item.getThirdRowText();
        		// getThirdRowText must not return null. An empty string hides the third row.
        		if(thirdRowText.isEmpty()) {
        			holder.subSubtitle.setVisibility(View.GONE);
        		} else {
        			holder.subSubtitle.setVisibility(View.VISIBLE);
        			holder.subSubtitle.setText(thirdRowText);
        			if (fontFace != null && context != null) {
        				holder.subSubtitle.setTypeface(fontFace.getTypeFace(context));
        			}
        		}
        	}
        	
        	if (holder.channelLogo != null) {
        		// For these content types the call sign is always hidden. The logo loads only when
        		// the provider returns a non-empty URL. Otherwise the logo view is hidden.
        		if (item instanceof MovieItemDataImpl || item instanceof SeriesItemDataImpl || item instanceof EpisodeItemDataImpl || item instanceof ProgramItemData) {
        			if (holder.channelCallSign != null) {
        				holder.channelCallSign.setVisibility(View.GONE);
        			}
        			ImageURLProvider provider = item.getLogoImageUrlProvider();
        			ImageView channelLogoView = holder.channelLogo;
        			if(provider != null) {
        				channelLogoView.setVisibility(View.VISIBLE);
                        // Requested at the fixed logo size with NO_ASPECT. A null or empty URL
                        // hides the logo view.
                        final String logo = provider.provideImageUrl(logoWidth, logoHeight, ScalingMode.NO_ASPECT);
        				if(logo != null && !logo.isEmpty()){
                            imageLoader.loadUrl(logo).into(channelLogoView);
                        } else {
                            channelLogoView.setVisibility(View.GONE);
                        }
        			} else {
        				channelLogoView.setVisibility(View.GONE);
        			}
        		} else {
        			// For the remaining types, the call sign text is set first, then
        			// showLogoOrCallSign decides which of the two views to show. This branch
        			// expects the call sign view to exist in the layout.
        			ImageURLProvider channelLogoUrlProvider = item.getLogoImageUrlProvider();
        			final ImageView channelLogoView = holder.channelLogo;
	        		final TextView channelCallSignView = holder.channelCallSign;
					final String callSign = item.getCallSign();
	        		channelCallSignView.setText(callSign);
	        		channelCallSignView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        			if(channelLogoUrlProvider == null) {
						// With no provider, a non-empty call sign is shown (mode 1); otherwise
						// both views are hidden (mode 2).
						showLogoOrCallSign(channelLogoView, channelCallSignView, (callSign != null && !callSign.equals("")) ? 1 : 2);
        			} else {
                        final String logo = channelLogoUrlProvider.provideImageUrl(logoWidth,
                                logoHeight,
                                ScalingMode.NO_ASPECT);

						int showLogoOrCallSign;

                        // A non-empty URL starts the load and shows the logo with a delayed
                        // fallback (mode 0). An empty URL switches straight to the call sign (mode
                        // 1), even if the call sign itself is empty.
                        if(logo != null && !logo.isEmpty()) {
							showLogoOrCallSign = 0;
							imageLoader.loadUrl(logo).into(channelLogoView);
	        			} else {
							showLogoOrCallSign = 1;
						}

						showLogoOrCallSign(channelLogoView, channelCallSignView, showLogoOrCallSign);
		    		}
        		}
        	}

        	// A row tap resolves casting metadata from the secondary click handler's playback
        	// request but runs the primary click handler.
        	holder.root.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							CastingMetadata castingMetadata = null;

							// Only the four handler types checked below expose a playback request.
							// Any other handler, or null, leaves castingMetadata null.
							ItemClickHandler itemClickHandler = item.getItemSecondaryClickHandler();

							if (itemClickHandler instanceof SecondaryPlaybackBookmarkClickHandler) {
								castingMetadata = CastingResolver.getCastingMetadata(((SecondaryPlaybackBookmarkClickHandler) itemClickHandler).getPlaybackRequest());
							} else if (itemClickHandler instanceof PlaybackBookmarkClickHandler) {
								castingMetadata = CastingResolver.getCastingMetadata(((PlaybackBookmarkClickHandler) itemClickHandler).getPlaybackRequest());
							} else if (itemClickHandler instanceof SequentialPlaybackClickHandler) {
								castingMetadata = CastingResolver.getCastingMetadata(((SequentialPlaybackClickHandler) itemClickHandler).playbackRequest);
							} else if (itemClickHandler instanceof CuratedChannelClickHandler) {
								castingMetadata = CastingResolver.getCastingMetadata(((CuratedChannelClickHandler) itemClickHandler).channelItem.playbackRequest);
							}

							// Without metadata, only the item's title, image provider and progress
							// are sent, with progress multiplied by 1000; for example, 90 becomes
							// 90000.
							if (castingMetadata == null) {
								castingCommon.setMetaDataInformation(
										item.getTitle(),
										null,
										0,
										0,
										null,
										item.getImageUrlProvider(),
										null,
										0L,
										item.getProgress() * 1000,
										CastingResolver.getDiscoveryID(CastingResolver.getItemDataObjectType(item)),
										CastingResolver.getItemDataContentType(item)
								);
							} else {
								castingCommon.setMetaDataInformation(
										castingMetadata.getTitle(),
										castingMetadata.getEpisodeName(),
										castingMetadata.getSeasonNumber(),
										castingMetadata.getEpisodeNumber(),
										castingMetadata.getNetworkName(),
										castingMetadata.getImageURLProvider(),
										castingMetadata.getLongDescription(),
										castingMetadata.getDuration(),
										castingMetadata.getProgress(),
										CastingResolver.getDiscoveryID(CastingResolver.getItemDataObjectType(item)),
										CastingResolver.getItemDataContentType(item)
								);
							}

							item.getItemPrimaryClickHandler().handle();

						}
					}
			);

        	// An image tap resolves metadata from the primary handler and, in the metadata case,
        	// also passes the container name. It records the last tapped carousel before running
        	// the handler.
        	holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CastingMetadata castingMetadata = null;

					ItemClickHandler itemClickHandler = item.getItemPrimaryClickHandler();

					if (itemClickHandler instanceof SecondaryPlaybackBookmarkClickHandler) {
						castingMetadata = CastingResolver.getCastingMetadata(((SecondaryPlaybackBookmarkClickHandler) itemClickHandler).getPlaybackRequest());
					} else if (itemClickHandler instanceof PlaybackBookmarkClickHandler) {
						castingMetadata = CastingResolver.getCastingMetadata(((PlaybackBookmarkClickHandler) itemClickHandler).getPlaybackRequest());
					} else if (itemClickHandler instanceof SequentialPlaybackClickHandler) {
						castingMetadata = CastingResolver.getCastingMetadata(((SequentialPlaybackClickHandler) itemClickHandler).playbackRequest);
					} else if (itemClickHandler instanceof CuratedChannelClickHandler) {
						castingMetadata = CastingResolver.getCastingMetadata(((CuratedChannelClickHandler) itemClickHandler).channelItem.playbackRequest);
					}

					if (castingMetadata == null) {
						castingCommon.setMetaDataInformation(
								item.getTitle(),
								null,
								0,
								0,
								null,
								item.getImageUrlProvider(),
								null,
								0L,
								item.getProgress() * 1000,
								CastingResolver.getDiscoveryID(CastingResolver.getItemDataObjectType(item)),
								CastingResolver.getItemDataContentType(item)
						);
					} else {
						castingCommon.setMetaDataInformation(
								castingMetadata.getTitle(),
								item.getContainerName(),
								castingMetadata.getEpisodeName(),
								castingMetadata.getSeasonNumber(),
								castingMetadata.getEpisodeNumber(),
								castingMetadata.getNetworkName(),
								castingMetadata.getImageURLProvider(),
								castingMetadata.getLongDescription(),
								castingMetadata.getDuration(),
								castingMetadata.getProgress(),
								CastingResolver.getDiscoveryID(CastingResolver.getItemDataObjectType(item)),
								CastingResolver.getItemDataContentType(item)
						);
					}
					// A null or empty container name is recorded as an empty string.
					reportingSettings.setLastTappedCarousel((item.getContainerName() != null && !item.getContainerName().isEmpty()) ? item.getContainerName() : "");

					item.getItemPrimaryClickHandler().handle();
				}
			});
        	
        	
        	// Runs the end-of-list callback when the last index is bound. Rebinding that same row
        	// does nothing, but after more items arrive, the new last index differs and triggers
        	// it again.
        	if (i == (getItemCount() - 1) && endOfListListener != null && i != lastNotifiedPosition) {
        		lastNotifiedPosition = i;
        		endOfListListener.execute();
        	}

        	// Subscription state drives the subscribe badge, the new badge and the choice between
        	// the play and subscribe icons.
        	boolean subscriptionRequired = item.subscriptionRequired();

        	holder.subscribeBadge.setVisibility(subscriptionRequired ? View.VISIBLE : View.GONE);

			if (holder.newBadge != null) {
				// The new badge shows only for items that are new and need no subscription.
				holder.newBadge.setVisibility(!subscriptionRequired && item.isNew() ? View.VISIBLE : View.GONE);
				
				if (fontFace != null && context != null) {
					holder.newBadge.setTypeface(fontFace.getTypeFace(context));
				}
			}

			if (holder.liveBadge != null && holder.watchBadge != null) {
				final TextView liveView = holder.liveBadge;
				final TextView watchView = holder.watchBadge;
				// Only program episodes, events and movies set the live and watch badges. Other
				// types have them hidden.
				liveView.setVisibility(View.GONE);
				watchView.setVisibility(View.GONE);
				item.accept(new ItemDataVisitor<Void>() {

					@Override
		    		public Void visit(ProgramEpisodeItemData episode) {
						// Live shows when the program is airing now and needs no subscription.
						// Watch shows when ProgramUtils finds it rewindable from its start, end,
						// lookback expiry and replay flag, also only without a subscription. Both
						// badges can show at once.
						boolean shouldShowLive = (FormatAiredDateTime.isAiringNow(episode.getStartTime(), episode.getEndTime()) && (!episode.subscriptionRequired()));
						if (shouldShowLive) {
							liveView.setVisibility(View.VISIBLE);
						} else {
							liveView.setVisibility(View.GONE);
						}

						boolean shouldShowWatch = (ProgramUtils.isProgramRewindable(episode.getStartTime(), episode.getEndTime(), episode.getLookbackExpireTime(), episode.isReplay()) && (!episode.subscriptionRequired()));
						if (shouldShowWatch) {
							watchView.setVisibility(View.VISIBLE);
						} else {
							watchView.setVisibility(View.GONE);
						}

		    			return null;
		    		}

					@Override
		    		public Void visit(ProgramEventItemData event) {
						// Events follow the same live and watch rules as program episodes.
						boolean shouldShowLive = (FormatAiredDateTime.isAiringNow(event.getStartTime(), event.getEndTime()) && (!event.subscriptionRequired()));
						if (shouldShowLive) {
							liveView.setVisibility(View.VISIBLE);
						} else {
							liveView.setVisibility(View.GONE);
						}
						boolean shouldShowWatch = (ProgramUtils.isProgramRewindable(event.getStartTime(), event.getEndTime(), event.getLookbackExpireTime(), event.isReplay()) && (!event.subscriptionRequired()));
						if (shouldShowWatch) {
							watchView.setVisibility(View.VISIBLE);
						} else {
							watchView.setVisibility(View.GONE);
						}

		    			return null;
		    		}

					@Override
		    		public Void visit(ProgramMovieItemData movie) {
						// Movies follow the same live and watch rules as program episodes.
						boolean shouldShowLive = (FormatAiredDateTime.isAiringNow(movie.getStartTime(), movie.getEndTime()) && (!movie.subscriptionRequired()));
						if (shouldShowLive) {
							liveView.setVisibility(View.VISIBLE);
						} else {
							liveView.setVisibility(View.GONE);
						}
						boolean shouldShowWatch = (ProgramUtils.isProgramRewindable(movie.getStartTime(), movie.getEndTime(), movie.getLookbackExpireTime(), movie.isReplay()) && (!movie.subscriptionRequired()));
						if (shouldShowWatch) {
							watchView.setVisibility(View.VISIBLE);
						} else {
							watchView.setVisibility(View.GONE);
						}

						return null;
		    		}

					@Override
		    		public Void visit(MovieItemData movie) {
		    			return null;
		    		}
	
					@Override
		    		public Void visit(SeriesItemData series) {
		    			return null;
		    		}

					@Override
		    		public Void visit(GenreContainerItemDataImpl item) {
		    			return null;
		    		}

					@Override
		    		public Void visit(NetworkContainerItemDataImpl item) {
		    			return null;
		    		}

					@Override
		    		public Void visit(ExplorableContainerItemDataImpl item) {
		    			return null;
		    		}
					
					@Override
		    		public Void visit(ChannelItemData channel) {
		    			return null;
		    		}
					
					@Override
		    		public Void visit(EpisodeItemData episode) {
		    			return null;
		    		}

					@Override
					public Void visit(TVSeriesItemDataImpl tVSeriesItemData) {
						return null;
					}

	    		});

				// Only the live badge gets the medium font here.
				if (fontFace != null && context != null) {
					holder.liveBadge.setTypeface(fontFace.getTypeFace(context));
				}
			}

			// True only when shouldShowPlayIcon holds and no subscription is needed. For example,
			// a subscription item with shouldShowPlayIcon true shows the subscribe icon instead.
			boolean showPlayIcon = (!subscriptionRequired && item.shouldShowPlayIcon());

        	// The subscribe icon takes the play icon's place for subscription-required items.
        	holder.subscribeIcon.setVisibility(subscriptionRequired && item.shouldShowPlayIcon() ? View.VISIBLE : View.GONE);
        	
        	if (holder.playIcon != null) {
        		holder.playIcon.setVisibility(showPlayIcon ? View.VISIBLE : View.GONE);
			}

		}
    }

	/**
	 * 0 shows the logo, 1 shows the call sign, 2 hides both.
	 */
	void showLogoOrCallSign(final ImageView channelLogoView, final TextView channelCallSignView, int showing) {
         // Delay before the fallback check in mode 0: 2700 ms on handsets, 5000 ms otherwise.
         int durationMillis = DeviceOrientation.isHandset() ? 2700 : 5000;
		// Any other value of showing leaves both views unchanged.
		switch(showing) {
            case 0:
				channelLogoView.setVisibility(View.VISIBLE);
				channelCallSignView.setVisibility(View.GONE);
				// Fall back to the call sign if the logo has not loaded by then.
				final Handler handler = new Handler();
				// The no-argument Handler posts to the looper of the thread that binds the row.
				// The check only tests whether the view holds a drawable at that moment, so any
				// drawable present then keeps the logo on screen.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(channelLogoView != null && channelLogoView.getDrawable() == null) {
							showLogoOrCallSign(channelLogoView, channelCallSignView, 1);
						}
					}
				}, durationMillis);
                break;

            case 1:
				channelLogoView.setVisibility(View.GONE);
				channelCallSignView.setVisibility(View.VISIBLE);
                break;

            case 2:
				channelLogoView.setVisibility(View.GONE);
				channelCallSignView.setVisibility(View.GONE);
                break;
        }
	}

	/**
	 * Returns the ordinal of the item's type. onCreateViewHolder compares this value with the 4:3
	 * and EMPTY ordinals to choose a layout.
	 */
	@Override
    public final int getItemViewType(int position) {
        return items.get(position).getItemType().ordinal();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list and redraws every row. lastNotifiedPosition is kept, so the listener fires
     * again only when the new last index differs.
     */
    public final void setItems(List<ItemData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Caches the views found in onCreateViewHolder. Each layout fills a different subset, and the
     * views a layout lacks stay null.
     */
    private static final class ItemViewHolder extends RecyclerView.ViewHolder {
    	/**
    	 * Image size last applied by onBindViewHolder.
    	 */
    	private int imageWidth;
    	private int imageHeight;
    	
    	public ImageView image;
    	public TextView title;
    	public TextView subtitle;
        View titleHolder;
    	TextView newBadge;
    	TextView emptyMessage;
    	TextView subSubtitle;
    	ImageView channelLogo;
    	TextView channelCallSign;
    	public ProgressBar progressBar;
    	ImageView playIcon;
    	View root;
    	TextView subscribeBadge;
    	ImageView subscribeIcon;
        TextView liveBadge;
        TextView watchBadge;

	    ItemViewHolder(View view) {
		    super(view);
	    }
    }
}

/*
 * Answers requests for the live channels before and after a channel. execute passes each request
 * to a visitor: preset requests are echoed back as responses, while id and number requests go to
 * getSequentialLiveChannelsById. That method asks the login gateway for a selection using the
 * current zip code and the channel id, keeps the set-top box channels that pass the content
 * restriction check, and maps the chosen channels to entitled response models. The pair branch
 * reads and writes the static SessionState, so its result depends on the current id stored there
 * before the call. Any exception gives the ERROR response.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.data.playback.MyChannelItemFactory;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.data.AlternateChannelSelection;
import com.Prilano.OnDemand.domain.usecase.channel.data.ChannelPairSelection;
import com.Prilano.OnDemand.domain.usecase.channel.data.ChannelSelection;
import com.Prilano.OnDemand.domain.usecase.channel.data.ChannelSelectionVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseMapper;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.data.SingleChannelSelection;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.util.SessionState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequentialLiveChannelsUseCase implements GetSequentialLiveChannelsUseCase {
  private final Dependencies dependencies;
  private final LiveChannelResponseMapper liveChannelMapper;

  public SequentialLiveChannelsUseCase(final Dependencies dependencies) {
    this.dependencies = dependencies;
    this.liveChannelMapper = new LiveChannelResponseMapper(dependencies.imageUrlGateway);
  }

  /**
   * Maps each request kind to a response. The by-number request is passed to the by-id method,
   * which compiles only because its type is a subtype of the by-id request, so both share one
   * lookup.
   */
  private final GetSequentialLiveChannelsRequestVisitor<GetSequentialLiveChannelsResponseModel>
      responseFactory =
          new GetSequentialLiveChannelsRequestVisitor<GetSequentialLiveChannelsResponseModel>() {
            @Override
            public final GetSequentialLiveChannelsResponseModel visitEmpty() {
              // An empty request needs no lookup and returns the shared EMPTY response.
              return GetSequentialLiveChannelsResponseModel.EMPTY;
            }

            @Override
            public final GetSequentialLiveChannelsResponseModel visitPresetBoth(
                final GetPresetBothSequentialLiveChannelsRequestModel request) {
              // Preset requests already carry their channels, so they are wrapped as they are,
              // with no gateway call.
              return new GetBothSequentialLiveChannelsResponseModel(request.first, request.second);
            }

            @Override
            public final GetSequentialLiveChannelsResponseModel visitPresetNext(
                final GetPresetNextSequentialLiveChannelRequestModel request) {
              return new GetNextSequentialLiveChannelResponseModel(request.getChannel());
            }

            @Override
            public final GetSequentialLiveChannelsResponseModel visitPresetPrevious(
                final GetPresetPreviousSequentialLiveChannelRequestModel request) {
              return new GetPreviousSequentialLiveChannelResponseModel(request.getLiveChannel());
            }

            @Override
            public final GetSequentialLiveChannelsResponseModel visitByChannelId(
                final GetSequentialLiveChannelsByChannelIdRequestModel request) {
              return getSequentialLiveChannelsById(request);
            }

            @Override
            public final GetSequentialLiveChannelsResponseModel visitByChannelNumber(
                final GetSequentialLiveChannelsByChannelNumberRequestModel request) {
              return getSequentialLiveChannelsById(request);
            }
          };

  @Override
  public final GetSequentialLiveChannelsResponseModel execute(
      GetSequentialLiveChannelsRequestModel request) {
    // The request picks the visitor method that matches its own kind.
    return request.accept(responseFactory);
  }

  private GetSequentialLiveChannelsResponseModel getSequentialLiveChannelsById(
      final GetSequentialLiveChannelsByChannelIdRequestModel request) {
    try {
      System.out.println("try1 ");
      LoginGateway loginGateway = dependencies.loginService;
      ZipCodeSource zipCodeSource =
          dependencies.providerGateway.locate(ZipCodeSource.class);
      GetMyZipCodeRequestModel zipCodeRequest = GetMyZipCodeRequestModel.EMPTY;
		// The zip code is read from the stored zip code response whatever its kind, including the
		// error kinds, which still carry a zip code; the cast to String relies on
		// ZipCodeValueExtractor returning strings.
		ChannelSelection selection=
        		loginGateway.getSequentialLiveChannels((String) zipCodeSource
            .getZipCodeResponse().accept(new ZipCodeValueExtractor(this)), request.channelId);

      System.out.println("try2 ");
      
        // The full live channel list for the set-top box MAC id in the UMS settings is fetched on
        // every call, before the kind of selection is known.
        List<LinearChannel> mychannelItemList = dependencies.loginService.getLiveChannellist(dependencies.loginService.getUmsSettings().getStbMacId());
        System.out.println("try3 ");
        List<LinearChannel> filteredList = new ArrayList();

            Iterator<LinearChannel> iterator = mychannelItemList.iterator();
        System.out.println("try4 ");
            // Keeps only channels that the content restriction validator accepts, in their
            // original order, so every position below is an index into this filtered list, not the
            // full one.
            while(iterator.hasNext()) {
                LinearChannel mychannelItem = iterator.next();
                if (dependencies.loginService.getUmsSettings().contentRestrictionValidator(mychannelItem)) {
                    filteredList.add(mychannelItem);
                }
            }
        
      // A final alias, so the anonymous visitor below can capture the filtered list.
      final List<LinearChannel> filtered = filteredList;
      // The gateway's selection decides the shape of the response: empty, both neighbours, only
      // next, or only previous.
      return selection.accept(
          new ChannelSelectionVisitor<GetSequentialLiveChannelsResponseModel>() {
            @Override
            public final GetSequentialLiveChannelsResponseModel visitEmpty() {
              return GetSequentialLiveChannelsResponseModel.EMPTY;
            }

            @Override
            public final GetSequentialLiveChannelsResponseModel visitPair(
                final ChannelPairSelection pair) {
              
            // Each non-empty branch first turns the SessionState enabled flag off.
            SessionState.setEnabled(false);
              // The current channel number comes from SessionState, not from the request, so the
              // neighbours are found relative to whatever was last stored there.
              int currentChannelNo=SessionState.getCurrentId();
              
            	int pos = 0;
                Iterator channelIterator = filtered.iterator();
                boolean found=false;
            	 LinearChannel nextChannel;
                 LinearChannel prevChannel;
            // With a current channel, its neighbours in the filtered list are used, wrapping around at both ends.
            if(currentChannelNo>0) {
            	 // Records the current id in SessionState before the search.
            	 SessionState.addId(currentChannelNo) ;

            	     // pos counts the entries before the first one whose channel number matches.
            	     // If none matches, the gateway's own pair is used instead.
            	     while(channelIterator.hasNext() && found==false) {
                         if (((LinearChannel)channelIterator.next()).getChannelNumber() != currentChannelNo)
                         {
                        	 pos=pos+1;
                             
                         }
                         else 
                         {
                        	 found = true;
                         }
            	     }
                     if(!found)
                     {
                    	 prevChannel = pair.first;
                    	 nextChannel = pair.second;
                     }
                     else {
                     // On a match, that channel becomes the session channel, and the active flag
                     // is set only when its distribution rights equal INHOME, ignoring case; a
                     // null rights value throws here and the catch turns it into ERROR.
                     SessionState.setChannel(filtered.get(pos));
                     SessionState.setActive(filtered.get(pos).getDistributionRights().equalsIgnoreCase("INHOME")?true:false);
                     // With five channels, pos 0 gives next 1 and previous 4, pos 4 gives next 0
                     // and previous 3, and pos 2 gives next 3 and previous 1. A single entry
                     // wraps to itself.
                     if(pos==0) 
                     {	 
                    	 nextChannel=filtered.get((pos+1)%filtered.size());
                    	 prevChannel=filtered.get(filtered.size()-1);
                     }
                     else if(pos==filtered.size()-1) 
                     {	 
                    	 nextChannel=filtered.get(0);
                    	 // Reached only when pos is the last index and not 0, so the list has at
                    	 // least two entries and size minus 2 is a valid index.
                    	 prevChannel=filtered.get(filtered.size()-2);
                     }
                     else 
                     {	 
                    	 prevChannel=filtered.get(pos-1);
                    	 nextChannel=filtered.get(pos+1);
                     }
                     }
            }
             else {
            	  // With no current channel, the gateway's pair is used as it is, with no
            	  // filtering and no session update.
            	  prevChannel = pair.first;
                  nextChannel = pair.second;
            	 
             }
              // Both chosen channels, whether from the filtered list or from the gateway pair, are
              // converted the same way: MyChannelItemFactory builds an item and the static mapper
              // wraps it with the channel as an entitled response model.
              LiveChannelResponseModel previousChannel =
                  LiveChannelResponseMapper.toEntitledResponseModel(
                      MyChannelItemFactory.toMyChannelItem(prevChannel), prevChannel);

              LiveChannelResponseModel nextSelectedChannel =
                  LiveChannelResponseMapper.toEntitledResponseModel(
                      MyChannelItemFactory.toMyChannelItem(nextChannel), nextChannel);



              // Previous goes first and next second, matching the order of the pair.
              return new GetBothSequentialLiveChannelsResponseModel(
                      previousChannel, nextSelectedChannel);
            }

            @Override
            public final GetSequentialLiveChannelsResponseModel visitSingle(
                final SingleChannelSelection single) {


              SessionState.setEnabled(false);
              // A single selection is reported as a next-only response.
              final LinearChannel nextChannel = single.channel;
              LiveChannelResponseModel selectedChannel =
                  LiveChannelResponseMapper.toEntitledResponseModel(
                      MyChannelItemFactory.toMyChannelItem(nextChannel), nextChannel);

              return new GetNextSequentialLiveChannelResponseModel(selectedChannel);
            }

            @Override
            public final GetSequentialLiveChannelsResponseModel visitAlternate(
                final AlternateChannelSelection alternateChannel) {
              
              SessionState.setEnabled(false);
              // An alternate selection holds the previous channel and is reported as a
              // previous-only response.
              final LinearChannel previousChannel = alternateChannel.channel;
              LiveChannelResponseModel selectedChannel =
                  LiveChannelResponseMapper.toEntitledResponseModel(
                      MyChannelItemFactory.toMyChannelItem(previousChannel), previousChannel);

              return new GetPreviousSequentialLiveChannelResponseModel(selectedChannel);
            }
          });
    } catch (final Exception error) {
      // Any exception, whether from the gateways, the locator, the cast or the mapping, is printed
      // and turned into the shared ERROR response instead of being thrown to the caller.
      error.printStackTrace();
      return GetSequentialLiveChannelsResponseModel.ERROR;
    }
  }

  /**
   * Holds the collaborators set up by ChannelUseCaseProvider. The fields have no access modifier
   * and are read directly by the use case: the login gateway gives the selection, the channel list
   * and the settings, and the locator finds the zip code source.
   */
  public static final class Dependencies {
    final ImageURLProviderFactory imageUrlGateway;
    final LoginGateway loginService;
    final UseCaseLocator providerGateway;

    public Dependencies(
    		final ImageURLProviderFactory imageUrlGateway,
    		final LoginGateway loginService,
            final UseCaseLocator providerGateway) {

        this.imageUrlGateway = imageUrlGateway;
        this.loginService = loginService;
      this.providerGateway = providerGateway;
    }
  }
}

/*
 * Implements the login gateway against the remote UMS service. It runs login, logout, where-am-I,
 * entitlement and entitlement-refresh calls through the *RetrofitAPI wrappers and turns their
 * responses into user, entitlement and where-am-I sessions stored in UmsSettings, with the OVAT
 * copied into VstbConfiguration. Entitlement responses also become LinearChannel lists, held in a
 * ChannelObjectCache keyed by the subscription set. Outcomes such as a login response, an
 * unavailable STB or an empty entitlement list are posted on the EventBus.
 * getSequentialLiveChannels sorts the entitled channels by number and picks the neighbours to
 * offer for switching, reading and writing the static CurrentlyPlayedChannelTracker, SessionState
 * and capturedChannelNumber.
 */
package com.Prilano.OnDemand.common.usecase.login.dependency;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.api.abc.identity.ABCChannelID;
import com.Prilano.OnDemand.common.api.quickplay.QPUMSLogOutException;
import com.Prilano.OnDemand.common.api.quickplay.QPUMSLoginException;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.entitlement.QPEntitlementDTOToLiveChannelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPEntitlementEntitlementsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPEntitlementRefreshRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPEntitlementResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPLoginResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSTBResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSubscriptionDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.retrofit.QPEntitlementRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.retrofit.QPLoginRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.ums.logout.retrofit.QPLogOutRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.QPWhereAMIResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.retrofit.QPWhereAMIRetrofitAPI;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.channel.identity.ChannelIdResolver;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.LoginResponseEvent;
import com.Prilano.OnDemand.common.event.LogoutOnEmptyEntitlementsEvent;
import com.Prilano.OnDemand.common.event.STBUnavailableEvent;
import com.Prilano.OnDemand.common.event.WhereAMIStatusUpdated;
import com.Prilano.OnDemand.common.monitoring.NetworkChangeEventForWhereAMICall;
import com.Prilano.OnDemand.common.retrofit.UmsRetrofitHolder;
import com.Prilano.OnDemand.common.settings.QPEntitlementSession;
import com.Prilano.OnDemand.common.settings.QPUserSession;
import com.Prilano.OnDemand.common.settings.QPWhereAMISession;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.utils.CurrentlyPlayedChannelTracker;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.EntitlementSettings;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.settings.UserSession;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCacheKey;
import com.Prilano.OnDemand.domain.usecase.channel.data.AlternateChannelSelection;
import com.Prilano.OnDemand.domain.usecase.channel.data.ChannelPairSelection;
import com.Prilano.OnDemand.domain.usecase.channel.data.ChannelSelection;
import com.Prilano.OnDemand.domain.usecase.channel.data.SingleChannelSelection;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.logout.dependency.LogOutException;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.util.SessionState;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Nonnull;

import org.json.JSONException;

public class QPUMSGateway implements LoginGateway
{
    private static final int QP_UMS_GW_ERROR_INVALID_RECAPTCHA = 30106;
    private static final String REPORTING_TAG = "ReportingUserAccount";
    private static final int SILENT_LOGIN_MAXIMUM_RETIRES = 1;
    /**
     * Static, so every instance shares it. getSequentialLiveChannels sets it to the channel number
     * the selection starts from (the guide channel or the session's current id) or to -1, and the
     * middle-of-list lookup reads it to search the stored channel-number entries.
     */
    private static int capturedChannelNumber = -1;
    public static boolean cacheFlag = false;
    private int silentLoginTotalRetries = 0;
    private Logger logger = Loggers.logger;
    /**
     * Monitor taken by silentLogin, so concurrent silent logins on one instance run their
     * entitlement refresh one after another.
     */
    private final Object lock = new Object();
    private final UmsRetrofitHolder umsRetrofitHolder;
    private final LibraryManager libraryManager;
    private final UmsSettings umsSettings;
    private final VstbConfiguration vstbConfiguration;
    private final ReportingSettings reportingSettings;
    private final EventBus eventBus;
    private CastingCommon castingCommon;
    private final QPEntitlementDTOToLiveChannelConverter qpEntitlementDTOToLiveChannelConverter;
    /**
     * Holds the LinearChannel list from the last entitlement response. isDirty is asked with a key
     * built from the current subscription set, and the list loaders deposit new lists under such a
     * key.
     */
    private final ChannelObjectCache entitlementChannelCache;


    public QPUMSGateway(UmsRetrofitHolder umsRetrofitHolder,
                        LibraryManager libraryManager,
                        UmsSettings umsSettings,
                        VstbConfiguration vstbConfiguration,
                        ReportingSettings reportingSettings,
                        EventBus eventBus,
                        CastingCommon castingCommon,
                        ChannelObjectCache entitlementChannelCache)
    {

        this.umsRetrofitHolder = umsRetrofitHolder;
        this.libraryManager = libraryManager;
        this.umsSettings = umsSettings;
        this.vstbConfiguration = vstbConfiguration;
        this.reportingSettings = reportingSettings;
        this.eventBus = eventBus;
        this.castingCommon = castingCommon;
        // Built here rather than injected. It is used only inside the synchronized
        // getAllLiveChannelsFromEntitlements.
        this.qpEntitlementDTOToLiveChannelConverter = new QPEntitlementDTOToLiveChannelConverter();
        this.entitlementChannelCache = entitlementChannelCache;
    }

    /**
     * Fetches entitlements for the given account and stores them as the entitlement session. Each
     * failure leaves the DTO null, which the converter at the end ignores, so the earlier session
     * survives unless the failure was an IOException.
     */
    public void entitlement(String account)
    {
        QPEntitlementRetrofitAPI qpGetEntitlementRetrofitAPI = new QPEntitlementRetrofitAPI (this.umsRetrofitHolder, this.umsSettings,account);
        QPEntitlementResponseDTO qpGetEntitlementResponseDTO = null;
        try
        {
            qpGetEntitlementResponseDTO = qpGetEntitlementRetrofitAPI.execute();

        }
        catch (IOException e)
        {
            // Only a network failure wipes the stored entitlement session and the OVAT in
            // VstbConfiguration; login and JSON failures are just printed.
            clearEntitlementSession();
            e.printStackTrace();
        }
        catch (QPUMSLoginException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();

        }

        convertQPGetEntitlementResponseDTOToQPUserSession(qpGetEntitlementResponseDTO);
    }

    /**
     * Asks the service for the device's location status and stores it. An IOException leaves the
     * DTO null, and the converter then returns without storing anything or posting
     * WhereAMIStatusUpdated.
     */
    @Override
    public void makeWhereAMICall()
    {

        QPWhereAMIRetrofitAPI qpWhereAMIRetrofitAPI = new QPWhereAMIRetrofitAPI(this.umsRetrofitHolder,this.libraryManager,this.umsSettings);
        QPWhereAMIResponseDTO qpWhereAMIResponseDTO = null;
        try
        {
            qpWhereAMIResponseDTO = qpWhereAMIRetrofitAPI.execute();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        convertQPWhereAMIResponseDTOToQPUserSession(qpWhereAMIResponseDTO);
    }

    @Override
    public UmsSettings getUmsSettings() {
        return umsSettings;
    }

    /**
     * When the cache is dirty for the key built from the subscriptions of the stored entitlement
     * session, it reloads the whole entitled list through getLiveChannellist, which deposits it.
     * It then looks the channel up in the cache.
     */
    @Override
    public LinearChannel getEntitledLiveChannelDetails(ChannelId channelId) throws LoginException {
        ChannelObjectCacheKey cacheKey = new ChannelObjectCacheKey(umsSettings.getSubscriptionsFromEntitlement());

        if (entitlementChannelCache.isDirty(cacheKey)) {
            getLiveChannellist(umsSettings.getStbMacId());
        }

        return getLiveChannelFromCache(channelId);
    }

    /**
     * A cache hit returns the cached channel directly. On a miss it reloads the entitled list and
     * returns that list's first element, or null when the list is empty.
     */
    private LinearChannel getLiveChannelFromCache(ChannelId channelId) throws LoginException {
        LinearChannel channelDetails = entitlementChannelCache.get(channelId);

        if (channelDetails == null) {
            List<LinearChannel> channelDetailsList = getEntitledChannelByEntitlements(channelId, 1,1).items;
            if (channelDetailsList.size() > 0) {
                channelDetails = channelDetailsList.get(0);
            }
        }

        return channelDetails;
    }


    /**
     * Returns the entire entitled list for the stored STB MAC as a single page numbered 1, with
     * the list size as its item count, whatever page and pageSize are passed.
     */
    public Page<LinearChannel> getEntitledChannelByEntitlements(ChannelId channelId, int page,
                                                                  int pageSize) throws LoginException {
        resolveChannelId(channelId);
        List<LinearChannel> channelDetailsList = getLiveChannellist(umsSettings.getStbMacId());

        return new Page<>(
                1,
                channelDetailsList,
                channelDetailsList.size(),
                1
        );
    }

    /**
     * Maps each channel id kind to its raw id string through the ChannelIdResolver visitor. A null
     * id yields the empty string.
     */
    private String resolveChannelId(ChannelId channelId) {
        return (String) channelId.accept(new ChannelIdResolver<String>() {
            @Override
            public String visit(ABCChannelID abcChannelID) {
                return abcChannelID.getId();
            }

            @Override
            public String visit(QPLiveChannelId qpLiveChannelId) {
                return qpLiveChannelId.getId();
            }

            @Override
            public String visitNull() {
                return "";
            }
        });
    }

    /**
     * Loads the channel list from the entitlement-refresh endpoint for the given STB MAC unless
     * the cache can serve it. A QPUMSLoginException is rethrown as LoginException after the
     * cleanup below. IO and JSON failures leave the DTO null, so the session is kept, nothing is
     * deposited and a LogoutOnEmptyEntitlementsEvent is posted.
     */
    @Override
    public List<LinearChannel> getLiveChannellistFromEntitlementRefresh(String STB_MAC, boolean multiSTB, boolean handleRetries) throws IOException, LoginException
    {
        ChannelObjectCacheKey cacheKey = new ChannelObjectCacheKey(umsSettings.getSubscriptionsFromEntitlement());
        if(multiSTB)
        {
            entitlementChannelCache.clear();
        }
        List<LinearChannel> channelDetailsList;
        // Refetches when the cache is dirty for this key or holds no channels; with multiSTB the
        // cache was cleared just above. Otherwise the cached list is returned and no network call
        // is made.
        if (entitlementChannelCache.isDirty(cacheKey) || entitlementChannelCache.get()
                .size() <= 0) {

            QPEntitlementRefreshRetrofitAPI qpGetEntitlementRetrofitAPI = new QPEntitlementRefreshRetrofitAPI(this.umsRetrofitHolder, this.umsSettings, STB_MAC, handleRetries);
            QPEntitlementResponseDTO qpGetEntitlementResponseDTO = null;

            try {
                qpGetEntitlementResponseDTO = qpGetEntitlementRetrofitAPI.execute();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (QPUMSLoginException e) {
                // For a single-STB refresh, a login failure drops the entitlement session and the
                // OVAT. If the refreshed MAC is the user's own STB, its stored details are also
                // cleared and STBUnavailableEvent carries the server message. Multi-STB refreshes
                // skip this cleanup, and either way the failure is rethrown.
                if (!multiSTB) {
                    clearEntitlementSession();
                    if (umsSettings.getUserStbMacId().equals(STB_MAC)) {
                        umsSettings.storeSTBDetails(null);
                        eventBus.notifyListeners(
                                STBUnavailableEvent.class,
                                new STBUnavailableEvent(e.getMessage())
                        );
                    }
                }
                throw new LoginException(e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (qpGetEntitlementResponseDTO == null) {
                EntitlementFailureResponseModel entitlementFailureResponseModel;
                entitlementFailureResponseModel = new EntitlementFailureResponseModel("");
            } else {
                // With more than one CAN, the STB list of the CAN whose id equals the current
                // account id is published through CommonApplication.setStbHashMap as a one-entry
                // map. canIndex counts the non-matching entries before the first match, so at that
                // match it equals the match's position. Example: CANs [A, B, C] with account B: A
                // raises it to 1, and get(1) is B.
                if (qpGetEntitlementResponseDTO.getCanList() != null && qpGetEntitlementResponseDTO.getCanList().size() > 1) {
                    List<QPCanResponseDTO> canList = qpGetEntitlementResponseDTO.getCanList();
                    int canIndex = 0;
                    for (QPCanResponseDTO can : canList) {
                        boolean accountIdMatch = can.getId().equals(umsSettings.getAcctId());
                        if (accountIdMatch) {
                            HashMap<String, List<QPSTBResponseDTO>> multiStbList = new HashMap<>();
                            multiStbList.put(canList.get(canIndex).getId(), canList.get(canIndex).getSTBList());
                            CommonApplication.setStbHashMap(multiStbList);
                            continue;
                        }
                        canIndex++;
                    }
                }
            }

            // The converter ignores a null DTO, and getAllLiveChannelsFromEntitlements returns
            // null for one. A failed call therefore stores no session and deposits nothing in the
            // cache.
            convertQPGetEntitlementResponseDTOToQPUserSession(qpGetEntitlementResponseDTO);
            channelDetailsList = getAllLiveChannelsFromEntitlements(qpGetEntitlementResponseDTO);
            if (channelDetailsList != null)
            entitlementChannelCache.deposit(
                    cacheKey,
                    channelDetailsList
            );
        }
        else
        {
            channelDetailsList=entitlementChannelCache.get();
        }
        // A null or empty list, such as the null left by an IOException above, is announced as
        // LogoutOnEmptyEntitlementsEvent. The list is still returned to the caller.
        if(channelDetailsList==null||channelDetailsList.size()==0||channelDetailsList.isEmpty()){
            eventBus.notifyListeners(
                    LogoutOnEmptyEntitlementsEvent.class,
                    new LogoutOnEmptyEntitlementsEvent()
            );
        }

        return channelDetailsList;
    }

    /**
     * Same refresh flow as getLiveChannellistFromEntitlementRefresh, but it never reads or
     * deposits the cache, so every call goes to the network, and it always passes true for
     * handleRetries to the refresh API. multiSTB still clears the cache, and the login-failure
     * cleanup and empty-list event work the same way.
     */
    public List<LinearChannel> getLiveChannellistFromEntitlementRefreshNew(String STB_MAC, boolean multiSTB, boolean handleRetries) throws IOException, LoginException
    {
        List<LinearChannel> channelDetailsList;
        ChannelObjectCacheKey cacheKey = new ChannelObjectCacheKey(umsSettings.getSubscriptionsFromEntitlement());
        if(multiSTB)
        {
            entitlementChannelCache.clear();
        }

            QPEntitlementRefreshRetrofitAPI qpGetEntitlementRetrofitAPI = new QPEntitlementRefreshRetrofitAPI(this.umsRetrofitHolder, this.umsSettings, STB_MAC, true);
            QPEntitlementResponseDTO qpGetEntitlementResponseDTO = null;

            try
            {
                qpGetEntitlementResponseDTO = qpGetEntitlementRetrofitAPI.execute();

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (QPUMSLoginException e)
            {
                StringBuilder error=new StringBuilder("DEBUG LOGS : ENTITLEMENT REFRESH ERROR").append(e.getLocalizedMessage());
                if (!multiSTB) {
                    clearEntitlementSession();
                    if (umsSettings.getUserStbMacId().equals(STB_MAC)) {
                        umsSettings.storeSTBDetails(null);
                        eventBus.notifyListeners(
                                STBUnavailableEvent.class,
                                new STBUnavailableEvent(e.getMessage())
                        );
                    }
                }
                throw new LoginException(e.getMessage());
            }
            catch (JSONException e)
            {
                e.printStackTrace();

            }

            if (qpGetEntitlementResponseDTO == null)
            {
                EntitlementFailureResponseModel entitlementFailureResponseModel;
                entitlementFailureResponseModel = new EntitlementFailureResponseModel("");
            }
            else
            {
                if (qpGetEntitlementResponseDTO.getCanList() != null && qpGetEntitlementResponseDTO.getCanList().size() > 1)
                {
                    List<QPCanResponseDTO> canList = qpGetEntitlementResponseDTO.getCanList();
                    int canIndex = 0;
                    for (QPCanResponseDTO can : canList)
                    {
                        boolean accountIdMatch = can.getId().equals(umsSettings.getAcctId());
                        if (accountIdMatch)
                        {
                            HashMap<String, List<QPSTBResponseDTO>> multiStbList = new HashMap<>();
                            multiStbList.put(canList.get(canIndex).getId(), canList.get(canIndex).getSTBList());
                            CommonApplication.setStbHashMap(multiStbList);
                            continue;
                        }
                        canIndex++;
                    }
                }
            }

            convertQPGetEntitlementResponseDTOToQPUserSession(qpGetEntitlementResponseDTO);
            channelDetailsList = getAllLiveChannelsFromEntitlements(qpGetEntitlementResponseDTO);
        if(channelDetailsList==null||channelDetailsList.size()==0||channelDetailsList.isEmpty()){
            eventBus.notifyListeners(
                    LogoutOnEmptyEntitlementsEvent.class,
                    new LogoutOnEmptyEntitlementsEvent()
            );
        }

        return channelDetailsList;
    }


    /**
     * Loads the entitled channel list from the primary entitlement endpoint and reuses the cache
     * while it is clean for the key and non-empty. When the service answers with a login error, it
     * falls back to the refresh endpoint, and a LoginException from that fallback propagates. An
     * IOException from the primary call clears the entitlement session and leaves a null list,
     * which triggers LogoutOnEmptyEntitlementsEvent.
     */
    @Override
    public List<LinearChannel> getLiveChannellist(String STB_MAC) throws LoginException
    {

        ChannelObjectCacheKey cacheKey = new ChannelObjectCacheKey(umsSettings.getSubscriptionsFromEntitlement());
        List<LinearChannel> channelDetailsList;
        if (entitlementChannelCache.isDirty(cacheKey) || entitlementChannelCache.get().size() <= 0) {
            QPEntitlementRetrofitAPI qpGetEntitlementRetrofitAPI = new QPEntitlementRetrofitAPI(this.umsRetrofitHolder, this.umsSettings, STB_MAC);
            QPEntitlementResponseDTO qpGetEntitlementResponseDTO = null;
            boolean retryFlag = false;

            try {
                qpGetEntitlementResponseDTO = qpGetEntitlementRetrofitAPI.execute();
                // Java's definite-assignment rule needs a value on every path. The real list is
                // assigned after the conversion while retryFlag stays false.
                channelDetailsList = null;
            } catch (IOException e) {
                clearEntitlementSession();
                e.printStackTrace();
                channelDetailsList = null;
            } catch (QPUMSLoginException e) {
                // fall back to the entitlement refresh call
                try {
                    channelDetailsList = getLiveChannellistFromEntitlementRefresh(STB_MAC, false, true);
                    // The fallback already stored its own session and cache entry. Nulling the DTO
                    // makes the conversion below a no-op, and retryFlag skips the second
                    // conversion and deposit.
                    qpGetEntitlementResponseDTO = null;
                    retryFlag = true;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    channelDetailsList = null;
                    qpGetEntitlementResponseDTO = null;
                    retryFlag = true;
                }
            } catch (JSONException e) {
                channelDetailsList = null;
                e.printStackTrace();
            }
            convertQPGetEntitlementResponseDTOToQPUserSession(qpGetEntitlementResponseDTO);
            if (!retryFlag) {
                channelDetailsList = getAllLiveChannelsFromEntitlements(qpGetEntitlementResponseDTO);
                if (channelDetailsList != null)
                entitlementChannelCache.deposit(
                        cacheKey,
                        channelDetailsList
                );
            }
        } else {
            channelDetailsList = entitlementChannelCache.get();
        }
        if(channelDetailsList==null||channelDetailsList.size()==0||channelDetailsList.isEmpty()){
            eventBus.notifyListeners(
                    LogoutOnEmptyEntitlementsEvent.class,
                    new LogoutOnEmptyEntitlementsEvent()
            );
        }
        return channelDetailsList;
    }

    /**
     * Builds the ordered list of streamable entitled channels and picks the neighbours to offer
     * for the requested resource. It tries a guide launch, a swipe continuation, the session
     * history and then plain list position, in that order. Any exception during the choice yields
     * ChannelSelection.EMPTY.
     */
    @Override
    public ChannelSelection getSequentialLiveChannels(String ovat, ChannelId resourceId )
    {
        List<String> resourceIds = new ArrayList<>();
        List<Integer> channelNumbers = new ArrayList<>();
        List<LinearChannel> alllivechannels=null;
        // The primary load uses getStbMacId. On LoginException, including one rethrown from its
        // own refresh fallback, the refresh-only variant is tried with getUserStbMacId. If both
        // fail, the list stays null and the selection below works on empty lists.
        try {
            alllivechannels=getLiveChannellist(umsSettings.getStbMacId());
        } catch (LoginException e) {
            try {
                alllivechannels=getLiveChannellistFromEntitlementRefreshNew(umsSettings.getUserStbMacId(),false,true);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (LoginException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        List<LinearChannel> channelDetailsList = new ArrayList<LinearChannel>();
        // The TreeMap orders channels by number, ascending, and keeps only the last channel seen
        // for a repeated number. Null channels and those for which ContentRestrictionValidator
        // returns non-zero are dropped. Example: numbers 12, 5, 12 give entries 5 and the second
        // 12.
        Map<Integer,LinearChannel> alllivechannelsmap = new TreeMap<>();
        if(alllivechannels!=null&&alllivechannels.size()>0)
        for(int i=0;i<alllivechannels.size();i++)
        {if(null!=alllivechannels.get(i)&&ContentRestrictionValidator.checkForContentRestriction(alllivechannels.get(i))==0)
        {alllivechannelsmap.put(alllivechannels.get(i).getChannelNumber(),alllivechannels.get(i));}}
        // The three lists are filled in the same order, so index i names one channel in all of
        // them. Later code finds a position with channelNumbers.indexOf and reads
        // channelDetailsList and resourceIds at that same index.
        for (Map.Entry<Integer,LinearChannel> entry : alllivechannelsmap.entrySet()) {
            if (entry.getValue() != null && (entry.getKey()!=null||entry.getKey()<0)) {
                channelDetailsList.add(entry.getValue());
                channelNumbers.add(entry.getKey());
                resourceIds.add(entry.getValue().getcmsResourceId().toString());
                new StringBuilder(String.valueOf(entry.getKey())).append(",").append(entry
                        .getValue().getcmsResourceId());
            }
        }
        boolean guideLaunched = false;
        int currentChannelNumber = -1;
        int userPrevChannelNumber = -1;
        int userNextChannelNumber = -1;
        // Start point: a positive guide channel in the tracker means a guide launch. Otherwise,
        // when the guide channel is -1 and launch source is 1, the session's current id is used,
        // together with the tracker's previous and next numbers when both are positive. Any other
        // state resets capturedChannelNumber to -1.
        if (CurrentlyPlayedChannelTracker.getCurrentGuideChannelLaunched() > 0)
        {
            currentChannelNumber = CurrentlyPlayedChannelTracker.getCurrentGuideChannelLaunched();
            capturedChannelNumber = currentChannelNumber;
            guideLaunched = true;
        }
        else
        if (CurrentlyPlayedChannelTracker.getCurrentGuideChannelLaunched() == -1 && 1 == CurrentlyPlayedChannelTracker.getLaunchSource())
        {
            if (CurrentlyPlayedChannelTracker.getPreviousChannel() > 0 && CurrentlyPlayedChannelTracker.getNextChannel() > 0)
            {
                userPrevChannelNumber = CurrentlyPlayedChannelTracker.getPreviousChannel();
                userNextChannelNumber = CurrentlyPlayedChannelTracker.getNextChannel();
            }
            currentChannelNumber = SessionState.getCurrentId();
            capturedChannelNumber = currentChannelNumber;
        }
        else
        {
            capturedChannelNumber = -1;
        }
        ChannelSelection channelSelection;
        try
        {
            if (guideLaunched)
                channelSelection = getGuideFlowChannelInSequence(channelNumbers, channelDetailsList, currentChannelNumber);
            else
            if (currentChannelNumber > 0 && userPrevChannelNumber > 0 && userNextChannelNumber > 0)
            {
                   // Works out which way the user moved. If the stored previous number sits at the
                   // position holding the requested resource, the user went back; otherwise the
                   // next number is tested the same way and, on a match, copied into
                   // userPrevChannelNumber. It ends as the number now playing, or -1. Example:
                   // previous 5, next 9, resource on channel 9: the first test fails, the second
                   // passes, and the neighbours of 9 are computed.
                   boolean prevSelected = identifyUserSwipeDirection(channelNumbers, resourceIds, userPrevChannelNumber, new QPLiveChannelId(
                            resourceId.toString()));
                    if (!prevSelected)
                    {
                        boolean nextSelected = identifyUserSwipeDirection(channelNumbers, resourceIds, userNextChannelNumber, new QPLiveChannelId(
                                resourceId.toString()));
                        if (nextSelected)
                            userPrevChannelNumber = userNextChannelNumber;
                        else
                            userPrevChannelNumber = -1;
                    }
                if (userPrevChannelNumber > 0)
                    channelSelection = getGuideFlowChannelInSequence(channelNumbers, channelDetailsList, userPrevChannelNumber);
                else
                {
                    // With no swipe match, session ids are walked from the newest end. The first
                    // id whose channel in the sorted list carries the requested resource becomes
                    // the centre; without a match, the choice falls back to the resource's
                    // position in the list.
                    List<Integer> currentSession = SessionState.getIds();
                    boolean found = false;
                    for (int i = currentSession.size() - 1; i >= 0 && !found; i--)
                    {
                        Integer sessionId = currentSession.get(i);
                        int position = channelNumbers.indexOf(sessionId);
                        // indexOf returns -1 for a number no longer in the list, and the position
                        // test skips it. The parallel lists let that index read channelDetailsList
                        // directly.
                        if (position >= 0 && channelDetailsList.get(position).getcmsResourceId().equals(resourceId))
                        {
                            found = true;
                            userPrevChannelNumber = channelDetailsList.get(position).getChannelNumber();
                        }
                    }

                    if (found)
                        channelSelection = getGuideFlowChannelInSequence(channelNumbers, channelDetailsList, userPrevChannelNumber);
                    else
                        channelSelection = getSequentialBothLiveChannels(channelDetailsList, resourceId, channelNumbers);
                }
            } else
            {
                channelSelection = getSequentialBothLiveChannels(channelDetailsList, resourceId, channelNumbers);
            }
        }
        catch (Exception exception)
        {
            channelSelection = ChannelSelection.EMPTY;
        }
        return channelSelection;
    }

    /**
     * Chooses neighbours from where the requested resource sits in the sorted list: first, last or
     * in between. An empty list, or a resource not found in the middle, throws inside the try, and
     * both end up as ChannelSelection.EMPTY.
     */
    private ChannelSelection getSequentialBothLiveChannels(List<LinearChannel> liveChannels, ChannelId resourceId, List<Integer> channelNumbers)
    {
        ChannelSelection channelSelection;
        try
        {
            if (liveChannels.isEmpty())
                throw new Exception("No streamable QP live channels available");
            // First position: one channel offers nothing, and two channels offer the other one as
            // a SingleChannelSelection. More channels go through the guide flow on the first
            // number, whose previous neighbour wraps round to the last channel.
            if (isFirstLiveChannel(liveChannels, resourceId))
            {
                if (isSingleLiveChannel(liveChannels))
                    channelSelection = ChannelSelection.EMPTY;
                else
                if (liveChannels.size() == 2 && liveChannels.get(0).getcmsResourceId().equals(resourceId))
                    channelSelection = new SingleChannelSelection(liveChannels.get(1));
                else
                    channelSelection = getGuideFlowChannelInSequence(channelNumbers, liveChannels, channelNumbers.get(0).intValue());
            }
            else
            if (isLastLiveChannel(liveChannels, resourceId))
            {
                if (liveChannels.size() == 2 && liveChannels.get(1).getcmsResourceId().equals(resourceId))
                    channelSelection = new AlternateChannelSelection(liveChannels.get(0));
                else
                    channelSelection = getGuideFlowChannelInSequence(channelNumbers, liveChannels, channelNumbers.get(liveChannels.size() - 1).intValue());
            }
            else
            {
                channelSelection = getSequentialBothLiveChannelsOrThrowExceptionIfLiveChannelDoesntExist(liveChannels, resourceId, channelNumbers);
            }
        }
        catch (Exception exception)
        {
            channelSelection = ChannelSelection.EMPTY;
        }
        return channelSelection;
    }

    /**
     * Returns whether the channel numbered sessionChannelNumber carries the given resource,
     * compared through resourceId.toString(). count_userpreviousChannel counts the entries before
     * the match, so it is the match's index: numbers [3, 5, 9] and 5 give index 1, checked against
     * resourceIds.get(1). A number not in the list returns false.
     */
    private boolean identifyUserSwipeDirection(List<Integer> channelNumbers, List<String> resourceIds, int sessionChannelNumber, QPLiveChannelId resourceId)
    {
        boolean prevSelected = false;
        boolean found = false;
        int count_userpreviousChannel = 0;
        for (Iterator<Integer> iterator = channelNumbers.iterator(); iterator.hasNext() && !found;)
        {
            int _userChannelNumber = iterator.next().intValue();
            if (_userChannelNumber == sessionChannelNumber)
                found = true;
            else
                count_userpreviousChannel++;
        }

        if (found)
            prevSelected = resourceIds.get(count_userpreviousChannel).equals(resourceId.toString());
        return prevSelected;
    }

    /**
     * Returns the channels on either side of the given channel number in the sorted list, wrapping
     * at both ends, and records the choice in CurrentlyPlayedChannelTracker and SessionState.
     * Lists of one or two channels are settled without touching those trackers.
     */
    private ChannelSelection getGuideFlowChannelInSequence(List<Integer> channelNumbers, List<LinearChannel> alllivechannels, int guideSelectedchannelNumber)
    {
        ChannelSelection channelSelection;
        int prevChannelNumber = -1;
        int nextChannelNumber = -1;
        int count = 0;
        boolean found = false;
        LinearChannel prevChannelDetails = null;
        LinearChannel nextChannelDetails = null;
        // One channel has no neighbour. Two channels offer the other one: a SingleChannelSelection
        // when the first is selected and an AlternateChannelSelection when the second is. If
        // neither matches, the search below runs.
        if (alllivechannels.size() == 1)
        {
            channelSelection = ChannelSelection.EMPTY;
        }
        else if (alllivechannels.size() == 2 && alllivechannels.get(0).getChannelNumber() == guideSelectedchannelNumber)
        {
            channelSelection = new SingleChannelSelection(alllivechannels.get(1));
        }
        else if (alllivechannels.size() == 2 && alllivechannels.get(1).getChannelNumber() == guideSelectedchannelNumber)
        {
            channelSelection = new AlternateChannelSelection(alllivechannels.get(0));
        }
        else
        {
            // Linear search in which count follows the index of the current number, relying on
            // channelNumbers and alllivechannels being parallel.
            for (Iterator<Integer> iterator = channelNumbers.iterator(); iterator.hasNext() && !found;)
            {
                Integer _userChannelNumber = iterator.next();
                if (_userChannelNumber.intValue() == guideSelectedchannelNumber)
                {
                    found = true;
                    // Clearing the guide launch to -1 stops the next getSequentialLiveChannels
                    // call from taking the guide branch again. The number becomes the session's
                    // current id and is appended to the history that the session search walks
                    // backwards.
                    CurrentlyPlayedChannelTracker.setCurrentGuideChannelLaunched(-1);
                    SessionState.setCurrentId(guideSelectedchannelNumber);
                    SessionState.addId(guideSelectedchannelNumber);
                    // For a non-zero launch source, the in-home flags follow whether the channel's
                    // distribution rights equal the INHOME value, ignoring case. A
                    // NetworkChangeEventForWhereAMICall is then posted with the current connection
                    // type.
                    if (CurrentlyPlayedChannelTracker.getLaunchSource() != 0)
                    {
                        CurrentlyPlayedChannelTracker.setInHomeChannel(alllivechannels.get(count).getDistributionRights().equalsIgnoreCase(ContentRestrictionValidator.getINHOME()));
                        SessionState.setActive(alllivechannels.get(count).getDistributionRights().equalsIgnoreCase(ContentRestrictionValidator.getINHOME()));
                        NetworkStatus2 networkChecker = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
                        eventBus.notifyListeners(NetworkChangeEventForWhereAMICall.class, new NetworkChangeEventForWhereAMICall(networkChecker.getConnectionType().intValue()));
                    }
                    CurrentlyPlayedChannelTracker.setCurrentLiveChannel(alllivechannels.get(count));
                    SessionState.setChannel(alllivechannels.get(count));

                    // Neighbours with wrap-around. Example for numbers [2, 4, 7, 9, 11]: selecting
                    // 7 (count 2) gives 4 and 9, selecting 2 (count 0) gives 11 and 4, and
                    // selecting 11 (count 4) gives 9 and 2.
                    if(count > 0 && count < channelNumbers.size() - 1) {
                        prevChannelDetails = alllivechannels.get(count - 1);
                        nextChannelDetails = alllivechannels.get(count + 1);
                        prevChannelNumber = channelNumbers.get(count - 1);
                        nextChannelNumber = channelNumbers.get(count + 1);
                    }
                    else if( count == 0) {
                        prevChannelDetails = alllivechannels.get(alllivechannels.size() - 1);
                        nextChannelDetails = alllivechannels.get(count + 1);
                        prevChannelNumber = channelNumbers.get(alllivechannels.size() - 1);
                        nextChannelNumber = channelNumbers.get(count + 1);
                    } else if (count == alllivechannels.size() - 1) {
                        prevChannelDetails = alllivechannels.get(alllivechannels.size() - 2);
                        nextChannelDetails = alllivechannels.get(0);
                        prevChannelNumber = channelNumbers.get(alllivechannels.size() - 2);
                        nextChannelNumber = channelNumbers.get(0);
                    } else {
                        found = true;
                    }
                }
                else
                {
                    count++;
                }
            }
            // Launch source 1 is stored with the neighbour numbers only when both are positive.
            // That is the state the next getSequentialLiveChannels call needs to take the swipe
            // branch.
            if (found && prevChannelDetails != null && nextChannelDetails != null) {
                if (prevChannelNumber > 0 && nextChannelNumber > 0)
                {
                    CurrentlyPlayedChannelTracker.setLaunchSource(1);
                    CurrentlyPlayedChannelTracker.setPreviousChannel(prevChannelNumber);
                    CurrentlyPlayedChannelTracker.setNextChannel(nextChannelNumber);
                }
                channelSelection = new ChannelPairSelection(prevChannelDetails, nextChannelDetails);
            }
            else {
                // When nothing was found and launch source is 2, the tracker's previous and next
                // numbers are reset to -1. The result is EMPTY in either case.
                if (2 == CurrentlyPlayedChannelTracker.getLaunchSource()) {
                    CurrentlyPlayedChannelTracker.setLaunchSource(2);
                    CurrentlyPlayedChannelTracker.setPreviousChannel(-1);
                    CurrentlyPlayedChannelTracker.setNextChannel(-1);
                }
                channelSelection = ChannelSelection.EMPTY;
            }
        }
        return channelSelection;
    }

    /**
     * Compares the first channel's resource id with the requested one. It throws on an empty list,
     * which getSequentialBothLiveChannels rules out before calling.
     */
    private boolean isFirstLiveChannel(List<LinearChannel> liveChannels, ChannelId userselectedresourceid)
    {
        return liveChannels.get(0).getcmsResourceId().equals(userselectedresourceid);
    }

    private boolean isSingleLiveChannel(List<LinearChannel> liveChannels)
    {
        return liveChannels.size() == 1;
    }

    /**
     * Same test for the last channel. With a single channel, first and last are the same entry.
     */
    private boolean isLastLiveChannel(List<LinearChannel> liveChannels, ChannelId userselectedresourceid)
    {
        return liveChannels.get(liveChannels.size() - 1).getcmsResourceId().equals(userselectedresourceid);
    }

    /**
     * Searches only indexes 1 to size-2, because the caller has already handled the first and last
     * channels, and hands a match to the guide flow. Without a match, it looks for
     * capturedChannelNumber among the channel-number entries from the settings and sets
     * SessionState enabled when the number is present.
     */
    private ChannelSelection getSequentialBothLiveChannelsOrThrowExceptionIfLiveChannelDoesntExist(List<LinearChannel> liveChannels, ChannelId userselectedresourceid, List<Integer> channelNumbers) throws Exception
    {
        int channelCount = liveChannels.size();
        for (int i = 1; i < channelCount - 1; i++)
            if (liveChannels.get(i).getcmsResourceId().equals(userselectedresourceid))
                return getGuideFlowChannelInSequence(channelNumbers, liveChannels, channelNumbers.get(i).intValue());

        Set<String> resourceIdToChannelNo = umsSettings.getResourceIdToChannelNoMap();
        Iterator<String> iterator = resourceIdToChannelNo.iterator();
        // Stored entries look like "<channelNumber><><cmsResourceId>", so this builds the prefix
        // of the captured channel. The test below is a prefix match, so 5 gives "5<>", which does
        // not match "15<>x". With capturedChannelNumber at -1 nothing matches, because
        // only positive channel numbers are stored.
        String sessionPrevChannelVal = (new StringBuilder(String.valueOf(capturedChannelNumber))).append("<>").toString();
        boolean found = false;
        while (iterator.hasNext() && !found)
        {
            String _userPrevChannelVal = iterator.next();
            if (_userPrevChannelVal.startsWith(sessionPrevChannelVal))
                found = true;
        }

        // Both branches throw the same message, which the caller turns into EMPTY. The found case
        // differs only by setting SessionState enabled first.
        if (found)
        {
            SessionState.setEnabled(true);
            throw new Exception("QP live channel doesn't exist in all live channels list");
        }
        else
        {
            throw new Exception("QP live channel doesn't exist in all live channels list");
        }
    }

    /**
     * Looks up several channel ids with one cache call and returns what the cache yields.
     */
    private List<LinearChannel> filterLiveChannelsUsingCache(List<ChannelId> channelIds) {
        return entitlementChannelCache.get(channelIds);
    }

    /**
     * Signs in with the credentials plus the user_response and public_key values handed to the
     * login API. Every failure clears the user session and the OVAT before rethrowing: an
     * IOException unchanged, service and JSON errors as LoginException. On success, the plain
     * email is stored as the logged-in user, and the session gets the MD5 hex of the email in its
     * email field.
     */
    @Override
    public void login(String email, String password, String user_response, String public_key) throws IOException, LoginException
    {


        QPLoginRetrofitAPI qpLoginRetrofitAPI = new QPLoginRetrofitAPI(this.umsRetrofitHolder,
                email, password, this.libraryManager,user_response,public_key);

        QPLoginResponseDTO qpLoginResponseDTO = null;
        try
        {
            qpLoginResponseDTO = qpLoginRetrofitAPI.execute();
        }
        catch (IOException e)
        {
            clearUserSession();
            throw e;
        }
        catch (QPUMSLoginException e)
        {
            clearUserSession();
            throw new LoginException(e.errorMessage);
        }
        catch (JSONException e)
        {
            clearUserSession();
            throw new LoginException(e.getMessage());
        }

        umsSettings.setLoggedInUser(email);
        convertQPGetLoginResponseDTOToQPUserSession(qpLoginResponseDTO,getMD5Hash(email));
        // The event carries the raw response DTO and is posted only after the session, STB details
        // and subscription set have been stored.
        eventBus.notifyListeners(
                LoginResponseEvent.class,
                new LoginResponseEvent(qpLoginResponseDTO)
        );
    }

    /**
     * Under lock, refreshes entitlements for the user's stored STB MAC through the refresh-only
     * path, which updates the entitlement session and posts the empty-list event when needed. An
     * IOException is printed and swallowed, a LoginException from the refresh propagates, and the
     * returned list is not kept.
     */
    @Override
    public void silentLogin(String email) throws LoginException, InvalidSessionException
    { synchronized(lock) {
        List<LinearChannel> channelDetailsList;

        try {
            channelDetailsList = getLiveChannellistFromEntitlementRefreshNew(umsSettings.getUserStbMacId(), false, true);
        } catch (IOException e) {
            channelDetailsList = null;
            e.printStackTrace();
        }
    }
    }

    /**
     * Returns true when the given ovat equals the one held in the entitlement settings, and false
     * for a null ovat or any other value.
     */
    private boolean isCurrentOvatExpired(String ovat)
    {
       if(ovat==null)
        {
            return false;
        }
       else
       {
           return ovat.equals(umsSettings.getOvatFromEntitlement());
       }
    }

    /**
     * Ends the session for ttoken on the server. An IOException is rethrown unchanged, and
     * QPUMSLogOutException becomes LogOutException with its message. No local session or OVAT is
     * cleared here.
     */
    @Override
    public void logout(String ttoken) throws IOException, LogOutException
    {
        QPLogOutRetrofitAPI qpLogOutRetrofitAPI = new QPLogOutRetrofitAPI(this.umsRetrofitHolder,
                ttoken);

        try
        {
            qpLogOutRetrofitAPI.execute();
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (QPUMSLogOutException e)
        {
            throw new LogOutException(e.errorMessage);
        }
    }

    /**
     * Same refresh as silentLogin, but without taking lock.
     */
    private void handleSilentLoginRetries(String email) throws LoginException, InvalidSessionException
    {
        List<LinearChannel> channelDetailsList;
        try {
            channelDetailsList = getLiveChannellistFromEntitlementRefreshNew(umsSettings.getUserStbMacId(), false, true);
        } catch (IOException e) {
            channelDetailsList = null;
            e.printStackTrace();
        }

    }

    /**
     * Builds and stores the user session from a login response. When the response has a selected
     * STB, a previously stored STB (count above zero and a MAC) is kept if its MAC appears in any
     * CAN, reusing the stored alias, usage, account, controller and model. Otherwise the selected
     * STB's details are used and saved as the new STB details. Without a selected STB, all STB
     * fields stay null.
     */
    private void convertQPGetLoginResponseDTOToQPUserSession(QPLoginResponseDTO qpLoginResponseDTO, String email)
    {
        String authToken = qpLoginResponseDTO.getTtoken();
        long authTokenExpiration = qpLoginResponseDTO.getTokenExpiry();
        String cmsSessionToken = qpLoginResponseDTO.getGUID();


        QPUserSession qpUserSession;
        String stbMac = null;
        String stbAlias = null;
        String stbRole = null;
        String stbCanId = null;
        String stbPostalCode = null;
        String stbController = null;
        String stbModel = null;
        boolean storeSTBDetails = false;
        if(getSelectedSTB(qpLoginResponseDTO) != null) {
            boolean loadDefaultSTB = true;
            if (umsSettings.getStoredSTBCount() > 0 && null != umsSettings.getUserStbMacId()) {
                loadDefaultSTB = false;
                stbMac = umsSettings.getUserStbMacId();
                List<QPCanResponseDTO> canlist = qpLoginResponseDTO.getCanList();
                boolean stbForSelectedSTBPresent = false;
                // Scans every CAN's STB list for the stored MAC and stops at the first hit,
                // publishing that CAN's STB list through CommonApplication.setStbHashMap.
                for (Iterator<QPCanResponseDTO> iterator = canlist.iterator(); iterator.hasNext() && !stbForSelectedSTBPresent; ) {
                    QPCanResponseDTO qpCanResponseDTO = iterator.next();
                    List<QPSTBResponseDTO> stbList = qpCanResponseDTO.getSTBList();
                    for (Iterator<QPSTBResponseDTO> qselectedSTB = stbList.iterator(); qselectedSTB.hasNext() && !stbForSelectedSTBPresent; ) {
                        QPSTBResponseDTO selectedSTB = qselectedSTB.next();
                        if (selectedSTB.getMac().equals(stbMac)) {
                            stbForSelectedSTBPresent = true;
                            HashMap<String, List<QPSTBResponseDTO>> multiStbList = new HashMap<>();
                            multiStbList.put(qpCanResponseDTO.getId(), stbList);
                            CommonApplication.setStbHashMap(multiStbList);
                        }
                    }
                }
                if (stbForSelectedSTBPresent) {
                    stbAlias = umsSettings.getUserAlias();
                    stbRole = umsSettings.getUserUsage();
                    stbCanId = umsSettings.getUserAcctId();
                    // The postal code comes from the CAN holding the response's selected STB, not
                    // from the settings, even when the stored STB is kept.
                    stbPostalCode = getSelectedSTBCan(qpLoginResponseDTO).getPostalCode();
                    stbController = umsSettings.getUserStbController();
                    stbModel = umsSettings.getUserModelCode();
                } else {
                    loadDefaultSTB = true;
                }
            }
            // loadDefaultSTB is still true here when nothing was stored, or when the stored MAC
            // appeared in no CAN. Example: a stored MAC missing from every CAN means the selected
            // STB wins and is saved.
            if (loadDefaultSTB) {
                stbMac = getSelectedSTB(qpLoginResponseDTO).getMac();
                stbAlias = getSelectedSTB(qpLoginResponseDTO).getAlias();
                stbRole = getSelectedSTB(qpLoginResponseDTO).getUsage();
                stbCanId = getSelectedSTBCan(qpLoginResponseDTO).getId();
                stbPostalCode = getSelectedSTBCan(qpLoginResponseDTO).getPostalCode();
                stbController = getSelectedSTB(qpLoginResponseDTO).getSTBController();
                stbModel = getSelectedSTB(qpLoginResponseDTO).getModelCode();
                storeSTBDetails = true;
            }
        }
        qpUserSession = new QPUserSession(cmsSessionToken, stbController, authToken,
                stbMac, authTokenExpiration, email, stbAlias, stbRole, stbCanId,
                stbPostalCode, stbModel);
        setUserSession(qpUserSession);
        // The subscriptions become the SKU set stored in the settings, and the same call updates
        // the reporting fields.
        umsSettings.storeSubscriptionPackageSet(buildSubscriptionPackageSet(qpLoginResponseDTO.getUserAccount().getEntitlements().getSubscriptions()));
        // STB details are written only when the default STB was chosen, so a kept stored STB is
        // not overwritten.
        if (storeSTBDetails)
            umsSettings.storeSTBDetails(qpUserSession);
    }

    /**
     * Returns the STB list of the last CAN whose id equals the current account id and whose list
     * is non-empty, or an empty list when none qualifies. Null CAN entries are skipped.
     */
    private List<QPSTBResponseDTO> getSTBList(QPEntitlementResponseDTO qpEntitlementResponseDTO) {
        List<QPCanResponseDTO> canList = qpEntitlementResponseDTO.getCanList();
        List<QPSTBResponseDTO> qpstbResponseDTOs = new ArrayList<>();
        for (QPCanResponseDTO can : canList) {
            if (null != can && can.getId().equals(umsSettings.getAcctId()) && can.getSTBList() != null && !can.getSTBList().isEmpty()) {
                qpstbResponseDTOs = can.getSTBList();
            }
        }

        return qpstbResponseDTOs;
    }

    /**
     * Finds the CAN holding the first selected STB in iteration order: break leaves the STB loop,
     * and the non-null selectedCan ends the CAN loop. Returns null when no STB is selected. It
     * scans in the same order as getSelectedSTB, so the two results belong together.
     */
    private QPCanResponseDTO getSelectedSTBCan(QPLoginResponseDTO qpLoginResponseDTO) {
        List<QPCanResponseDTO> canList = qpLoginResponseDTO.getCanList();
        QPCanResponseDTO selectedCan = null;
        for (Iterator<QPCanResponseDTO> iterator = canList.iterator(); iterator.hasNext() && null == selectedCan;) {
            QPCanResponseDTO can = iterator.next();
            if (can != null && can.getSTBList() != null && !can.getSTBList().isEmpty()) {
                List<QPSTBResponseDTO> stbList = can.getSTBList();
                for (Iterator<QPSTBResponseDTO> iterator1 = stbList.iterator(); iterator1.hasNext();) {
                    QPSTBResponseDTO stb = iterator1.next();
                    if (stb.isSelected()) {
                        selectedCan = can;
                        break;
                    }
                }
            }
        }
        return selectedCan;
    }

    /**
     * Returns the first STB flagged as selected, scanning CANs and their STB lists in order and
     * skipping null or empty CANs. Returns null when none is selected.
     */
    private QPSTBResponseDTO getSelectedSTB(QPLoginResponseDTO qpLoginResponseDTO) {
        List<QPCanResponseDTO> canList = qpLoginResponseDTO.getCanList();
        QPSTBResponseDTO selectedSTB = null;
        for (Iterator<QPCanResponseDTO> iterator = canList.iterator(); iterator.hasNext() && null == selectedSTB;) {
            QPCanResponseDTO can = iterator.next();
            if (can != null && can.getSTBList() != null && !can.getSTBList().isEmpty()) {
                List<QPSTBResponseDTO> stbList = can.getSTBList();
                for (Iterator<QPSTBResponseDTO> iterator1 = stbList.iterator(); iterator1.hasNext() && null == selectedSTB;) {
                    QPSTBResponseDTO stb = iterator1.next();
                    if (stb.isSelected()) {
                        selectedSTB = stb;
                        break;
                    }
                }
            }
        }
        return selectedSTB;
    }

    /**
     * Variant of the login conversion that always takes the response's selected STB. It leaves
     * email and model null and stores neither the subscription set nor the STB details.
     */
    private void convertQPGetLoginResponseDTOToQPUserSessionForSilentLogin(QPLoginResponseDTO qpLoginResponseDTO)
    {
        String authToken = qpLoginResponseDTO.getTtoken();
        long authTokenExpiration = qpLoginResponseDTO.getTokenExpiry();
        String cmsSessionToken = qpLoginResponseDTO.getGUID();

        QPUserSession qpUserSession;
        String stbMac = null;
        String stbAlias = null;
        String stbRole = null;
        String stbCanId = null;
        String stbPostalCode = null;
        String stbController = null;
        if(getSelectedSTB(qpLoginResponseDTO) != null) {
            stbMac = getSelectedSTB(qpLoginResponseDTO).getMac();
            stbAlias = getSelectedSTB(qpLoginResponseDTO).getAlias();
            stbRole = getSelectedSTB(qpLoginResponseDTO).getUsage();
            stbCanId = getSelectedSTBCan(qpLoginResponseDTO).getId();
            stbPostalCode = getSelectedSTBCan(qpLoginResponseDTO).getPostalCode();
            stbController = getSelectedSTB(qpLoginResponseDTO).getSTBController();
        }
        qpUserSession = new QPUserSession(cmsSessionToken, stbController, authToken,
                stbMac, authTokenExpiration, null, stbAlias, stbRole, stbCanId,
                stbPostalCode, null);
        setUserSession(qpUserSession);
    }

    /**
     * Stores the entitlement response as the entitlement session and pushes its OVAT to
     * VstbConfiguration. A null DTO is ignored, which is how failed calls leave the old session in
     * place. First, the current account's STB list is put into the map returned by
     * CommonApplication.getStbHashMap.
     */
    private void convertQPGetEntitlementResponseDTOToQPUserSession(QPEntitlementResponseDTO qpEntitlementResponseDTO)
    {
        if (qpEntitlementResponseDTO != null)
        {
            String ovat = qpEntitlementResponseDTO.getOvat();
            long ovatExpiration = qpEntitlementResponseDTO.getOvatExpiration();
            List<QPCanResponseDTO> canList = qpEntitlementResponseDTO.getCanList();
            CommonApplication.getStbHashMap().put(umsSettings.getAcctId(), getSTBList(qpEntitlementResponseDTO));
            List<QPEntitlementEntitlementsResponseDTO> entitlementList = qpEntitlementResponseDTO.getEntitlementList();
            Set<String> subscriptionList = qpEntitlementResponseDTO.getSubscriptionList();
            Set<String> resourceIdList = getResourceIdList(qpEntitlementResponseDTO);
            Set<String> resourceIdToChannelNo = getResourceIdToChannelNoMap(qpEntitlementResponseDTO);
            setEntitlementSession(new QPEntitlementSession(subscriptionList,
                    ovat, ovatExpiration, resourceIdList, resourceIdToChannelNo, umsSettings.getAcctId()));
        }
    }


    /**
     * Collects the distinct resource ids of the non-null entitlement entries; a repeated id is
     * kept once.
     */
    private Set<String> getResourceIdList(QPEntitlementResponseDTO qpGetEntitlementResponseDTO) {
        List<QPEntitlementEntitlementsResponseDTO> entitlementList = qpGetEntitlementResponseDTO.getEntitlementList();
        Set<String> resourceIdList = new HashSet<>();
        for (QPEntitlementEntitlementsResponseDTO c: entitlementList) {
            if (c != null)
                resourceIdList.add(c.getCmsResourceId());
        }
        return resourceIdList;
    }

    // entries are stored as "<channelNumber><><cmsResourceId>"
    private Set<String> getResourceIdToChannelNoMap(QPEntitlementResponseDTO qpGetEntitlementResponseDTO) {

        // The TreeMap sorts by channel number, and a later entitlement with the same number
        // overwrites the earlier one.
        List<QPEntitlementEntitlementsResponseDTO> entitlementResponseDTOList = qpGetEntitlementResponseDTO.getEntitlementList();
        Set<String> resourceIdToChannelNoMap = new HashSet<>();
        Map<Integer,String> alllivechannelsmap = new TreeMap<>();
        for (QPEntitlementEntitlementsResponseDTO c: entitlementResponseDTOList) {
            if (c != null)
                alllivechannelsmap.put(c.getChannelNumber(), c.getCmsResourceId());
        }
        for(Map.Entry<Integer,String>  entry : alllivechannelsmap.entrySet())
        {
            // Skips entries with no resource id or with a channel number of zero or less. Example:
            // entries (0, a), (3, empty) and (7, b) give only 7<>b.
            if((entry.getValue()==null || entry.getValue().equals(""))||(entry.getKey() == null)||(entry.getKey() <= 0))
            {
                continue;
            }
            resourceIdToChannelNoMap.add(entry.getKey()+"<>"+entry.getValue());
        }
        return resourceIdToChannelNoMap;
    }

    /**
     * A null DTO, left by a failed where-am-I call, returns before anything is stored or posted.
     * Otherwise the status is stored first, and WhereAMIStatusUpdated is posted after it.
     */
    private void convertQPWhereAMIResponseDTOToQPUserSession(QPWhereAMIResponseDTO qpWhereAMIResponseDTO)
    {
        if (qpWhereAMIResponseDTO == null)
        {
            return;
        }
        String whereAmIStatus = qpWhereAMIResponseDTO.getStatus();
        QPWhereAMISession qpWhereAMISession = new QPWhereAMISession(whereAmIStatus);
        umsSettings.storeWhereAMISession(qpWhereAMISession);
        eventBus.notifyListeners(
                WhereAMIStatusUpdated.class,
                new WhereAMIStatusUpdated()
        );
    }

    /**
     * Synchronized on the gateway, so calls from different threads use the shared converter one at
     * a time. A null DTO yields null, which the callers treat as an empty entitlement.
     */
    private synchronized List<LinearChannel> getAllLiveChannelsFromEntitlements(QPEntitlementResponseDTO qpGetEntitlementResponseDTO)
    {
        List<LinearChannel> list_liveChannelDetails = null;
        if (qpGetEntitlementResponseDTO != null)
        {
            List<QPEntitlementEntitlementsResponseDTO> entitlementResponseDTOList = qpGetEntitlementResponseDTO.getEntitlementList();

            list_liveChannelDetails = qpEntitlementDTOToLiveChannelConverter.convert(entitlementResponseDTOList);

        }
        return list_liveChannelDetails;
    }

    /**
     * Clearing the user session also clears the OVAT in VstbConfiguration, as clearing the
     * entitlement session does below. setEntitlementSession sets it again from a new session.
     */
    private void clearUserSession() {
        umsSettings.storeUserSession(null);
        vstbConfiguration.setOVAT(null);
    }

    private void clearEntitlementSession() {
        umsSettings.storeEntitlementSession(null);
        vstbConfiguration.setOVAT(null);
    }

    /**
     * Needs a non-null session, since its OVAT is read to keep VstbConfiguration in step with the
     * stored entitlement.
     */
    private void setEntitlementSession(EntitlementSettings entitlementSession) {
        umsSettings.storeEntitlementSession(entitlementSession);
        vstbConfiguration.setOVAT(entitlementSession.getOvat());
    }

    private void setUserSession(@Nonnull UserSession userSession) {
        umsSettings.storeUserSession(userSession);
    }

    /**
     * Returns the set of SKUs and records trial status and package names for reporting. No
     * packages sets the trial flag and returns an empty set without touching account info. The
     * first base package becomes the base package name, and every other display name, later base
     * packages included, goes into the names set. Example: [Basic base, Sports, Movies base] gives
     * base Basic and names {Sports, Movies}.
     */
    private Set<String> buildSubscriptionPackageSet(List<QPSubscriptionDTO> subscriptionPackages) {
        int packageCount = subscriptionPackages.size();
        Set<String> uniqueSubscriptionPackag;
        if (packageCount == 0) {
            reportingSettings.setIsFreeTrial(true);
            uniqueSubscriptionPackag = Collections.emptySet();
        } else {
            // A single package whose display name is free, ignoring case, also counts as a trial.
            // The flag is only ever set to true in this method, so a paid list relies on its
            // earlier value.
            if (packageCount == 1 && subscriptionPackages.get(0).getDisplayName().equalsIgnoreCase("free")) {
                reportingSettings.setIsFreeTrial(true);
            }

            uniqueSubscriptionPackag = new HashSet<>(subscriptionPackages.size());
            Set<String> subscriptionPackageDisplayNameSet = new HashSet<>(subscriptionPackages.size());
            boolean basePackagedFound = false;

            for (QPSubscriptionDTO subscriptionPackage : subscriptionPackages) {
                uniqueSubscriptionPackag.add(subscriptionPackage.getSku());
                if (!basePackagedFound && subscriptionPackage.isBasePackage()) {
                    reportingSettings.setBasePackage(subscriptionPackage.getDisplayName());
                    basePackagedFound = true;
                } else {
                    subscriptionPackageDisplayNameSet.add(subscriptionPackage.getDisplayName());
                }
            }

            reportingSettings.setSubscriptionPackageNames(subscriptionPackageDisplayNameSet);
            setUserAccountReportingInfo();
        }

        return uniqueSubscriptionPackag;
    }

    /**
     * Classifies the account for EventLoggerManager telemetry. No stored account id gives GUEST as
     * non-registered, and that is not written back to reportingSettings. Otherwise the trial flag
     * picks trial or registered, and the id and type are stored.
     */
    private void setUserAccountReportingInfo() {
        EventLoggerManager telemetryManager = EventLoggerManager.getInstance();

        String userAccountId = reportingSettings.getUserAccountId();
        String accountType;

        if (TextsUtils.isEmpty(userAccountId)) {
            userAccountId = "GUEST";
            accountType = "non-registered";
            telemetryManager.setUserAccountInfo(userAccountId, null, accountType);
            logger.debug(REPORTING_TAG, "QPUMSGateway: User accountId was not received after login.");
        } else if (reportingSettings.isFreeTrial()) {
            accountType = "trial";
            telemetryManager.setUserAccountInfo(userAccountId, null, accountType);
            storeUserAccountInfo(userAccountId, accountType);
            logger.debug(REPORTING_TAG,
                    "QPUMSGateway: User accountId was set. accountId: " + userAccountId + "; accountType: "
                            + accountType + ";");
        } else {
            accountType = "registered";
            telemetryManager.setUserAccountInfo(userAccountId, null, accountType);
            storeUserAccountInfo(userAccountId, accountType);
            logger.debug(REPORTING_TAG,
                    "QPUMSGateway: User accountId was set. accountId: " + userAccountId + "; accountType: "
                            + accountType + ";");
        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, or null if MD5 is
     * unavailable. OR-ing 0x100 forces three hex digits, and substring(1, 3) keeps the last two,
     * so each byte gives exactly two. Example: 0x0A becomes 10a and then 0a, while -1 masks to
     * 255, becomes 1ff and then ff. The result has 32 characters.
     */
    public String getMD5Hash(String data) {
        String returnVal = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(data.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
            }
            returnVal = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return returnVal;
    }
    private void storeUserAccountInfo(String accountId, String accountType) {
        reportingSettings.setUserAccountId(accountId);
        reportingSettings.setUserAccountType(accountType);
    }

}

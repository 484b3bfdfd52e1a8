package com.ixletor.vstb.openvideoservice.obfuscated.network.action;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.nonservice.security.Base64;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentFormat;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This contains methods to help generate the common parameters for the
 * OpenVideo request actions.
 */
public class OpenVideoParamGenerator {
  
  /**
   * <p>Generates the UAT parameter for the OpenVideo related 
   * web service actions.</p>
   * @return A map containing the UAT key and value.
   */
  public static Map<String, String> generateUatParameters() {
    // Returned empty, never null, when no token is configured or reading the configuration throws.
    Map<String, String> serverRequestParameters = new HashMap<String, String>();
    try {
      LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
      String uatHeader = config.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN);
      
      if(uatHeader != null) {
        // The flag only chooses between sending the token Base64-encoded or as stored; the key is
        // "UAT" either way.
        if(config.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN_ENCODE_BASE64)) {
          serverRequestParameters.put("UAT", Base64.encodeString(uatHeader));  
        } else {
          serverRequestParameters.put("UAT", uatHeader);
        }
      }
    } catch (Exception e) {
      // the UAT could not be added
      CoreManager.aLog();
    }
    return serverRequestParameters;
  }
  
  /**
   * <p>Generates "actionId" query parameter for Login Action.
   * The value for this identifier varies depending on the client anonymous status,
   * presence of previously logged-in user and whether a subscribed user is required.
   * </p>
   * @param isRequiredToBeSubscribed whether Login action requires subscribed user
   * @param isAnonymous client anonymous status
   * @return The actionid value to use in Login Action query paramter.
   */
  public static int generateLoginActionId(boolean isRequiredToBeSubscribed, boolean isAnonymous) {
    OpenVideoPropertyDataStore propDataStore = new OpenVideoPropertyDataStore();
    boolean isPreviouslyLoggedIn = propDataStore.isQuickPlayIdAvailable();
    
    // A forced login overrides a stored id, so the user is treated as not previously logged in.
    if (propDataStore.isForcedLoginRequired()) {
      isPreviouslyLoggedIn = false;
    }
    
    int actionId;
    // The first id of each pair needs both a previous login and no subscription requirement. For
    // example, an anonymous client that was previously logged in but must be subscribed gets 301.
    if (isAnonymous) {
      actionId = isPreviouslyLoggedIn && !isRequiredToBeSubscribed ? 322 : 301;
    } else {
      actionId = isPreviouslyLoggedIn && !isRequiredToBeSubscribed ? 122 : 1;
    }
    return actionId;
  }
  
  /**
   * <p>
   * Generates the parameters from with a {@link ContentItem}.
   * </p>
   * @param contentItem The content item to inspect.
   * @param rightsRequestType The type of rights request you're issue this request for.
   * @return A map containing the key/value pairs of the query parameters.
   */
  public static Map<String, String> generateContentParametersForContentItem(ContentItem contentItem, RightsRequestActionType rightsRequestType) {
    // contentItem must not be null. contentId and contextPath are optional, while contentTypeId,
    // delivery and webvtt are always present.
    Map<String, String> queryParams = new HashMap<String, String>();
    
    // add the id of the item
    String id = contentItem.getId();
    if(id != null) {
      queryParams.put("contentId", id);
    }
    
    // add the content type
    queryParams.put("contentTypeId", String.valueOf(contentItem.getType()));
    
    // add the context path
    String contextPath = contentItem.getFirstContextPath();
    if(contextPath != null) {
      queryParams.put("contextPath", contextPath);
    }
    
    // add the delivery
    if(rightsRequestType == RightsRequestActionType.DOWNLOAD) {
      queryParams.put("delivery", "1");
    } else {
      queryParams.put("delivery", "5");
    }
    
    List<ContentEncoding> encodings = contentItem.getEncodings();
    // encodingId is sent only when exactly one encoding is listed and its id is positive. With
    // none or several, the key is left out.
    if(encodings != null && encodings.size() == 1) {
      ContentEncoding encoding = encodings.get(0);
      if(encoding.getEncodingId() > 0) {
        queryParams.put("encodingId", String.valueOf(encoding.getEncodingId()));
      }
    }
    
    queryParams.put("webvtt", "true");
    
    return queryParams;
  }
  
  /**
   * Generates a map containing the common geo location parameters.
   *
   * @param includeRoamingCheck whether roaming check will be performed
   * @return A map containing the common geo location parameter values.
   */
  public static Map<String, String> generateGeoLocationParameters(boolean includeRoamingCheck) {

    Map<String, String> serverRequestParameters = new HashMap<String, String>();

    Object rtGeoObject = LibraryManager.getInstance().getConfiguration().getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_LOCATION);

    // The runtime user location takes precedence and the cached device location is only a
    // fallback. With neither, no latitude or longitude is sent.
    final ReverseGeoLocation geoLocation = ReverseGeoLocation.newInstanceFromObject(rtGeoObject);

    if (geoLocation != null) {
      serverRequestParameters.put("latitude", String.valueOf(geoLocation.getCoordinates().getLatitude()));
      serverRequestParameters.put("longitude", String.valueOf(geoLocation.getCoordinates().getLongitude()));
    }
    else {
      Coordinates coordinates = CoreManager.aLocationManager().getCachedLocation();
      if (coordinates != null) {
        serverRequestParameters.put("latitude", String.valueOf(coordinates.getLatitude()));
        serverRequestParameters.put("longitude", String.valueOf(coordinates.getLongitude()));
      }else{
        // no user location is available
        CoreManager.aLog();
      }
    }
    
    if(includeRoamingCheck){
        // Sent as the string "true". When the check is off the key is left out rather than sent as
        // false.
        serverRequestParameters.put("roamingCheck", true+"");
    }

    return serverRequestParameters;
  }
  
  /**
   * Generates the common request parameters that are applicable to all of
   * the authentication methods that are provided by OpenVideo.
   * 
   * @return A key/value pair(s) of query parameters.
   */
  public static Map<String, String> generateRightsRequestParameters() {
    Map<String, String> serverRequestParameters = new HashMap<String, String>();
    
    OpenVideoPropertyDataStore propDataStore = new OpenVideoPropertyDataStore();
    
    String mak = propDataStore.getMAK();
    
    String drmToken = QpSecurityAccess.getInstance().getRightsToken();
    
    // Without a rights token the MAK is sent in its place, so drmToken and mak may carry the same
    // value.
    if(drmToken == null) {
      drmToken = mak;
    }
    
    // Each key is added only when its value is non-null; with neither value the map is empty.
    if(mak != null) {
      serverRequestParameters.put("mak", mak);
    }
    
    if(drmToken != null) {
      serverRequestParameters.put("drmToken", drmToken);
    }
    
    return serverRequestParameters;
  }
  
  /**
   * Generates the parameters for the set of content information.
   * 
   * @param containerInfoList The set of container information.
   * @param rightsRequestActionType The type of rights request the parameters are generated for.
   * @return A key/value pair of query parameters.
   */
  public static Map<String, String> generatePreferredDrmParamsFromMediaDescriptorContainers(List<MediaContainerDescriptor> containerInfoList, RightsRequestActionType rightsRequestActionType) {
    
    // The list must not be null. A single descriptor is expanded against the containers the
    // downloader or player supports, while two or more are used as given. A null or empty
    // resulting list yields an empty map.
    if(containerInfoList.size() == 1) {
      if(rightsRequestActionType == RightsRequestActionType.DOWNLOAD) {
        containerInfoList = resolveDownloaderContainers(containerInfoList.get(0));
      } else {
        containerInfoList = resolvePlayerContainers(containerInfoList.get(0));
      }
    }
    
    Map<String, String> queryParams = new HashMap<String, String>();
    if(containerInfoList != null && !containerInfoList.isEmpty()) {

      StringBuilder mediaPackages = new StringBuilder();
      StringBuilder drmDescriptions = new StringBuilder();

      // Both values are joined in the same order, so the n-th package pairs with the n-th DRM
      // description. For example, two containers give "a,b" and "x,y".
      for(MediaContainerDescriptor containerInfo : containerInfoList) {
        
        if(drmDescriptions.length() == 0) {
          mediaPackages.append((ContentFormat.getContentFormat(containerInfo.getMediaFormat()).getContentFormatString()));
          drmDescriptions.append(containerInfo.getDrmDescription().getServerDescription());
        } else {
          mediaPackages.append(",").append(ContentFormat.getContentFormat(containerInfo.getMediaFormat()).getContentFormatString());
          drmDescriptions.append(",").append(containerInfo.getDrmDescription().getServerDescription());
        }
      }
      
      queryParams.put("preferredMediaPkgs", mediaPackages.toString());
      queryParams.put("preferredDRM", drmDescriptions.toString());
     }
    
    return queryParams;
  }
  
  /**
   * <p>Generates the {@link DeviceSession} parameters for use common for
   * many of the OpenVideo server requests.</p>
   * @return A map containing the session identifier, the unique device identifier
   *         and the subscriber identifier.
   */
  public static Map<String, String> generateDeviceSessionParameters() {
    Map<String, String> serverRequestParameters = new HashMap<String, String>();
    DeviceSession deviceSession = LibraryManager.getInstance().getDeviceSession();
    // Only an OpenVideo device session carries a session id; any other session, or none, leaves
    // sessionId out.
    if(deviceSession != null && deviceSession instanceof OpenVideoDeviceSession) {
      serverRequestParameters.put("sessionId", ((OpenVideoDeviceSession)deviceSession).getSessionId());
    }
    
    // uniqueId is always added, unlike sessionId and subscriberId, which depend on stored state.
    serverRequestParameters.put("uniqueId", CoreManager.aCore().getDeviceInfo().getUniqueID());
    
    String quickPlayId = new OpenVideoPropertyDataStore().getQuickPlayId();
    if(quickPlayId != null) {
      serverRequestParameters.put("subscriberId", quickPlayId);
    }
    return serverRequestParameters;
  }
  
  /**
   * <p>Generates the parameter(s) in relation to a {@link ProxyClient} that may be useful in
   * association with a given product request action.</p>
   * @param proxyClient a proxy client instance
   * @return A map containing the parameters in relation to a {@link ProxyClient}.
   */
  public static Map<String, String> generateProxyClientParameters(ProxyClient proxyClient) {
    Map<String, String> serverRequestParameters = new HashMap<String, String>();
    
    // The null proxy client, recognised by its id, gets no parameters. A client with a null id
    // still passes this check and can contribute only its type.
    if(proxyClient != null && (proxyClient.getProxyClientId() == null || !proxyClient.getProxyClientId().equals(NullProxyClient.NULL_PROXY_CLIENT_ID))) {
      String proxyClientId = proxyClient.getProxyClientId();
      String proxyClientType = proxyClient.getProxyClientType();
      if(proxyClientId != null) {
        serverRequestParameters.put("proxiedUniqueId", proxyClientId);
      }
      if(proxyClientType != null) {
        serverRequestParameters.put("proxiedDeviceName", proxyClientType);
      }
    }
    return serverRequestParameters;
  }
  
  /**
   * Downloader and player resolution differ only in which set of supported containers the plugin
   * manager provides.
   */
  private static List<MediaContainerDescriptor> resolveDownloaderContainers(MediaContainerDescriptor containerInfo) {
    return containerInfo.resolveMediaContainer(LibraryManager.getInstance().getPluginManager().getSupportedMediaDownloaderContainers());
  }
  
  private static List<MediaContainerDescriptor> resolvePlayerContainers(MediaContainerDescriptor containerInfo) {
    return containerInfo.resolveMediaContainer(LibraryManager.getInstance().getPluginManager().getSupportedPlayerContainers());
  }
}

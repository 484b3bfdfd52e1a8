package com.ixletor.vstb.openvideoservice.obfuscated.network.action;

import com.ixletor.vstb.exposed.proxy.GenericProxyClient;

/**
 * <p>
 * {@link NullProxyClient} represents an unknown client to the OpenVideo
 * service.
 * </p>
 */
public class NullProxyClient extends GenericProxyClient {
  
  /**
   * Marker id. generateProxyClientParameters sends no proxy parameters for a client carrying it.
   */
  public static final String NULL_PROXY_CLIENT_ID = "NULL_PROXY_CLIENT_ID";

  /**
   * <p>
   * Initializes a new instance of {@link NullProxyClient}.
   * </p>
   */
  public NullProxyClient() {
    super(NULL_PROXY_CLIENT_ID, "unknown", null);
  }
}

/*
 * Holds a single process-wide set of channel ids in a public static field. The setter stores the
 * given set itself without copying it, so callers share that set.
 */
package com.Prilano.OnDemand.common.presenter;

import java.util.HashSet;
import java.util.Set;

public class GetLiveSportsChannelIdUtil
{
  public static Set<String> channelIdList = new HashSet<>();
  
  public static Set<String> getChannelIdList() {
    return channelIdList;
  }
  
  public static void setChannelIdList(Set<String> channelIdList) {
    GetLiveSportsChannelIdUtil.channelIdList = channelIdList;
  }
}

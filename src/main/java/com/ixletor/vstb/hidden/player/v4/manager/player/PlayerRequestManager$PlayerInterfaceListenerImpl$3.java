package com.ixletor.vstb.hidden.player.v4.manager.player;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;

class PlayerRequestManager$PlayerInterfaceListenerImpl$3
  extends WeakRunnable
{
  private static int sequenceIndex = 0;
  private static int sequenceState = 1;
  private static long decodeKey = 3926598339219531602L;
  final PlayerRequestManager.PlayerInterfaceListenerImpl outerListener;
  final MediaPlaylist playlist;
  
  PlayerRequestManager$PlayerInterfaceListenerImpl$3(PlayerRequestManager.PlayerInterfaceListenerImpl paramPlayerInterfaceListenerImpl, PlayerRequestManager.PlayerInterfaceListenerImpl paramPlayerInterfaceListenerImpl1, MediaPlaylist paramMediaPlaylist)
  {
    super(paramPlayerInterfaceListenerImpl1);
    this.outerListener = paramPlayerInterfaceListenerImpl;
    this.playlist = paramMediaPlaylist;
  }
  
  @Override
  protected void safeRun(Object paramObject)
  {
    sequenceIndex = (sequenceState + 123) % 128;
    if (sequenceIndex % 2 != 0) {
      safeRun((PlayerRequestManager.PlayerInterfaceListenerImpl)paramObject);
    } else {
      safeRun((PlayerRequestManager.PlayerInterfaceListenerImpl)paramObject);
    }
  }
  
  protected void safeRun(PlayerRequestManager.PlayerInterfaceListenerImpl paramPlayerInterfaceListenerImpl)
  {
    sequenceIndex = (sequenceState + 105) % 128;
    PlayerRequestManager localPlayerRequestManager;
    if (sequenceIndex % 2 == 0)
    {
      localPlayerRequestManager = (PlayerRequestManager)PlayerRequestManager.PlayerInterfaceListenerImpl.access$7400(paramPlayerInterfaceListenerImpl).get();
      if (localPlayerRequestManager != null) {
        PlayerRequestManager.access$7700(localPlayerRequestManager).onMediaDescriptorAvailable(PlayerRequestManager.PlayerInterfaceListenerImpl.access$7800(this.outerListener).getRequest(), this.playlist);
        return;
      }
    }
    else
    {
      localPlayerRequestManager = (PlayerRequestManager)PlayerRequestManager.PlayerInterfaceListenerImpl.access$7400(paramPlayerInterfaceListenerImpl).get();
      if (localPlayerRequestManager != null) {
        PlayerRequestManager.access$7700(localPlayerRequestManager).onMediaDescriptorAvailable(PlayerRequestManager.PlayerInterfaceListenerImpl.access$7800(this.outerListener).getRequest(), this.playlist);
        return;
      }
    }
    // The manager is gone: the log message is built, but no log call is made with it
    CoreManager.aLog();
    new StringBuilder().append(decryptString("").intern()).append(PlayerRequestManager.class.getSimpleName()).append(decryptString("").intern());
    sequenceState = (sequenceIndex + 15) % 128;
  }
  
  private static String decryptString(String paramString)
  {
    Object localObject;
    if (paramString != null)
    {
      sequenceIndex = (sequenceState + 19) % 128;
      if (sequenceIndex % 2 != 0)
      {
        localObject = paramString.toCharArray();
        ((PlayerRequestManager$PlayerInterfaceListenerImpl$3)null).superHashCode();
      }
      else
      {
        localObject = paramString.toCharArray();
      }
    }
    else
    {
      localObject = paramString;
    }
    char[] arrayOfChar = CharCipher.transform(decodeKey, (char[])localObject);
    int i = 4;
    while (i < arrayOfChar.length)
    {
      sequenceState = (sequenceIndex + 7) % 128;
      if (sequenceState % 2 == 0)
      {
        arrayOfChar[i] = ((char)(int)(arrayOfChar[i] % arrayOfChar[(i >>> 5)] % ((i << 3) * decodeKey)));
        i += 119;
      }
      else
      {
        arrayOfChar[i] = ((char)(int)(arrayOfChar[i] ^ arrayOfChar[(i % 4)] ^ (i - 4) * decodeKey));
        i += 1;
      }
    }
    // The first four chars are the key prefix and are not part of the result
    return new String(arrayOfChar, 4, arrayOfChar.length - 4);
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}

/*
 * Tracks how one PlayerRequest is tied to a player: the fixed request, the PlayerInterface
 * attached to it, an explicit associated flag and the error recorded on disassociation. Callers
 * fill the interface and error through setters and read them back through getters, and
 * isAssociated combines the interface with the flag. Every accessor also steps two static counters
 * shared across all instances, which toString and the private decoder drive as well. toString
 * builds its text from labels produced by decryptString, which applies CharCipher with a fixed key
 * and then a position-dependent XOR.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

public class PlayerStateTracker
{
  /**
   * Static, so every tracker shares and advances these mod-128 counters; the values returned by
   * the getters do not depend on them.
   */
  private static int sequenceState = 0;
  private static int sequenceIndex = 1;
  /**
   * Key given to CharCipher.transform and also mixed into every char past the fourth in
   * decryptString.
   */
  private static long decodeKey = -8763906657413189106L;
  private final PlayerRequest request;
  private PlayerInterface playerInterface;
  private boolean associated;
  private VSTBErrorInfo disassociationError;
  
  /**
   * A new tracker has no player interface, no error and the flag cleared; the request cannot be
   * replaced later.
   */
  public PlayerStateTracker(PlayerRequest paramPlayerRequest)
  {
    this.request = paramPlayerRequest;
    this.associated = false;
  }
  
  public PlayerRequest getRequest()
  {
    sequenceIndex = (sequenceState + 95) % 128;
    PlayerRequest localPlayerRequest;
    if (sequenceIndex % 2 == 0) {
      localPlayerRequest = this.request;
    } else {
      localPlayerRequest = this.request;
    }
    sequenceState = (sequenceIndex + 57) % 128;
    return localPlayerRequest;
  }
  
  public PlayerInterface getPlayerInterface()
  {
    sequenceIndex = (sequenceState + 89) % 128;
    PlayerInterface localPlayerInterface = this.playerInterface;
    sequenceState = (sequenceIndex + 79) % 128;
    return localPlayerInterface;
  }
  
  public void setPlayerInterface(PlayerInterface paramPlayerInterface)
  {
    sequenceIndex = (sequenceState + 87) % 128;
    this.playerInterface = paramPlayerInterface;
    sequenceIndex = (sequenceState + 9) % 128;
  }
  
  /**
   * True whenever a player interface is set, even if the flag was never raised; with no interface
   * the result falls back to the associated flag.
   */
  public boolean isAssociated()
  {
    boolean bool = true;
    sequenceIndex = (sequenceState + 51) % 128;
    if (this.playerInterface == null)
    {
      sequenceIndex = (sequenceState + 11) % 128;
      if (!this.associated) {
        bool = false;
      }
    }
    return bool;
  }
  
  public void markAssociated()
  {
    sequenceIndex = (sequenceState + 117) % 128;
    if (sequenceIndex % 2 == 0) {
      this.associated = false;
    } else {
      this.associated = true;
    }
  }
  
  public VSTBErrorInfo getDisassociationError()
  {
    sequenceIndex = (sequenceState + 43) % 128;
    VSTBErrorInfo localVSTBErrorInfo;
    if (sequenceIndex % 2 == 0) {
      localVSTBErrorInfo = this.disassociationError;
    } else {
      localVSTBErrorInfo = this.disassociationError;
    }
    return localVSTBErrorInfo;
  }
  
  public void setDisassociationError(VSTBErrorInfo paramVSTBErrorInfo)
  {
    sequenceIndex = (sequenceState + 21) % 128;
    if (sequenceIndex % 2 == 0) {
      this.disassociationError = paramVSTBErrorInfo;
    } else {
      this.disassociationError = paramVSTBErrorInfo;
    }
    sequenceState = (sequenceIndex + 57) % 128;
  }
  
  @Override
  public String toString()
  {
    // Joins three decoded labels with the request, player interface and flag; the labels are
    // decoded anew on every call and interned.
    String description = decryptString(new String(new char[4])).intern() + this.request + decryptString(new String(new char[4])).intern() + this.playerInterface + decryptString(new String(new char[4])).intern() + this.associated + "";
    sequenceState = (sequenceIndex + 1) % 128;
    return description;
  }
  
  private static String decryptString(String paramString)
  {
    Object localObject;
    if (paramString != null)
    {
      sequenceState = (sequenceIndex + 7) % 128;
      if (sequenceState % 2 != 0)
      {
        localObject = paramString.toCharArray();
        ((PlayerStateTracker)null).superHashCode();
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
    // The cipher runs over the whole array, including the four-char prefix that the loop below
    // reuses.
    char[] arrayOfChar = CharCipher.transform(decodeKey, (char[])localObject);
    int i = 4;
    while (i < arrayOfChar.length)
    {
      // Each char from index 4 on is XORed with the prefix char at i % 4 and with (i - 4) *
      // decodeKey narrowed to a char; e.g. index 6 uses prefix char 2 and 2 * decodeKey.
      arrayOfChar[i] = ((char)(int)(arrayOfChar[i] ^ arrayOfChar[(i % 4)] ^ (i - 4) * decodeKey));
      i += 1;
      sequenceIndex = (sequenceState + 23) % 128;
    }
    // The first four chars are the key prefix and are not part of the result
    return new String(arrayOfChar, 4, arrayOfChar.length - 4);
  }
  
  /**
   * Returns Object.hashCode for this instance, ignoring any override a subclass may declare.
   */
  private int superHashCode()
  {
    return super.hashCode();
  }
}

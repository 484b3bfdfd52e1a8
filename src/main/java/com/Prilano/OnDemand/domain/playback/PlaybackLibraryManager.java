/*
 * Contract for a playback library's lifecycle: callers invoke init, read getState, and register
 * listeners for reset, warning, error, initialization and stop callbacks.
 */
package com.Prilano.OnDemand.domain.playback;

public interface PlaybackLibraryManager {
  public enum State {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZATION_FAILURE,
    INITIALIZATION_SESSION_FAILURE,
    INITIALIZED,
    STOPPED
  }
  void init();
  void addListenerAndGetStateNotification(Listener listener);
  void removeListener(Listener listener);
  State getState();

  interface Listener {
    void onReset();
    /**
     * Warnings and errors share the same domain, code and message triple.
     */
    void onWarning(String domain, String code, String message);
    void onError2(String domain, String code, String message);
    void onInitialized();
    void onStopped();
  }
}

package com.ixletor.vstb.exposed.player.v4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;
import com.ixletor.vstb.hidden.player.v4.utilities.DebugGestureOverlayView;
import com.ixletor.vstb.hidden.player.v4.utilities.DebugGestureOverlayView.DebugGestureOverlayViewListener;
import com.ixletor.vstb.hidden.player.v4.utilities.DebugOverlayView;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;

/**
 * Base class for all Player Surface Views for video rendering.
 */
public class PlaybackViewSurfaceRenderer extends FrameLayout {
  //-- Members
  private final DebugGestureOverlayViewListener gestureListener = new GestureListener(this);
  /**
   * Supplied by the subclass constructor and never null-checked; setRendererVisibility reads it on
   * every call.
   */
  private PlaybackControllerInternalReference controllerReference;
  private ViewGroup renderingViewGroup;
  private DebugOverlayView debugOverlayView;
  private DebugGestureOverlayView gestureOverlayView;

  private SurfaceHolder surfaceHolder;
  private View subtitleView;

  /**
   * Only reachable through the other constructors, so every renderer starts with a black
   * background.
   */
  private PlaybackViewSurfaceRenderer(Context context) {
    super(context);
    setBackgroundColor(Color.BLACK);
  }

  protected PlaybackViewSurfaceRenderer(Context context, PlaybackControllerInternalReference controllerReference) {
    // The debug overlay is built automatically on debug builds and on emulators. Subclasses pick
    // the three-argument form to override this.
    this(context, controllerReference, (BuildDefinitions.isDebugBuild() || CoreManager.aCore().getDeviceInfo().getHardwareInfo().isEmulator()));
  }

  protected PlaybackViewSurfaceRenderer(Context context, PlaybackControllerInternalReference controllerReference, boolean debugEnabled) {
    this(context);
    
    // Uses the runtime subclass name, so each renderer type carries its own tag rather than this
    // base class name.
    String tag = getClass().getSimpleName();
    this.setTag(tag);
    
    // Setup Member Variables
    this.controllerReference = controllerReference;
    
    // Setup ViewGroup for Renderer
    this.renderingViewGroup = new FrameLayout(context);
    // For a subclass named "FooRenderer", the inner group's tag becomes "FooRenderer-FrameLayout".
    tag = tag + "-" + renderingViewGroup.getClass().getSimpleName();
    this.renderingViewGroup.setTag(tag);
    this.renderingViewGroup.setVisibility(View.VISIBLE);
    this.renderingViewGroup.setBackgroundColor(Color.BLACK);
    this.renderingViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Added first, so in this FrameLayout the rendering group sits at the bottom of the z-order.
    // Any overlay added later draws above the video.
    this.addView(renderingViewGroup);
    
    // With debugging off, gestureOverlayView and debugOverlayView stay null. Every debug setter
    // below then logs and returns without doing anything.
    if (!debugEnabled) {
      return;
    }
    
    // Setup DebugView for Debugging
    // A gesture on this overlay toggles the DebugOverlayView showing the state of the underlying player.
    this.gestureOverlayView = new DebugGestureOverlayView(getContext(), gestureListener);
    this.gestureOverlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Added after the rendering group so it is on top and receives touches before the video views
    // do.
    this.addView(gestureOverlayView);
    
    // Add the OverlayView to our GestureOverlay
    this.debugOverlayView = new DebugOverlayView(getContext(), controllerReference);
    // The debug overlay is a child of the gesture overlay, not of this view, so it shares that
    // overlay's bounds and stacking.
    this.gestureOverlayView.addView(debugOverlayView);
    
    // Configure GestureOverlayView
    this.setDebugOverlayGestureEnabled(true);
    // Both the gesture and the overlay start enabled. clearSurface later turns both off.
    this.setDebugOverlayViewEnabled(true);
  }
  
  /**
   * Returns the viewgroup that the underlying Plugins can use in order to render the view.
   * This does not include anything else.
   */
  protected ViewGroup getRenderingViewGroup() {
    return this.renderingViewGroup;
  }
  
  /**
   * Sets the SurfaceHolder for the underlying video renderer.
   * 
   * @param surfaceHolder The SurfaceHolder that the underlying video renderer should use.
   */
  public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
    this.surfaceHolder = surfaceHolder;
  }
  
  /**
   * Returns the {@link SurfaceHolder} that the underlying video renderer is using to propagate the
   * video.
   * 
   * @return SurfaceHolder that the underlying video renderer is using. null if not present.
   */
  public SurfaceHolder getSurfaceHolder() {
    return this.surfaceHolder;
  }
  
  /**
   * Sets the underlying subtitle view so that DRMAgent plugins can easily keep track of visibility.
   * This API does not actually remove or add the view.  It is custodial only.
   * 
   * @param subtitleView The view the underlying subtitle renderer is using.
   */
  public void setSubtitleView(View subtitleView) {
    this.subtitleView = subtitleView;
  }
  
  /**
   * Returns the subtitle view that the underlying subtitle renderer is using.
   * 
   * @return View that the underlying subtitle renderer is using. null if not present.
   */
  public View getSubtitleView() {
    return this.subtitleView;
  }

  /**
   * Clears the Surface of any drawn content, hides the subtitle view and disables the debug overlay.
   * This should only be called when the underlying views are no longer needed.
   */
  public void clearSurface() {
    // Clear the surface
    if (this.surfaceHolder != null) {
      // Switching the pixel format away and back makes the surface be reallocated, which drops the
      // last drawn frame. The order matters: the surface ends up OPAQUE again.
      this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
      this.surfaceHolder.setFormat(PixelFormat.OPAQUE);
    }
    
    // Hide Internal Views
    if (this.subtitleView != null) {
      // GONE rather than INVISIBLE, so the subtitle view takes no layout space. It stays in the
      // hierarchy because this class only tracks it.
      this.subtitleView.setVisibility(View.GONE);
    }
    
    // Reset Views
    this.setDebugOverlayGestureEnabled(false);
    // When debugging was never enabled, these two calls only log.
    this.setDebugOverlayViewEnabled(false);
  }
  
  /**
   * Determines if the underlying Player Plugin Interface should request or create secure surfaces.
   */
  public boolean shouldSetSecureSurface() {
    // An absent parameter gives false: Boolean.parseBoolean returns true only for "true", ignoring
    // case.
    String configStartupParam = LibraryManager.getInstance().getConfiguration().getStartupParameter(LibraryConfiguration.StartupKey.ANDROID_REQUIRE_SECURE_SURFACE);
    return Boolean.parseBoolean(configStartupParam);
  }
  
  /**
   * Sets the click listener of the debug overlay button.
   * This only has an effect if the DebugView is enabled.
   */
  public void setDebugOverlayButtonOnClickListener(OnClickListener listener) {
    // Without a debug overlay, the listener is dropped and never attached.
    if (this.debugOverlayView == null) {
      CoreManager.aLog();
      return;
    }
    
    this.debugOverlayView.setDebugButtonOnClickListener(listener);
  }
  
  /**
   * Allows the Enabling and Disabling of the Debug Overlay View
   * attached to this Class.
   * @param enabled True to allow the view to be possible to appear.  False to disallow.
   */
  public void setDebugOverlayViewEnabled(boolean enabled) {
    if (this.debugOverlayView == null) {
      CoreManager.aLog();
      return;
    }
    
    this.debugOverlayView.setViewEnabled(enabled);
  }
  
  /**
   * Returns the Enabled state of the stored debug overlay view.
   * @return True if enabled, False if disabled or doesn't exist.
   */
  public boolean getDebugOverlayViewEnabled() {
    // Reports false both when the overlay is disabled and when it was never created.
    return (this.debugOverlayView != null && this.debugOverlayView.isViewEnabled());
  }
  
  /**
   * If the DebugOverlay is enabled, a Touchable gesture can enable and disable the 
   * view making it appear and disappear on the screen.  This only has an effect if the DebugView is enabled.
   * 
   * @param enabled True to allow touch events to be propagated and perform the action.  False, gestures will have no effect.
   */
  public void setDebugOverlayGestureEnabled(boolean enabled) {
    if (this.gestureOverlayView == null) {
      CoreManager.aLog();
      return;
    }
    
    // This boolean overload of isGestureEnabled is the setter; the no-argument form is the getter.
    this.gestureOverlayView.isGestureEnabled(enabled);
  }
  
  /**
   * Returns whether or not gestures are allowed to be detected on the viewGroup
   * for debugging purposes.
   * @return True if allowed, False if restricted.
   */
  public boolean getDebugOverlayGestureEnabled() {
    return (this.gestureOverlayView != null && this.gestureOverlayView.isGestureEnabled());
  }
  
  /**
   * Returns the Listener associated with this particular class so it can be referenced by other classes.
   * @return Listener that was associated with this class.
   */
  protected DebugGestureOverlayViewListener getGestureOverlayViewListener() {
    return this.gestureListener;
  }
  
  /**
   * Helper function that directly sets the visibility state of the renderingViewGroup
   * and passes it on to the current player interface, if any.
   * The parameterized value needs to be of type
   * {@link View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}
   * 
   * @param visibility The visibility to set the renderingViewGroup to.
   */
  public void setRendererVisibility(int visibility) {
    // The local group changes first, then the player's own rendering view is told. With no player
    // interface, only the local group changes.
    renderingViewGroup.setVisibility(visibility);
    PlayerInterface playerInterface = controllerReference.getPlayerInterface();
    if (playerInterface != null) {
      playerInterface.setRenderingViewVisibility(visibility);
    }
  }

  /**
   * Helper Class for Registered Callbacks.
   * Toggles the debug overlay view of the renderer when the gesture is performed.
   */
  protected static class GestureListener implements DebugGestureOverlayViewListener {
    /**
     * Weak, so this listener, which is exposed through getGestureOverlayViewListener, does not
     * keep the renderer reachable on its own.
     */
    private final WeakReference<PlaybackViewSurfaceRenderer> rendererRef;

    protected GestureListener(PlaybackViewSurfaceRenderer renderer) {
      this.rendererRef = new WeakReference<PlaybackViewSurfaceRenderer>(renderer);
    }
    
    @Override
    public void onGesturePerformed() {
      PlaybackViewSurfaceRenderer viewRenderer = this.rendererRef.get();
      // Once the renderer has been collected, gestures are ignored.
      if (viewRenderer == null) {
        return;
      }
      
      boolean viewEnabled = viewRenderer.getDebugOverlayViewEnabled();
      // Toggles the overlay. Each gesture flips it between shown-allowed and hidden.
      viewRenderer.setDebugOverlayViewEnabled(!viewEnabled);
    }
  }
}

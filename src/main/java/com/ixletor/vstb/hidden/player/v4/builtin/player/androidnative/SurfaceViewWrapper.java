/*
 * Wraps one SurfaceView in a ViewGroup that sizes and centers it to keep the video's aspect ratio.
 * setVideoSize stores the ratio and requests layout, onMeasure shrinks the wrapper to fit that
 * ratio, and onLayout centers the child inside whatever bounds it receives. The rectangle from
 * each layout is kept for getSurfaceOffset. The wrapper registers itself as the holder callback
 * and forwards each surface event to an optional listener; a surface change also triggers a fresh
 * layout.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;

public class SurfaceViewWrapper extends ViewGroup implements SurfaceHolder.Callback
{
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SurfaceHolder.Callback surfaceListener;
    
    /**
     * Zero in either video dimension means the size is unknown; measuring then keeps the parent's
     * result and layout fills the whole view.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    
    /**
     * Child bounds in this view's coordinates, rewritten on every onLayout and read by
     * getSurfaceOffset.
     */
    private int surfaceLeft = 0;
    private int surfaceTop = 0;
    private int surfaceRight = 0;
    private int surfaceBottom = 0;
    
    @SuppressLint("NewApi")
    public SurfaceViewWrapper(Context context, boolean setSecure)
    {
        super(context);

        setClipChildren(true);
       
        surfaceView = new SurfaceView(context);
        
        // SurfaceView.setSecure is an API 17 call, so it runs only when isApi17() is true, which
        // is why the NewApi lint check is suppressed.
        if(AndroidApiLevelUtils.isApi17()) {
            
            surfaceView.setSecure(setSecure);
        }
        
        addView(surfaceView);

        surfaceHolder = surfaceView.getHolder();
        // Surface events reach surfaceListener only through this registration of the wrapper
        // itself.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
    }
    
    /**
     * Events that fire before a listener is set are not replayed, and passing null stops
     * forwarding.
     */
    public void setSurfaceHolderListener(SurfaceHolder.Callback surfaceListener) {
        this.surfaceListener = surfaceListener;
    }
    
    public SurfaceHolder.Callback getSurfaceHolderListener() {
        return surfaceListener;
    }
    
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }
    
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
    
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // Triggers onMeasure and onLayout again, so the child is refitted to the new ratio.
        requestLayout();
    }
    
    /**
     * Utility function that gets the current surface offset from the containing view and the surface held by SurfaceHolder.
     * The current offset values are kept and updated each time SurfaceViewWrapper undergoes a layout operation. 
     * 
     * Please call this function after the SurfaceViewWrapper has been initialized and sized. Incorrect values may be
     * retrieved if the SurfaceViewWrapper has not had its width and height set.
     * 
     * @return Rectangle representing the offset of the surface
     */
    public Rect getSurfaceOffset() {
        // Before the first layout all four values are zero.
        return new Rect(surfaceLeft, surfaceTop, surfaceRight, surfaceBottom);
    }
    
    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        if (videoWidth > 0 && videoHeight > 0) {
            
            final int measuredWidth = getMeasuredWidth();
            final int measuredHeight = getMeasuredHeight();
            
            final int width;
            final int height;
            
            // Height that keeps the video ratio at full measured width: 1000 wide with 1920x1080
            // video gives 1000 / 1.777… = 562.
            int heightFromWidth = (int) (measuredWidth * 1.0f / ((1.0f * videoWidth) / (1.0f * videoHeight)));
            
            // If the full-width height overflows, height is capped: 1000x400 with 1920x1080 gives
            // 562 > 400, so height 400 and width 400 × 1.777… = 711.
            if (heightFromWidth > measuredHeight) {
                height = measuredHeight;
                int widthFromHeight = (int) (measuredHeight * 1.0f * ((1.0f * videoWidth) / (1.0f * videoHeight)));
                // only shrink the width; never grow past the measured width
                width = widthFromHeight <= measuredWidth ? widthFromHeight : measuredWidth;
            } else {
                height = heightFromWidth;
                width = measuredWidth;
            }
            
            setMeasuredDimension(width, height);
        }
    }
    
    @Override
    protected void onLayout (boolean changed, int l, int t, int r, int b) {
        final int videoW = videoWidth;
        final int videoH = videoHeight;
        
        final int width = r - l;
        final int height = b - t;
        
        // Nothing to fit here, so the surface fills the view. The stored offset fields describe
        // the whole view.
        if (width == 0 || height == 0 || videoW == 0 || videoH == 0) {
            surfaceLeft = 0;
            surfaceTop = 0;
            surfaceRight = width;
            surfaceBottom = height;
            surfaceView.layout(0, 0, width, height);
        } else {
            int layoutHeight = 0;
            int layoutWidth = 0;
            
            // Compares width/height with videoW/videoH by cross-multiplying, so no division is
            // needed: 1000x600 with 1920x1080 gives 1,080,000 against 1,152,000, so the else
            // branch runs and the height becomes 1000 × 1080 / 1920 = 562.
            if (width * videoH > height * videoW) {
                // too wide
                layoutWidth = height * videoW / videoH;
                layoutHeight = height;
            } else {
                // too tall
                layoutHeight = width * videoH / videoW;
                layoutWidth = width;
            }
            
            // Centers the fitted rectangle; in the 1000x600 example top = (600 - 562) / 2 = 19 and
            // bottom = 581, and truncation puts any odd spare pixel on the bottom or right.
            surfaceLeft = (width - layoutWidth) / 2;
            surfaceTop =  (height - layoutHeight) / 2;
            surfaceRight = surfaceLeft + layoutWidth;
            surfaceBottom = surfaceTop + layoutHeight;
            
            surfaceView.layout(surfaceLeft, surfaceTop, surfaceRight, surfaceBottom);
        }
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.surfaceCreated(holder);
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.surfaceChanged(holder, format, width, height);
        }
        
        // Asks for a new layout after every surface change, after the listener has run.
        requestLayout();
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.surfaceDestroyed(holder);
        }
    }
}

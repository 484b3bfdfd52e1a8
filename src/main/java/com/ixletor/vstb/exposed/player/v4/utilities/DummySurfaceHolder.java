/*
 * Implements SurfaceHolder around an optional caller-supplied Surface with a fixed frame rectangle
 * instead of a view. Canvas locking goes to the wrapped surface when one is set, and the sizing,
 * type, format and keep-screen-on setters do nothing. The owner drives the Callback lifecycle
 * through setSurface and setSurfaceChanged. The inner listener model relays each event to the
 * registered callbacks: destroyed for the old surface, then created and changed for the new one.
 */
package com.ixletor.vstb.exposed.player.v4.utilities;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixletor.core.config.exposed.ListenerModel;

/**
 * Support class that provides a non-functioning surface holder.
 *
 */
public class DummySurfaceHolder implements SurfaceHolder {

    //
    //Member Variables
    //
    private Surface surface = null;

    /**
     * getSurfaceFrame builds a new Rect from these edges on each call, so changing a returned Rect
     * does not move the holder's frame.
     */
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;
    /**
     * Reported in surfaceChanged; setFormat ignores its argument, so only setSurfaceChanged
     * replaces this value.
     */
    private int format = 0;

    private SurfaceCallbackListenerModel callbacks = new SurfaceCallbackListenerModel();

    //
    //Constructors
    //
    public DummySurfaceHolder(Surface surface) {
        // A zero frame reports width and height 0 until setSurfaceChanged sets a size.
        this(surface, new Rect(0, 0, 0, 0));
    }

    public DummySurfaceHolder(Surface surface, Rect rect) {
        this.surface = surface;

        // The rect must be non-null; its edges are copied, so later changes to the caller's Rect
        // have no effect.
        this.left = rect.left;
        this.top = rect.top;
        this.right = rect.right;
        this.bottom = rect.bottom;

        format = PixelFormat.RGBA_8888;
    }

    //
    //Public API
    //
    @Override
    public void addCallback(Callback callback) {
        callbacks.addListener(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        callbacks.removeListener(callback);
    }

    @Override
    public boolean isCreating() {
        // Creation is signalled synchronously inside setSurface, so no creation is ever in
        // progress.
        return false;
    }

    @Override
    public void setType(int type) {}

    @Override
    public void setFixedSize(int width, int height) {}

    @Override
    public void setSizeFromLayout() {}

    @Override
    public void setFormat(int format) {}

    @Override
    public void setKeepScreenOn(boolean screenOn) {}

    @Override
    public Canvas lockCanvas() {
        // Locks the whole frame; with the default zero frame the dirty region is empty.
        return lockCanvas(getSurfaceFrame());
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        Canvas canvas = null;
        // With no surface set this returns null, so callers must check before drawing.
        if (surface != null) {
            canvas = surface.lockCanvas(dirty);
        }

        return canvas;
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        if (surface != null) {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        // The old surface is reported destroyed before it is replaced. Passing null only destroys,
        // and passing the same surface again destroys and then recreates it.
        if (this.surface != null) {
            callbacks.surfaceDestroyed(this);
        }

        this.surface = surface;

        if (this.surface != null) {
            callbacks.surfaceCreated(this);
            // Size comes from the frame, e.g. Rect(0,0,1920,1080) reports 1920 by 1080.
            callbacks.surfaceChanged(this, format, getSurfaceFrame().width(), getSurfaceFrame().height());
        }
    }

    public void setSurfaceChanged(int format, int width, int height) {
        this.format = format;
        // The width and height become the right and bottom edges while left and top stay. With
        // left 10, setSurfaceChanged(f, 100, 50) passes 100 to the callbacks, but the frame width
        // becomes 90. This fires even when no surface is set.
        this.right = width;
        this.bottom = height;
        callbacks.surfaceChanged(this, this.format, this.right, this.bottom);
    }

    //
    //Inner Classes
    //
    private class SurfaceCallbackListenerModel extends ListenerModel<Callback> implements Callback {

        /**
         * Each method relays the event to every listener returned by getListeners, in the order
         * that call returns them.
         */
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            for (Callback callback : getListeners())
                callback.surfaceCreated(surfaceHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            for (Callback callback : getListeners())
                callback.surfaceChanged(surfaceHolder, format, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            for (Callback callback : getListeners())
                callback.surfaceDestroyed(surfaceHolder);
        }
    }
}

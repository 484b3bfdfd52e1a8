package com.ixletor.vstb.exposed.model.media;

/**
 * This class represents a video resolution. It defines the {@link #width} x {@link #height} 
 * of the video in pixels. 
 */
public class VideoResolution {
    private final int width;

    private final int height;

    /**
     * Constructs a custom resolution based on a width and height in pixels.
     * 
     * @param width
     *            Width in pixels
     * @param height
     *            Height in pixels
     */
    public VideoResolution(int width, int height) {
        // No validation is done: zero or negative sizes are stored as given.
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // For example, width 1920 and height 1080 give "1920x1080".
        return String.valueOf(width) + "x" + String.valueOf(height);
    }

}

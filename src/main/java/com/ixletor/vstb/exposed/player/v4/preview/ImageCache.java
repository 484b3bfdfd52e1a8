package com.ixletor.vstb.exposed.player.v4.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.LruCache;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;

import java.io.IOException;

/**
 * LRU store of encoded image bytes keyed by frame index. Decoding happens on each request, not on
 * insert.
 */
class ImageCache {

    private static final int BYTES_PER_KB = 1024;

    /**
     * Custom cache size divisor, used to calculate the total amount of runtime
     * memory available to the VM and what size we want the cache to take up.
     */
    private static final int CACHE_SIZE_DIVISOR = 8;

    private LruCache<Integer, byte[]> cache;

    ImageCache() {
        int maxMemoryKb = toKilobytes((int) Runtime.getRuntime().maxMemory());
        // The capacity is in KB, one eighth of the maximum heap: a 256 MB heap gives 32768 KB.
        int cacheSizeKb = maxMemoryKb / CACHE_SIZE_DIVISOR;

        cache = new LruCache<Integer, byte[]>(cacheSizeKb) {
            @Override
            protected int sizeOf(Integer key, byte[] value) {
                // Sizes are truncated to whole KB, so data under 1024 bytes counts as 0 toward the
                // limit.
                return toKilobytes(value.length);
            }
        };
    }

    private int toKilobytes(int sizeBytes) {
        return sizeBytes / BYTES_PER_KB;
    }

    /**
     * Stores frame image data at the provided index location.
     *
     * @param index frame index
     * @param data image data
     */
    void putFrame(int index, byte[] data) {
        // Putting an index that is already cached replaces its data.
        cache.put(index, data);
    }

    /**
     * @param index frame index
     * @return image data for frame at index, or null
     */
    byte[] getFrame(int index) {
        return cache.get(index);
    }

    /**
     * Returns a boolean indicating whether or not
     * the image cache currently contains data for
     * a frame at the provided index.
     *
     * @param index The index of the frame
     * @return True if the cache has a frame, false otherwise
     */
    boolean hasFrame(final int index) {
        return (getFrame(index) != null);
    }

    /**
     * Decodes a region from the frame at the provided index using the origin
     * and size. The decoded image is delivered to the UI thread via the
     * provided listener.
     *
     * @param frameIndex Index of the frame image, associated with an already
     *                   fetched frame
     * @param origin Top left corner of the region to decode
     * @param size Size of the region to decode
     * @param listener Callback listener for the decoded region
     */
    void decodeRegionAsync(final int frameIndex, final Point origin, final Point size, final FutureCallbackListener<Bitmap> listener) {
        // The decode runs on the executor, and the result always goes back through deliver, even
        // when it is null.
        CoreManager.aCore().getSerialThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap decodedImage = null;

                try {
                    byte[] data = getFrame(frameIndex);

                    // The entry may have been evicted since hasFrame was checked; the listener
                    // then receives null.
                    if (data != null) {
                        BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(data, 0, data.length, false);

                        // Right and bottom are exclusive: origin (160, 180) with size (160, 90)
                        // gives Rect(160, 180, 320, 270).
                        Rect rect = new Rect(origin.x, origin.y, origin.x + size.x, origin.y + size.y);
                        decodedImage = regionDecoder.decodeRegion(rect, null);

                        regionDecoder.recycle();
                    }
                } catch (IOException exception) {
                    // On IOException decodedImage stays null, and null is still delivered.
                    CoreManager.aLog();
                    new StringBuilder("Error decoding image data: ").append(exception);
                }

                deliver(listener, decodedImage);
            }
        });
    }

    /**
     * Decodes the frame at the provided index.
     * The decoded image is delivered to the UI thread via the
     * provided listener.
     *
     * @param index Index of the frame image, associated with an already
     *              fetched frame
     * @param listener Callback listener for the decoded frame
     */
    void decodeFrameAsync(final int index, final FutureCallbackListener<Bitmap> listener) {
        CoreManager.aCore().getSerialThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap decodedImage = null;

                byte[] data = getFrame(index);

                if (data != null) {
                    decodedImage = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                }

                deliver(listener, decodedImage);
            }
        });
    }

    private void deliver(final FutureCallbackListener<Bitmap> listener, final Bitmap data) {
        CoreManager.aCore().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // The request id is always null.
                listener.onComplete(null, data);
            }
        });
    }
}

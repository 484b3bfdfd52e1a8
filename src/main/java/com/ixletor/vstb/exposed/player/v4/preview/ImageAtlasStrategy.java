package com.ixletor.vstb.exposed.player.v4.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;

class ImageAtlasStrategy extends AbstractImageStrategy {

    ImageAtlasStrategy(Context context) {
        super();
        imageView = new ImageView(context);
    }

    @Override
    int indexForTime(long timeMs) {
        // With a 5×5 matrix and a 2000 ms interval, one atlas spans 50000 ms, so time 123000 falls
        // in atlas 2.
        return (int) (timeMs / configuration.getAtlasDuration());
    }

    /**
     * @param index
     *          current atlas index the time resides within
     * @param time
     *          consistent video time used for cell position
     */
    @Override
    void loadFrame(final int index, final long time) {
        // The cell comes from the time, not the index, so both must refer to the same atlas.
        Point position = cellPosition(time);
        Point size = configuration.getResolution();

        FutureCallbackListener<Bitmap> listener = new FutureCallbackListener<Bitmap>() {
            @Override
            public void onComplete(Object requestId, Bitmap decodedImage) {
                showBitmap(decodedImage, time);
            }
        };

        imageCache.decodeRegionAsync(index, position, size, listener);
    }

    /**
     * Helper method to determine the current cell position location for an atlas.
     * For cases where the cells don't fill the imageCache matrix or are unevenly
     * divisible by atlas resolution you will need additional context for the position
     * (ex: data from your provider)
     *
     * @return Position of an individual cell within a given atlas of images.
     */
    private Point cellPosition(long timeMs) {
        // normalize video time to atlas duration
        long offsetMs = timeMs % configuration.getAtlasDuration();

        // calculate cell index within atlas
        int cellIndex = (int) (offsetMs / configuration.getFrameInterval());

        // calculate x, y of cell index within atlas
        Point cellPosition = new Point();
        // Cells fill row by row. Continuing the example, offset 23000 ms is cell 11, column 1, row
        // 2; with 160×90 cells that is (160, 180).
        cellPosition.x = configuration.getResolution().x * (cellIndex % configuration.getAtlasMatrixSize().x);
        cellPosition.y = configuration.getResolution().y * (cellIndex / configuration.getAtlasMatrixSize().x);

        return cellPosition;
    }
}

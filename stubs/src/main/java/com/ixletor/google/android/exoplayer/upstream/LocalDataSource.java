// Part of the ExoPlayer stand-in (com.ixletor.google.android.exoplayer.upstream): reads file, asset
// and content URIs, as ExoPlayer's FileDataSource, AssetDataSource and ContentDataSource do.
package com.ixletor.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import com.ixletor.google.android.exoplayer.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LocalDataSource implements DataSource {

    private final Context context;
    private final TransferListener<? super DataSource> listener;
    private Uri uri;
    private InputStream inputStream;

    public LocalDataSource(Context context, TransferListener<? super DataSource> listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Whether this source reads the URI rather than a network data source. */
    public static boolean isLocal(Uri uri) {
        String scheme = uri.getScheme();
        return scheme == null || "file".equals(scheme) || "asset".equals(scheme) || "content".equals(scheme);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        String path = uri.getPath();
        // dataSpec.position and dataSpec.length are ignored, so reading always starts at byte 0
        // and a file returns its whole length; ExoPlayer's FileDataSource skips to the position
        // and returns the bytes that remain.
        long length = C.LENGTH_UNSET;
        if ("asset".equals(scheme) || (path != null && path.startsWith("/android_asset/"))) {
            String asset = path.startsWith("/android_asset/") ? path.substring(15) : path.substring(1);
            inputStream = context.getAssets().open(asset);
        } else if ("content".equals(scheme)) {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                throw new IOException("Could not open " + uri);
            }
        } else {
            File file = new File(path);
            inputStream = new FileInputStream(file);
            length = file.length();
        }
        if (listener != null) {
            listener.onTransferStart(this, dataSpec);
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = inputStream.read(buffer, offset, readLength);
        if (read > 0 && listener != null) {
            listener.onBytesTransferred(this, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        if (inputStream != null) {
            try {
                inputStream.close();
            } finally {
                inputStream = null;
                if (listener != null) {
                    listener.onTransferEnd(this);
                }
            }
        }
    }
}

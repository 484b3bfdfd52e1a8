// Stand-in for ExoPlayer's FilteringManifestParser, as repackaged under com.ixletor.google.android.exoplayer.offline.
// Parses with the given parser, then keeps only the keyed streams (all when there are no keys).
package com.ixletor.google.android.exoplayer.offline;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FilteringManifestParser<T extends FilterableManifest<T, K>, K> implements ParsingLoadable.Parser<T> {

    private final ParsingLoadable.Parser<T> parser;
    private final List<K> keys;

    public FilteringManifestParser(ParsingLoadable.Parser<T> parser, List<K> keys) {
        this.parser = parser;
        this.keys = keys;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        T manifest = parser.parse(uri, inputStream);
        return keys == null || keys.isEmpty() ? manifest : manifest.copy(keys);
    }
}

package com.Prilano.infras.view.loader;

import android.content.Context;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.b.m;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class OkHttpUrlLoader implements l {
    private final OkHttpClient client;


    @Override
    public final com.bumptech.glide.load.a.c_2 a(Object model, int width, int height) {
        return new OkHttpStreamFetcher(client, (com.bumptech.glide.load.b.d) model);
    }

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    /* Factory class for creating {@link OkHttpUrlLoader} that return {@link OkHttpStreamFetcher}s
     * using {@link OkHttpClient}.
     */

    public static class OkHttpUrlLoaderFactory implements m<com.bumptech.glide.load.b.d, InputStream> {
        private OkHttpClient client;

        private static volatile OkHttpClient sharedClient;

        private static OkHttpClient getSharedClient() {
            if (sharedClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (sharedClient == null) {
                        sharedClient = UnsafeOkHttpClient.createClient();
                    }
                }
            }
            return sharedClient;
        }

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public OkHttpUrlLoaderFactory() {
            this(getSharedClient());
        }

        /**
         * Constructor for a new Factory that runs requests using given client
         *
         * @param client this is typically an instance of {@code OkHttpClient}.
         */
        private OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public final l<com.bumptech.glide.load.b.d, InputStream> a(Context context, com.bumptech.glide.load.b.c_2 factories) {
            return new OkHttpUrlLoader(client);
        }

    }
}

/*
 * Registers a loader factory with Glide so that each GlideUrl is fetched as an InputStream through
 * OkHttp, while applyOptions leaves Glide's defaults unchanged.
 */
package com.Prilano.infras.view.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class UnsafeOkHttpGlideModule implements GlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
        // The no-argument factory shares one lazily created client across every loader it builds.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }

}

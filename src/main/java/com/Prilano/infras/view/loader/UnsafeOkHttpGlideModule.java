package com.Prilano.infras.view.loader;

import com.bumptech.glide.e_2;

import java.io.InputStream;

public class UnsafeOkHttpGlideModule implements com.bumptech.glide.e.a_2 {

    @Override
    public final void a(e_2 glide) {
        glide.a(com.bumptech.glide.load.b.d.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }

}

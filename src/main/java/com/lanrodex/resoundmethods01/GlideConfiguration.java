package com.lanrodex.resoundmethods01;

import android.content.Context;

import unnamed.ImageLoaderBuilder;
import unnamed.ImageDecodeFormat;
import unnamed.ImageConfigModule;

/**
 * Makes decoded images use full ARGB_8888 colour depth instead of a lower-memory format.
 */
public class GlideConfiguration implements ImageConfigModule {

    @Override
    public void configure(Context context, ImageLoaderBuilder builder) {

        builder.setDecodeFormat(ImageDecodeFormat.PREFER_ARGB_8888);

    }

}

/*
 * Glide module that asks Glide to decode bitmaps in full 32-bit ARGB_8888 and registers no extra
 * components.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule
{
    @Override
    public void applyOptions( Context context, GlideBuilder builder )
    {
        // Decode images at full 32-bit ARGB_8888 depth
        builder.setDecodeFormat( DecodeFormat.PREFER_ARGB_8888 );
    }

    /**
     * No custom loaders or decoders are added.
     */
    @Override
    public void registerComponents( Context context, Glide glide )
    {
    }
}

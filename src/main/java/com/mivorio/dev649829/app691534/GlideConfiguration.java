package com.mivorio.dev649829.app691534;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Changes only the decode format. Every other builder setting is left as it is.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a
{
    @Override
    public void a( GlideBuilder builder )
    {
        // Decode images at full 32-bit ARGB_8888 depth
        builder.setDecodeFormat( DecodeFormat.PREFER_ARGB_8888 );
    }
}

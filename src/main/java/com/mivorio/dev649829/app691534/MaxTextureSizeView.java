/*
 * A throwaway view that reads the hardware canvas's maximum bitmap width and height on its first
 * draw, stores them in the shared TextureSizeLimits, and then removes itself from its parent.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View
{
    public MaxTextureSizeView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        setWillNotDraw( false );
    }

    public MaxTextureSizeView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setWillNotDraw( false );
    }

    @Override
    public void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );

        // The maximum-bitmap getters exist on Canvas from API 14; a software canvas leaves the
        // stored limits as they were.
        if ( android.os.Build.VERSION.SDK_INT >= 14 ) {
            if ( canvas.isHardwareAccelerated() ) {
                // Update limits
                TextureSizeLimits.maxWidth = canvas.getMaximumBitmapWidth();
                TextureSizeLimits.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Don't draw our self anymore
        ((ViewGroup)getParent()).removeView( this );
        // The removal above assumes the parent is a ViewGroup; after it, the view no longer draws
        // or takes layout space.
        setWillNotDraw( true );
    }
}

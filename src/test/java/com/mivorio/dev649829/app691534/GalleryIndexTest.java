/*
 * Robolectric tests for the gallery's start-up and its index grid. The first checks that the
 * application is MivorioApplication and that the launcher intent opens Gallery110851 titled
 * "Gallery". The second waits for the grid's thumbnails to load and then samples the colour of
 * each one.
 */
package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
    @Test
    public void startBootsTheAppAndOpensTheLauncherActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MivorioApplication);
        assertNotNull(MivorioApplication.getAppResources());

        // The launcher intent comes from the manifest, so this step checks the manifest's launcher
        // entry as well.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Gallery110851.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Gallery110851.class, launch).setup().get();
        assertEquals("Gallery", activity.getTitle().toString());
    }

    @Test
    public void indexShowsAGridOfTheGalleryThumbnails() throws Exception {
        Gallery110851 activity = Robolectric.buildActivity(Gallery110851.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);

        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                instanceof MaxTextureSizeLinearLayout);
        // The default 320x470 screen: min(106, 156) = 106 gives 3.02 columns, so 4 of 80 px.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof SpacingDecoration);
        // There are four items, one for each colour checked below.
        assertEquals(4, grid.getAdapter().getItemCount());

        int[] colours = {0xC62828, 0x2E7D32, 0x1565C0, 0xFFB300};
        // Thumbnails load asynchronously. The test waits only for position 3 and then reads all
        // four.
        Screens.idleUntil(() -> thumbnail(grid, 3).getDrawable() != null);
        for (int i = 0; i < colours.length; i++) {
            ImageView thumbnail = thumbnail(grid, i);
            assertEquals(80, thumbnail.getLayoutParams().width);
            // The pixel is sampled at (10, 10), inside the image. It is compared with
            // Screens.isNear rather than for equality, and the hex value is the failure message.
            int pixel = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(10, 10);
            assertTrue(Integer.toHexString(pixel), Screens.isNear(colours[i], pixel));
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * works only for visible items.
     */
    static ImageView thumbnail(RecyclerView grid, int position) {
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }
}

/*
 * Robolectric tests for the photo viewer Gallery110851_Content: opening a photo from the index
 * grid, toggling captions across pages and across re-creation, going up, and paging. open builds a
 * viewer that starts at a given index_position. page reaches a page's view through the pager
 * adapter's fragmentRefs. That works only while the adapter still refers to the page's fragment.
 */
package com.mivorio.dev649829.app691534;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * The viewer reads its starting page from the index_position extra.
     */
    static ActivityController<Gallery110851_Content> open(int position) {
        Intent intent = new Intent().putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery110851_Content.class, intent).setup();
    }

    static View page(Gallery110851_Content viewer, int position) {
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static int captionVisibility(Gallery110851_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void aTappedThumbnailOpensItsPhotoWithTitleAndCaption() throws Exception {
        Gallery110851 index = Robolectric.buildActivity(Gallery110851.class).setup().get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // Robolectric records the started intent but does not launch it. The intent is therefore
        // passed by hand to a new viewer.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery110851_Content.class.getName(), started.getComponent().getClassName());
        Gallery110851_Content viewer = Robolectric.buildActivity(Gallery110851_Content.class, started).setup().get();

        // Position 2 is the blue photo.
        assertEquals(2, viewer.viewPager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A field of blue.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, captionVisibility(viewer, 2));
        PhotoView photo = (PhotoView) page.findViewById(R.id.photo);
        // The photo decodes asynchronously, so the test idles until its drawable arrives before
        // taking the screenshot.
        Screens.idleUntil(() -> photo.getDrawable() != null);
        // The photo fills the page's middle; the probe that draws with it stays out of the way.
        assertTrue(Screens.isNear(0x1565C0, Screens.screenshot(viewer).getPixel(160, 240)));
    }

    @Test
    public void theCaptionsItemTogglesEveryLivePageAndSurvivesRecreation() {
        ActivityController<Gallery110851_Content> controller = open(1);
        Gallery110851_Content viewer = controller.get();

        // Captions start visible, and this click hides them.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The page in view slides its panel out before it is gone.
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        // Idling for a second lets the slide-out finish. After that, all three live pages, 0 to 2,
        // have their captions gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int position = 0; position <= 2; position++) {
            assertEquals(View.GONE, captionVisibility(viewer, position));
        }

        // Re-creation keeps the hidden state, because each page keeps it in its fragment
        // arguments. Toggling again shows the captions on page 1 and on its neighbour, page 2.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, captionVisibility(viewer, 1));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 2));
    }

    @Test
    public void upReturnsToTheIndex() {
        Gallery110851_Content viewer = open(0).get();
        shadowOf(viewer).clickMenuItem(android.R.id.home);

        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery110851.class.getName(), up.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pagingRefreshesCaptionsWithinRangeAndTheStartStopsAtTheLastPage() {
        Gallery110851_Content viewer = open(0).get();
        ((PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(1).get()).setCaptionsVisible(false, false);
        viewer.viewPager.setCurrentItem(1);
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));

        // Index 99 is past the end, so the viewer stops at page 3, the last of the four.
        viewer = open(99).get();
        assertEquals(3, viewer.viewPager.getCurrentItem());
        // The page after the last one is out of range, and is left alone.
        viewer.onPageScrolled(3, 0f, 0);
    }
}

/*
 * Tests the thumbnail cache's asynchronous contract. A miss returns null and later calls back on
 * the main thread, and a hit returns the cached drawable with no callback. A missing asset never
 * calls back. Each test starts from a fresh cache and waits with Screens.idleUntil for decodes
 * that finish off the main thread.
 */
package com.mivorio.dev649829.app691534;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailCacheTest {
    private static final String FOLDER = "Gallery110851/gallery_691534_649829_110851/";

    private ThumbnailCache cache;
    private final List<String> delivered = new ArrayList<>();

    @Before
    public void newCache() {
        // getInstance hands out a shared instance, so clearing the static field makes each test
        // build its own cache with nothing left from earlier tests.
        ReflectionHelpers.setStaticField(ThumbnailCache.class, "instance", null);
        cache = ThumbnailCache.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreLimits() {
        // The limits are static fields, so a test that lowers them would otherwise shrink decodes
        // in later tests.
        TextureSizeLimits.maxWidth = 2048;
        TextureSizeLimits.maxHeight = 2048;
    }

    private ThumbnailCache.BitmapCallback recorder(String name) {
        return drawable -> {
            // Fails the callback if it runs anywhere but the main looper.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            delivered.add(name);
        };
    }

    @Test
    public void answersNullThenCallsBackOnTheMainThreadThenAnswersFromTheCache() throws Exception {
        BitmapDrawable[] decoded = new BitmapDrawable[1];
        assertNull(cache.getThumbnail(FOLDER + "red.jpg", drawable -> decoded[0] = drawable));
        Screens.idleUntil(() -> decoded[0] != null);
        assertEquals(320, decoded[0].getBitmap().getWidth());

        // A hit must return the very same drawable object; the sleep and idle then give any stray
        // callback time to arrive, and none may.
        assertSame(decoded[0], cache.getThumbnail(FOLDER + "red.jpg", recorder("again")));
        Thread.sleep(50);
        Screens.idleUntil(() -> true);
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void decodesWithinTheTextureSizeLimits() throws Exception {
        TextureSizeLimits.maxWidth = 100;
        TextureSizeLimits.maxHeight = 100;
        BitmapDrawable[] decoded = new BitmapDrawable[1];
        cache.getThumbnail(FOLDER + "green.jpg", drawable -> decoded[0] = drawable);
        Screens.idleUntil(() -> decoded[0] != null);
        // With both limits at 100, green.jpg must come back at 80 by 60.
        assertEquals(80, decoded[0].getBitmap().getWidth());
        assertEquals(60, decoded[0].getBitmap().getHeight());
    }

    @Test
    public void aMissingAssetIsNeverDelivered() throws Exception {
        assertNull(cache.getThumbnail(FOLDER + "missing.jpg", recorder("missing")));
        // Decodes run in order, so the missing asset is done once the next one arrives.
        cache.getThumbnail(FOLDER + "blue.jpg", recorder("blue"));
        Screens.idleUntil(() -> !delivered.isEmpty());
        assertEquals("[blue]", delivered.toString());
        // A missing asset is not remembered as cached, so asking again still answers null.
        assertNull(cache.getThumbnail(FOLDER + "missing.jpg", recorder("missing")));
    }
}

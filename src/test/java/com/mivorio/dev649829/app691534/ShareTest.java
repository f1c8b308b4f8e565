/*
 * Checks sharing of gallery photos and the content provider that serves those photos to other
 * apps. The share tests open the index or the viewer and pick a menu item. They then pop the
 * started chooser with chosen and check that the wrapped SEND intent points at the photo's
 * provider URI. The provider tests go through the application's ContentResolver and compare what
 * it returns with the raw asset bytes that asset and read produce. WallpaperTest also calls
 * contextItem, chosen and asset.
 */
package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Provider URI prefix made of the provider authority and the asset folder, so appending a file
     * name gives that photo's URI, as in ASSETS + "green.jpg".
     */
    static final String ASSETS = "content://com.mivorio.dev649829.app691534.provider.FileAssetProvider/"
            + "Gallery110851/gallery_691534_649829_110851/";

    /**
     * Builds a menu item carrying both a group and an id, the two values onContextItemSelected is
     * handed; in these tests group 3 leads to the share chooser and group 1 to the "Set as"
     * chooser.
     */
    static RoboMenuItem contextItem(int group, int id) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(group);
        return item;
    }

    /**
     * The intent that the activity last offered through a chooser with the title.
     */
    static Intent chosen(Activity activity, String title) {
        // getNextStartedActivity removes the intent it returns, so each call checks one start, and
        // two checks in a row need two starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual request in EXTRA_INTENT, and that inner intent is what the
        // callers check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertSharedPhoto(Activity activity, String file) {
        Intent send = chosen(activity, "Share using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(ASSETS + file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharesAPhotoFromTheIndexContextMenu() {
        Gallery110851 index = Robolectric.buildActivity(Gallery110851.class).setup().get();
        // On the index the item id picks the photo: across these tests ids 0 to 3 expect red,
        // green, blue and amber.
        index.onContextItemSelected(contextItem(3, 1));
        assertSharedPhoto(index, "green.jpg");
    }

    @Test
    public void sharesThePhotoInViewFromTheViewerMenus() {
        Gallery110851_Content viewer = PhotoViewerTest.open(3).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharedPhoto(viewer, "amber.jpg");

        // In the viewer the item id does not choose the photo: id 0 still shares amber.jpg, the
        // photo opened at position 3.
        viewer.onContextItemSelected(contextItem(3, 0));
        assertSharedPhoto(viewer, "amber.jpg");
    }

    @Test
    public void theProviderServesAnAssetToAReceivingApp() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(ASSETS + "red.jpg");
        byte[] asset = asset("red.jpg");

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // An existing asset reports four columns including _size, which must equal the asset's
            // byte length.
            assertEquals("[_display_name, _size, mime_type, _data]", Arrays.toString(cursor.getColumnNames()));
            cursor.moveToFirst();
            assertEquals("red.jpg", cursor.getString(0));
            assertEquals(asset.length, cursor.getLong(1));
            assertEquals("image/jpeg", cursor.getString(2));
            assertEquals("red.jpg", cursor.getString(3));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            assertArrayEquals(asset, read(fd.createInputStream()));
        }
        try (AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertArrayEquals(asset, read(fd.createInputStream()));
        }
    }

    @Test
    public void aMissingAssetHasNoSizeAndCannotBeOpened() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(ASSETS + "missing.jpg");

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // For a missing asset the query still answers, but without a _size column.
            assertEquals("[_display_name, mime_type, _data]", Arrays.toString(cursor.getColumnNames()));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Both open calls must throw FileNotFoundException with this exact message, so a
            // receiving app gets no stream.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }

    /**
     * The bytes of the gallery's asset with the file name.
     */
    static byte[] asset(String name) throws Exception {
        // Reads straight from the app's assets rather than through the provider, giving the bytes
        // the provider is compared against.
        return read(RuntimeEnvironment.getApplication().getAssets().open(
                "Gallery110851/gallery_691534_649829_110851/" + name));
    }

    static byte[] read(InputStream in) throws Exception {
        // Taking the argument into the try-with-resources closes the stream even when a read
        // throws.
        try (InputStream stream = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at the end of the stream and may fill less than the buffer, so
            // only n bytes are written each time.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

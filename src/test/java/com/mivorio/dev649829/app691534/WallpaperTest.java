/*
 * Tests setting a gallery photo as wallpaper from the index's context menu and from the viewer's
 * menus. With the storage permission granted, the photo is copied into the public Pictures folder
 * and offered through a "Set as" chooser whose data is a media store row. assertOfferedToSetAs
 * checks the copy's bytes, the chooser and that row together. Other tests cover the permission
 * request and its rationale dialog, the route taken when no app answers the chooser, and devices
 * that cannot set wallpaper.
 */
package com.mivorio.dev649829.app691534;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void legacyMediaStore() {
        // Runs before each test so that media store calls made by the app are answered inside the
        // test.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaProvider());
    }

    private static File copy(String name) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Copies land in a named subfolder of the public Pictures directory, and the tests look
        // them up there by file name.
        return new File(new File(pictures, "Vegeta Wallpaper"), name);
    }

    private void assertOfferedToSetAs(Activity activity, String copyName, String assetName, int row) throws Exception {
        // Reads the copy from disk first, so the check fails if the file was never written.
        assertArrayEquals(ShareTest.asset(assetName), Files.readAllBytes(copy(copyName).toPath()));
        Intent attach = ShareTest.chosen(activity, "Set as");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data must be the external images content URI with the row appended; for example, row
        // 1 gives EXTERNAL_CONTENT_URI + "/1".
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + row, attach.getData().toString());
    }

    @Test
    public void setsAPhotoFromTheIndexUnderANameNotYetTaken() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery110851 index = Robolectric.buildActivity(Gallery110851.class).setup().get();

        index.onContextItemSelected(ShareTest.contextItem(1, 2));
        // The first copy takes wallpaper.jpg and media row 1; the second, with that name taken,
        // becomes wallpaper1.jpg and row 2.
        assertOfferedToSetAs(index, "wallpaper.jpg", "blue.jpg", 1);
        index.onContextItemSelected(ShareTest.contextItem(1, 0));
        assertOfferedToSetAs(index, "wallpaper1.jpg", "red.jpg", 2);
    }

    @Test
    public void setsThePhotoInViewFromTheViewerMenus() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery110851_Content viewer = PhotoViewerTest.open(1).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // In the viewer both routes save the photo in view, green.jpg at position 1, whatever the
        // context item id.
        assertOfferedToSetAs(viewer, "wallpaper.jpg", "green.jpg", 1);
        viewer.onContextItemSelected(ShareTest.contextItem(1, 0));
        assertOfferedToSetAs(viewer, "wallpaper1.jpg", "green.jpg", 2);
    }

    @Test
    public void asksForStoragePermissionFirstAndSetsNothingWhenDenied() throws Exception {
        String[] permissions = {PERMISSION};
        Gallery110851_Content viewer = PhotoViewerTest.open(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Without the permission, choosing the menu item requests it with request code 2 instead
        // of saving anything.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        // When a rationale should be shown, the app first shows a dialog whose message is
        // file_save_permission_request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Gallery110851 index = Robolectric.buildActivity(Gallery110851.class).setup().get();
        index.onContextItemSelected(ShareTest.contextItem(1, 3));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Declining the dialog must lead to no permission request; idling runs anything the click
        // posted.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(index).getLastRequestedPermission());

        index.onContextItemSelected(ShareTest.contextItem(1, 3));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertArrayEquals(permissions, shadowOf(index).getLastRequestedPermission().requestedPermissions);
        // Clears the starts recorded so far, so the null check below sees only what the denied
        // results start.
        shadowOf(index).clearNextStartedActivities();

        index.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Both a denial and an empty result array must leave nothing started and no copy written.
        index.onRequestPermissionsResult(2, permissions, new int[0]);
        assertNull(shadowOf(index).getNextStartedActivity());
        assertFalse(copy("wallpaper.jpg").exists());

        shadowOf(app).grantPermissions(PERMISSION);
        // Once granted, a result with code 2 carries on with the save for item 3, amber.jpg,
        // without the item being chosen again.
        index.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOfferedToSetAs(index, "wallpaper.jpg", "amber.jpg", 1);
    }

    @Test
    public void withoutAnAppForTheChooserTheFallbackAppOrWallpaperManagerSetsIt() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the chooser cannot start and the app must set the wallpaper another way.
        shadowOf(app).checkActivities(true);
        Gallery110851 index = Robolectric.buildActivity(Gallery110851.class).setup().get();

        index.onContextItemSelected(ShareTest.contextItem(1, 0));
        // Here that other way is WallpaperManager, which must now hold a system wallpaper bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The system tells of the change; only the first change after this screen set it shows.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers both broadcasts before the toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        ComponentName picker = new ComponentName("org.example.picker", "org.example.picker.Pick");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The picker declares ACTION_SET_WALLPAPER with the default category, which an implicit
        // start needs in order to match it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery110851_Content viewer = PhotoViewerTest.open(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // With that picker present, the viewer's next started activity must be an
        // ACTION_SET_WALLPAPER intent.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void aDeviceWhereWallpaperCannotBeSetOffersNoWallpaperItem() {
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // With wallpaper unsupported, a grid item's context menu must keep only one item, the
        // group 3 share item.
        shadowOf(manager).setIsWallpaperSupported(false);
        Gallery110851 index = Robolectric.buildActivity(Gallery110851.class).setup().get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        grid.findViewHolderForAdapterPosition(0).itemView.createContextMenu(menu);
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());

        shadowOf(manager).setIsWallpaperSupported(true);
        // Supported but not allowed also drops the wallpaper item, here from the viewer's options
        // menu, while the captions item stays.
        shadowOf(manager).setIsSetWallpaperAllowed(false);
        Gallery110851_Content viewer = PhotoViewerTest.open(0).get();
        RoboMenu options = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(options);
        assertNull(options.findItem(R.id.set_as_wallpaper));
        assertNotNull(options.findItem(R.id.captions));
    }
}

/*
 * Finds the launcher activity through the package manager's launch intent rather than a fixed
 * class, and builds it with that intent. It then runs the main looper until every grid child on
 * screen shows a thumbnail. Only after that does it draw the window with Screens.screenshot, so
 * the PNG holds decoded thumbnails rather than empty cells.
 */
package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host: it boots the app from the manifest, opens the
 * manifest's launcher activity, prints what the screen shows and writes a screenshot to
 * target/screenshot.png. Not a test: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity, before
        // any build is tried.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Counts only children laid out on screen, so the wait ends once those are drawn, and ends
        // at once if the grid has no children.
        Screens.idleUntil(() -> drawn(grid) == grid.getChildCount());

        Bitmap bitmap = Screens.screenshot(activity);
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName() + ", title \"" + activity.getTitle() + "\"");
        // The second number counts every adapter item, so it can exceed the first when some items
        // have no child view on screen.
        System.out.println("Thumbnails drawn: " + drawn(grid) + " of " + grid.getAdapter().getItemCount());
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Expects each child to hold a view with id thumbnail that is an ImageView; a child without
     * one throws a NullPointerException.
     */
    private static int drawn(RecyclerView grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() != null) {
                count++;
            }
        }
        return count;
    }
}

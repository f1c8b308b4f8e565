/*
 * Robolectric tests for the dashboard's options menu and action bar. They run against small
 * subclasses of DashboardActivity that fix its two hooks. One test builds the menu and drives
 * share, about and Up through it. The other compares a dashboard that shows its action bar with
 * one whose hook hides it.
 */
package com.mivorio.dev649829.app691534;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Keeps the action bar shown and reports a content ad, so the menu test runs with the bar
     * present.
     */
    public static class Dashboard extends DashboardActivity {
        @Override
        protected boolean isActionBarHidden() {
            return false;
        }

        @Override
        protected boolean hasContentAd() {
            return true;
        }
    }

    /**
     * Differs from Dashboard only in hiding the action bar.
     */
    public static class BarlessDashboard extends Dashboard {
        @Override
        protected boolean isActionBarHidden() {
            return true;
        }
    }

    @Test
    public void theMenuSharesTheAppShowsAboutAndGoesUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Up has somewhere to go only when the package manager records a parent for the activity,
        // so the test registers one before the activity is built.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, Dashboard.class))
                .parentActivityName = Gallery110851.class.getName();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();

        RoboMenu menu = new RoboMenu(dashboard);
        dashboard.onCreateOptionsMenu(menu);
        // The menu order is checked: About first, then Share.
        assertEquals(R.id.about, menu.getItem(0).getItemId());
        assertEquals(R.id.share, menu.getItem(1).getItemId());

        shadowOf(dashboard).clickMenuItem(R.id.share);
        // The share item starts a chooser titled "Share using", and the send intent is taken from
        // inside it.
        Intent send = ShareTest.chosen(dashboard, "Share using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        shadowOf(dashboard).clickMenuItem(R.id.about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals(app.getString(R.string.about_message),
                ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        // Home must start the registered parent and leave the dashboard finishing.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertEquals(Gallery110851.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theActionBarHidesWhereTheDashboardSaysSo() {
        assertTrue(Robolectric.buildActivity(Dashboard.class).setup().get().getSupportActionBar().isShowing());
        assertFalse(Robolectric.buildActivity(BarlessDashboard.class).setup().get().getSupportActionBar().isShowing());
    }
}

/*
 * Base class for the app's screens. setupActivity calls setupViews, which sets the layout and then
 * the title, and only after that turns on the Up arrow. Menu selections go to NavigationHelper
 * first, and the framework handles an item only when that returns false. Every flag hook answers
 * false here, so a subclass opts in by overriding it.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. Subclasses set their content and title through the hooks below.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    protected boolean isHomeActivity() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected boolean isOptionEnabled() {
        return false;
    }

    protected boolean isAdEnabled() {
        return false;
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String[] getPageNames() {
        return getActivityClasses();
    }

    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    protected void setContentLayout() {
    }

    protected void setupViews() {
        setContentLayout();
        setTitle(getActivityTitle());
    }

    protected void setupActivity() {
        setupViews();

        ActionBar bar = getSupportActionBar();
        // A theme with no action bar gives null, which is skipped. The Up arrow is shown only on
        // content screens.
        if (bar != null && isContentActivity()) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return NavigationHelper.onOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether a named option is on; "none" names no option.
     */
    static class OptionChecker {
        boolean isEnabled(Context context, String name) {
            // Null, empty and "none" all count as off, and any other name counts as on. The
            // context is not read, so this answer does not depend on the device or the settings.
            return name != null && !name.isEmpty() && !"none".equals(name);
        }
    }

    static class AdHelper extends OptionChecker {
    }
}

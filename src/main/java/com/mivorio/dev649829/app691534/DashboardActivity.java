/*
 * Base activity for dashboard screens. Subclasses decide whether the action bar is hidden and
 * whether a content ad is shown. onCreate hides the bar or works out which configured page this
 * activity is, then loads ads. The options menu adds a share action handled here. Other menu items
 * go first to NavigationHelper and then to the superclass.
 */
package com.mivorio.dev649829.app691534;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressWarnings("WeakerAccess")
public abstract class DashboardActivity extends MivorioActivity {
    /**
     * Index of this activity in getPageNames(), or -1 if it is unresolved or not listed.
     */
    int pageIndex = -1;
    private ImageView backgroundImage;

    public DashboardActivity() {
    }

    protected abstract boolean isActionBarHidden();

    protected abstract boolean hasContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A hidden action bar skips the page lookup, so pageIndex then keeps its previous value.
        if (isActionBarHidden()) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        } else {
            // Matches the full class name against the package name plus each page name. For
            // example, package "com.x" and page "Home" match class "com.x.Home". The first match
            // wins, and no match leaves -1.
            if (pageIndex == -1) {
                String[] pageNames = getPageNames();
                String className = this.getClass().getName();
                String prefixName = this.getPackageName() + ".";
                int matchIndex = -1;
                for (int i = 0, c = pageNames.length; i < c; i++) {
                    if (className.equals(prefixName + pageNames[i])) {
                        matchIndex = i;
                        break;
                    }
                }
                pageIndex = matchIndex;
            }
        }

        if (hasContentAd()) {
            AdManager.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }

        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();

        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the inflated menu, so it appears after the XML items. Its id is
        // handled in onOptionsItemSelected.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so the share case reports the event as consumed. Other items count as
        // consumed only if NavigationHelper handles them or the superclass returns true.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.share:
                startActivity(ShareHelper.createShareIntent(this));
                break;
            default:
                if(!NavigationHelper.onOptionsItemSelected(this, item)) {
                   result = super.onOptionsItemSelected(item);
                }
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

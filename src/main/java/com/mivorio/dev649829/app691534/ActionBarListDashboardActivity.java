/*
 * Abstract base that combines the dashboard activity with list-item click handling.
 */
package com.mivorio.dev649829.app691534;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}

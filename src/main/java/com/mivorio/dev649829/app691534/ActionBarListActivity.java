/*
 * Abstract base that combines the app's base activity with list-item click handling.
 */
package com.mivorio.dev649829.app691534;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {
}

/*
 * Preference fragment whose onCreatePreferences adds nothing, so it shows an empty preference
 * screen.
 */
package com.mivorio.dev649829.app691534;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    public MivorioPreferencesFragment() {}

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {}
}

/*
 * A ViewHandler stub that does nothing. isActive, handleView and handleGroup all return false
 * whatever they are given, and getPriority returns 0.
 */
package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledMenuHandler extends ViewHandler {
    @Override
    protected boolean isActive() {
        return false;
    }

    @Override
    protected boolean handleView(Activity context, View view) {
        return false;
    }

    @Override
    public boolean handleGroup(Activity context, ViewGroup group, int depth) {
        return false;
    }

    @Override
    protected int getPriority() {
        return 0;
    }
}

package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Handles views of a screen; handlers with a higher priority go first.
 */
public abstract class ViewHandler {
    protected abstract boolean isActive();

    protected abstract boolean handleView(Activity context, View view);

    public abstract boolean handleGroup(Activity context, ViewGroup group, int depth);

    protected abstract int getPriority();
}

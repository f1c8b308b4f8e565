/*
 * Base for interstitial ad helpers that hold a caller's action until a moment chosen by the
 * subclass's getAdState: immediately, after the load request, when the ad closes, or when it
 * closes or fails. showAd stores the action and starts loading, and the subclass reports the
 * outcome through onAdClosed or onAdFailed. Each path may run the action and then calls
 * AdManager.onInterstitialFinished. The class also holds static audio state that is updated by a
 * nested broadcast receiver.
 */
package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
    private Runnable pendingAction;
    boolean enabled = true;

    /**
     * The action is cleared after it runs, so each one passed to showAd runs at most once across
     * all the paths.
     */
    private void runPendingAction()
    {
        if ( pendingAction != null ) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public final boolean showAd( Runnable pendingAction )
    {
        boolean rv = false;

        this.pendingAction = pendingAction;
        if ( getAdState() == AdActionMode.IMMEDIATE ) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        rv = loadAd();
        // A failed load runs the action at once whatever the mode, so the caller is not left
        // waiting for a close or failure callback.
        if ( !rv || getAdState() == AdActionMode.AFTER_REQUEST ) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        return rv;
    }

    protected abstract boolean canShowAd( Activity activity );
    protected void onAdReady( Activity activity ) {}
    protected abstract boolean loadAd();
    protected abstract boolean isAdLoaded();

    /**
     * In the ON_CLOSE modes the action runs here; AdManager is notified in every mode.
     */
    protected final void onAdClosed()
    {
        if ( getAdState() == AdActionMode.ON_CLOSE ||
             getAdState() == AdActionMode.ON_CLOSE_OR_FAILURE ) {
            runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    /**
     * Runs the action only in ON_CLOSE_OR_FAILURE; in plain ON_CLOSE a failure leaves it pending.
     */
    protected final void onAdFailed()
    {
        if ( getAdState() == AdActionMode.ON_CLOSE_OR_FAILURE ) {
            runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    protected abstract int getAdState();

    static Context appContext;

    static AudioItem lastAudioItem;
    static boolean audioPaused;

    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            if ( intent != null && "".equals( intent.getAction() ) ) {
                switch ( AudioService.State.valueOf( intent.getStringExtra( "" ) ) ) {
                    case Paused:
                        // Only the first paused report after audioPaused is set is recorded,
                        // because the flag is cleared here.
                        if ( audioPaused ) {
                            lastAudioItem = intent.getParcelableExtra( "" );
                            audioPaused = false;
                        }
                } // switch
            }
        }
    };

    static AudioServiceReceiver audioReceiver;
}

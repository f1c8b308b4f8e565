/*
 * Tests custom views and helpers outside any app screen, all built on one plain Activity.
 * AspectRatioImageView is measured with a 100 by 50 image under exact specs.
 * ColumnGridLayoutManager is handed its RecyclerView through recyclerRef. The interstitial helper
 * is driven through a subclass whose ad state and load result are fixed. The audio receiver is fed
 * a broadcast directly, with its static fields set beforehand.
 */
package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Measures an AspectRatioImageView showing a 100x50 image within the given bounds. */
    private static int[] measure(AspectRatioImageView view, int width, int height) {
        // The image is 2 to 1, so each expected size keeps the width twice the height.
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * ancestorAndRatios is either empty or exactly an ancestor id, a width ratio and a height
     * ratio, in that order; one or two values throw ArrayIndexOutOfBoundsException.
     */
    private AspectRatioImageView ratioView(String fit, String... ancestorAndRatios) {
        org.robolectric.android.AttributeSetBuilder attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fitRatio, fit);
        if (ancestorAndRatios.length > 0) {
            attributes.addAttribute(R.attr.ratioAncestor, ancestorAndRatios[0])
                    .addAttribute(R.attr.widthRatio, ancestorAndRatios[1])
                    .addAttribute(R.attr.heightRatio, ancestorAndRatios[2]);
        }
        return new AspectRatioImageView(activity, attributes.build());
    }

    @Test
    public void aspectRatioImageViewFitsItsImageToTheBoundsItIsToldTo() {
        // Fitting both, 300 by 300 gives 300 by 150; fitting width, 200 wide gives 200 by 100
        // despite 300 of height; fitting height, 100 high gives 200 by 100 inside 300 of width.
        assertEquals("[300, 150]", java.util.Arrays.toString(measure(ratioView("width|height"), 300, 300)));
        assertEquals("[200, 100]", java.util.Arrays.toString(measure(ratioView("width"), 200, 300)));
        assertEquals("[200, 100]", java.util.Arrays.toString(measure(ratioView("height"), 300, 100)));

        // Half of a 400 px wide ancestor caps the width at 200.
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.recycler);
        // The ancestor's 400 px width comes from these layout params, and the 0.5 width ratio
        // turns it into a cap of 200, below the 300 offered.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        AspectRatioImageView capped = ratioView("width|height", "@id/recycler", "0.5", "1.0");
        ancestor.addView(capped);
        assertEquals("[200, 100]", java.util.Arrays.toString(measure(capped, 300, 300)));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1200dp-h800dp")
    public void columnGridLayoutManagerPicksColumnsNearestTheScreenOnATabletOnceLaidOut() {
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(manager);
        // Set directly so the manager can reach its RecyclerView without the view being attached
        // to a window.
        manager.recyclerRef = new WeakReference<>(recycler);

        // Before layout the count stays, until the first layout.
        assertEquals(3, manager.computeSpanCount(3));
        // Layout gives the RecyclerView its 1600 px width, and the global layout dispatch is what
        // lets the manager choose a new count.
        recycler.layout(0, 0, 1600, 100);
        recycler.getViewTreeObserver().dispatchOnGlobalLayout();
        // A column of 1600 / 4 = 400 px is nearest a third of the 1200 px screen.
        assertEquals(4, manager.getSpanCount());
    }

    @Test
    public void columnGridLayoutManagerKeepsTheCountOnAPhone() {
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        RecyclerView recycler = new RecyclerView(activity);
        // Same 1600 px width as the tablet test but under default qualifiers, so only the screen
        // differs and the count stays 3.
        recycler.layout(0, 0, 1600, 100);
        manager.recyclerRef = new WeakReference<>(recycler);
        assertEquals(3, manager.computeSpanCount(3));
    }

    @Test
    public void tintableImageViewTintsForItsStateAgainWhenTheStateChanges() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tintColor, "@android:color/primary_text_light").build();
        TintableImageView view = new TintableImageView(activity, attributes);
        // The tint is a PorterDuffColorFilter, and comparing its colour before and after
        // setEnabled(false) shows the colour was looked up again for the new state.
        int enabled = ((PorterDuffColorFilter) view.getColorFilter()).getColor();
        view.setEnabled(false);
        int disabled = ((PorterDuffColorFilter) view.getColorFilter()).getColor();
        assertNotEquals(enabled, disabled);
    }

    private static final class Helper extends InterstitialHelperBase {
        /**
         * mode is returned as the ad state, and loads answers both loadAd and isAdLoaded, so a
         * helper either loads at once or never loads.
         */
        private final int mode;
        private final boolean loads;

        Helper(int mode, boolean loads) {
            this.mode = mode;
            this.loads = loads;
        }

        @Override
        protected boolean canShowAd(Activity activity) {
            // Always true, so showAd is never held back by the activity check.
            return true;
        }

        @Override
        protected boolean loadAd() {
            return loads;
        }

        @Override
        protected boolean isAdLoaded() {
            return loads;
        }

        @Override
        protected int getAdState() {
            return mode;
        }
    }

    @Test
    public void interstitialHelperRunsThePendingActionOnceWhereItsModeSays() {
        // runs counts how often the action has run, and each expectation below is the running
        // total.
        int[] runs = new int[1];
        Runnable action = () -> runs[0]++;

        // IMMEDIATE and AFTER_REQUEST both run the action inside showAd, giving totals of 1 and
        // then 2.
        new Helper(AdActionMode.IMMEDIATE, true).showAd(action);
        assertEquals(1, runs[0]);
        new Helper(AdActionMode.AFTER_REQUEST, true).showAd(action);
        assertEquals(2, runs[0]);

        Helper onClose = new Helper(AdActionMode.ON_CLOSE, true);
        onClose.showAd(action);
        // In ON_CLOSE mode a failure leaves the action waiting (still 2), the first close runs it
        // (3), and the second close finds nothing pending (still 3).
        onClose.onAdFailed();
        assertEquals(2, runs[0]);
        onClose.onAdClosed();
        onClose.onAdClosed();
        assertEquals(3, runs[0]);

        Helper onFailure = new Helper(AdActionMode.ON_CLOSE_OR_FAILURE, true);
        onFailure.showAd(action);
        assertEquals(3, runs[0]);
        // ON_CLOSE_OR_FAILURE keeps waiting through showAd (3) and runs on the failure (4).
        onFailure.onAdFailed();
        assertEquals(4, runs[0]);

        // A load that fails runs the action instead of leaving it waiting for a close.
        assertFalse(new Helper(AdActionMode.ON_CLOSE, false).showAd(action));
        assertEquals(5, runs[0]);
    }

    @Test
    public void audioServiceReceiverKeepsThePausedItemOnlyWhileAPauseIsAwaited() {
        // An item read from an empty Parcel, used only as a marker to see whether the receiver
        // replaces lastAudioItem.
        AudioItem kept = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.lastAudioItem = kept;
        InterstitialHelperBase.audioPaused = false;
        // Carries the name of the Paused state as the broadcast's payload.
        Intent paused = new Intent("").putExtra("", AudioService.State.Paused.name());
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();

        // With audioPaused false, a Paused broadcast must leave the kept item in place.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(kept, InterstitialHelperBase.lastAudioItem);

        // With a pause awaited, the same broadcast replaces lastAudioItem and clears the flag.
        InterstitialHelperBase.audioPaused = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertNotSame(kept, InterstitialHelperBase.lastAudioItem);
        assertFalse(InterstitialHelperBase.audioPaused);
    }
}

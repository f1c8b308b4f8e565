/*
 * Robolectric tests for the palette pipeline: decoding an image or a stored palette into a
 * Palette, encoding a palette to a stream, the PaletteTarget that hands palettes to a callback,
 * and the Glide options. Test images are PNG stripes built in memory. They run through
 * PaletteBitmapDecoder, which pairs PaletteStreamDecoder with a plain BitmapFactory decoder. A
 * stored palette is fed back through that same decoder, so a single decoder must read both forms.
 */
package com.mivorio.dev649829.app691534;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    /**
     * The targets in the order a decoded Palette is expected to return them.
     */
    private static final List<Target> TARGETS = Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND,
            PaletteTargets.THIRD, PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH,
            PaletteTargets.SEVENTH, PaletteTargets.EIGHTH);

    /** Decodes an image stream, where Glide would hand its own decoder in. */
    private static final ResourceDecoder<InputStream, Bitmap> BITMAPS =
            new ResourceDecoder<InputStream, Bitmap>() {
                @Override
                public Resource<Bitmap> decode(InputStream source, int width, int height) {
                    return new SimpleResource<>(BitmapFactory.decodeStream(source));
                }

                @Override
                public String getId() {
                    return "bitmaps";
                }
            };

    /**
     * This one decoder is given both PNG bytes and encoded palette bytes.
     */
    private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new PaletteStreamDecoder(), BITMAPS);

    /** A PNG of equal stripes, one a colour. */
    private static InputStream image(int... colours) {
        // Each colour gets a 10-by-10 block, and column x takes colours[x / 10]. Three colours
        // give a 30-by-10 image with columns 0–9, 10–19 and 20–29.
        Bitmap bitmap = Bitmap.createBitmap(10 * colours.length, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < 10; y++) {
                bitmap.setPixel(x, y, colours[x / 10]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so decoding gives back exactly the colours that were set.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    private Palette palette(InputStream stream) throws IOException {
        // The BITMAPS decoder ignores the width and height passed here.
        return decoder.decode(stream, 0, 0).get();
    }

    @Test
    public void aStoredPaletteReadsBackWithTheSameSwatchesAndTheSharedTargets() throws Exception {
        // One red stripe and two blue stripes hold two distinct colours, so two swatches are
        // expected.
        Palette palette = palette(image(0xFFC62828, 0xFF1565C0, 0xFF1565C0));
        assertEquals(TARGETS, palette.getTargets());
        assertEquals(2, palette.getSwatches().size());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteStreamEncoder(new PaletteFileEncoder()).encode(new SimpleResource<>(palette), out));
        // The first encoded byte is checked to be 0.
        assertEquals(0, out.toByteArray()[0]);

        // Reading the stored bytes back must give equal swatches and the very same Target objects,
        // not copies.
        Palette read = palette(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(palette.getSwatches(), read.getSwatches());
        for (int i = 0; i < TARGETS.size(); i++) {
            assertSame(TARGETS.get(i), read.getTargets().get(i));
        }
    }

    @Test
    public void aBlackAndWhiteImageStillGetsItsSwatches() throws Exception {
        // Black and white each yield a swatch, so two stripes give two swatches.
        assertEquals(2, palette(image(0xFF000000, 0xFFFFFFFF)).getSwatches().size());
    }

    @Test
    public void anEncoderWhoseStreamFailsAnswersFalse() throws Exception {
        // This stream fails on every write. Both the stream encoder and the file encoder must
        // answer false rather than throw.
        OutputStream failing = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("full");
            }
        };
        SimpleResource<Palette> palette = new SimpleResource<>(palette(image(0xFFC62828)));
        assertFalse(new PaletteStreamEncoder(new PaletteFileEncoder()).encode(palette, failing));
        assertFalse(new PaletteFileEncoder().encode(palette, failing));
    }

    @Test
    public void paletteTargetChecksItsSizeAndDeliversUntilItsCallbackIsCleared() throws Exception {
        List<Palette> delivered = new ArrayList<>();
        // delivered collects every palette passed to the callback.
        PaletteTarget target = new PaletteTarget(delivered::add);
        int[] size = new int[2];
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // A target built without a size reports Integer.MIN_VALUE for both dimensions, the value
        // of Glide's SIZE_ORIGINAL.
        assertEquals(Integer.MIN_VALUE, size[0]);
        assertEquals(Integer.MIN_VALUE, size[1]);

        // The sized constructor is not public, so it is reached by reflection. It is given width
        // 0, which is invalid.
        PaletteTarget zeroWide = ReflectionHelpers.callConstructor(PaletteTarget.class,
                ClassParameter.from(PaletteCallback.class, (PaletteCallback) delivered::add),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 10));
        // getSize must throw before it calls its callback; reaching the callback fails the test.
        try {
            zeroWide.getSize((width, height) -> fail());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: 0"
                    + " and height: 10, either provide dimensions in the constructor or call override()", e.getMessage());
        }

        Palette palette = palette(image(0xFFC62828));
        target.onResourceReady(palette, null);
        // Clearing the callback stops delivery. The second onResourceReady adds nothing, leaving
        // only the first palette.
        target.callback = null;
        target.onResourceReady(palette, null);
        assertEquals(1, delivered.size());
        assertSame(palette, delivered.get(0));
    }

    @Test
    public void glideConfigurationDecodesAtFullDepth() {
        GlideBuilder builder = new GlideBuilder(RuntimeEnvironment.getApplication());
        new GlideConfiguration().applyOptions(RuntimeEnvironment.getApplication(), builder);
        // The builder keeps the format in a private field, so the test reads it by reflection.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(builder, "decodeFormat"));
    }
}

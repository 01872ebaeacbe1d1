/*
 * Tests the palette cache's two codecs. A PaletteEncoder wrapping an object-stream encoder writes
 * a palette, and a PaletteBitmapDecoder reads back either such a stored entry or plain image
 * bytes. For image bytes it is expected to decode a bitmap through Glide's StreamBitmapDecoder and
 * derive a palette from it. Results are compared either as lists of hex colour plus population, or
 * by whether a swatch lies within 8 per channel of a colour.
 */
package com.ixlerel.dev498386.app727275;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The palette cache coder: stored palettes round-trip, images are turned into palettes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteCoderTest {

    /**
     * The stored-palette reader is given first and the bitmap decoder second. BitmapPoolAdapter
     * pools nothing, so every decoded bitmap is a new allocation.
     */
    private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(
            new ObjectStreamPaletteDecoder(), new StreamBitmapDecoder(new BitmapPoolAdapter()));

    private Palette decode(byte[] bytes) throws IOException {
        // The 100 x 100 target size is passed through to the decoder, and get() unwraps the
        // resource to the Palette.
        return (Palette) decoder.decode(new ByteArrayInputStream(bytes), 100, 100).get();
    }

    private static byte[] png(int... colors) {
        // Each colour becomes a 10 x 10 block placed side by side, so three colours give a 30 x 10
        // image.
        Bitmap bitmap = Bitmap.createBitmap(10 * colors.length, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(10 * i, 0, 10 * i + 10, 10, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so each block's colour survives the round trip exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static List<String> swatches(Palette palette) {
        List<String> out = new ArrayList<>();
        for (Palette.Swatch s : palette.getSwatches()) {
            // Pairing colour with population catches both a changed colour and a changed count.
            // Because the result is a list, swatch order matters too.
            out.add(Integer.toHexString(s.getRgb()) + "x" + s.getPopulation());
        }
        return out;
    }

    private static boolean hasColorNear(Palette palette, int color) {
        for (Palette.Swatch s : palette.getSwatches()) {
            int rgb = s.getRgb();
            // A tolerance of 8 per channel leaves room for the quantisation done while building a
            // palette.
            if (Math.abs(Color.red(rgb) - Color.red(color)) <= 8
                    && Math.abs(Color.green(rgb) - Color.green(color)) <= 8
                    && Math.abs(Color.blue(rgb) - Color.blue(color)) <= 8) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void storedPaletteReadsBackWithTheSameSwatches() throws IOException {
        Palette palette = Palette.from(Arrays.asList(
                new Palette.Swatch(0xFF3366CC, 120), new Palette.Swatch(0xFFCC3300, 45)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // encode is expected to return true on success before the bytes are read back.
        assertTrue(new PaletteEncoder(new ObjectStreamPaletteEncoder())
                .encode(new SimpleResource<>(palette), out));

        assertEquals(swatches(palette), swatches(decode(out.toByteArray())));
    }

    @Test
    public void imageGivesItsColoursWithoutFilteredOnes() throws IOException {
        int darkRed = 0xFFB00000;
        int blue = 0xFF0000B0;

        // Three blocks: dark red, blue and white.
        Palette palette = decode(png(darkRed, blue, Color.WHITE));

        assertTrue(swatches(palette).toString(), hasColorNear(palette, darkRed));
        assertTrue(swatches(palette).toString(), hasColorNear(palette, blue));
        // White is expected to be dropped by the palette's filter.
        assertFalse("white is filtered", hasColorNear(palette, Color.WHITE));
    }

    @Test
    public void imageOfOnlyFilteredColoursStillGivesAPalette() throws IOException {
        // Both colours are expected to be filtered, yet the decoder must still return swatches
        // rather than an empty palette.
        Palette palette = decode(png(Color.BLACK, Color.WHITE));

        assertFalse(palette.getSwatches().isEmpty());
    }

    @Test
    public void markedButCorruptEntryThrowsIOException() {
        try {
            // These eight bytes are expected to get past the marker check and then fail in the
            // stored-entry reader, so the error surfaces as IOException.
            decode(new byte[] {0, 1, 2, 3, 4, 5, 6, 7});
            fail("expected IOException");
        } catch (IOException expected) {
            // the stored-entry reader rejects the bytes after the marker
        }
    }
}

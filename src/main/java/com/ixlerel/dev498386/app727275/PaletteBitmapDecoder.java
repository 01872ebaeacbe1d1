/*
 * Glide decoder that produces a Palette from a stream in one of two forms, told apart by peeking
 * at the first byte. A leading 0 marks a raw palette as PaletteEncoder writes it; the marker is
 * consumed and the rest goes to paletteDecoder. Any other first byte is treated as an image:
 * bitmapDecoder decodes it at the requested size, a palette is generated from the bitmap, and the
 * bitmap resource is then recycled.
 */
package com.ixlerel.dev498386.app727275;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("all")
public class PaletteBitmapDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decode(InputStream source, int width, int height)
            throws IOException {
        // Peeking needs mark and reset, so a stream without them is wrapped in a
        // BufferedInputStream, which supports both.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        if (!source.markSupported())
            throw new IllegalArgumentException("Cannot peek");

        // Type of input: 0 - raw palette (nothing additional to do);
        //                1 - another Bitmap (need to build palette)
        source.mark(1);
        // An empty stream reads -1 here, which counts as an image and goes to bitmapDecoder.
        int type = source.read() == 0 ? 0 : 1;
        // reset rewinds the stream so the chosen reader sees it from its first byte, marker
        // included.
        source.reset();

        if (type == 0)
            return readInputAsRawPalette(source, width, height);
        else
            return readInputAsBitmap(source, width, height);
    }

    private Resource<Palette> readInputAsBitmap(
            InputStream source, int width, int height)
            throws IOException {
        Resource<Bitmap> bitmapLoaded = bitmapDecoder.decode(
                source, width, height);

        try {
            // The builder's default filters are cleared first, then the eight PaletteFilters
            // filters are added in turn.
            Palette palette = new Palette.Builder(bitmapLoaded.get())
                    .clearFilters()
                    .addFilter(PaletteFilters.NEAR_BLACK)
                    .addFilter(PaletteFilters.NEAR_WHITE)
                    .addFilter(PaletteFilters.GREY)
                    .addFilter(PaletteFilters.SKIN_TONE)
                    .addFilter(PaletteFilters.PASTEL)
                    .addFilter(PaletteFilters.MURKY)
                    .addFilter(PaletteFilters.NEON)
                    .addFilter(PaletteFilters.MUD)
                    .generate();

            // If the filtered build gives an empty list, it builds again with the builder's filters
            // cleared.
            if (palette.getSwatches().isEmpty()) {
                Palette.Builder paletteBuilder = new Palette.Builder(bitmapLoaded.get())
                        .clearFilters()
                        .addFilter(PaletteFilters.NEAR_BLACK)
                        .addFilter(PaletteFilters.NEAR_WHITE)
                        .addFilter(PaletteFilters.GREY)
                        .addFilter(PaletteFilters.SKIN_TONE)
                        .addFilter(PaletteFilters.PASTEL)
                        .addFilter(PaletteFilters.MURKY)
                        .addFilter(PaletteFilters.NEON)
                        .addFilter(PaletteFilters.MUD);
                // With every filter cleared, this second build has no filter left to remove
                // swatches.
                paletteBuilder.clearFilters();
                palette = paletteBuilder.generate();
            }

            return new SimpleResource<>(palette);
        } finally {
            // recycle() is called on the bitmap resource whether building succeeds or throws.
            bitmapLoaded.recycle();
        }
    }

    private Resource<Palette> readInputAsRawPalette(
            InputStream source, int width, int height)
            throws IOException {
        // The marker byte is read again because reset rewound past it; any value but 0 is refused.
        int magic = source.read();
        if (magic != 0)
            throw new IOException("Cannot read palette magic.");
        return paletteDecoder.decode(source, width, height);
    }

    @Override
    public final Resource decode(Object data, int width, int height) throws IOException {
        return decode((InputStream) data, width, height);
    }

    @Override
    public final String getId() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}

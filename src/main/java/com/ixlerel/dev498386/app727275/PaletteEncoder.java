/*
 * Glide encoder that writes a single 0 byte and then lets the wrapped encoder write the palette.
 * This gives the raw-palette form that PaletteBitmapDecoder recognises by its leading byte.
 */
package com.ixlerel.dev498386.app727275;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("all")
public class PaletteEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> encoder;

    public PaletteEncoder(ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    private boolean encodeResource(Resource<Palette> item, OutputStream os) {
        try {
            // Write raw palette marker
            os.write(0);
            // The wrapped encoder's result is returned as is; only an IOException from the marker
            // write turns into false.
            return this.encoder.encode(item, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return encodeResource((Resource) data, os);
    }
}

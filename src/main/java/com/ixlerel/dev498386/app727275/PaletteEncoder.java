package com.ixlerel.dev498386.app727275;

import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("all")
public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder) {
        this.encoder = encoder;
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    /**
     * The leading 0 byte lets PaletteBitmapDecoder tell stored entries from image data. A write
     * failure returns false instead of throwing.
     */
    private boolean encodeResource(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> item, OutputStream os) {
        try {
            // Write raw palette marker
            os.write(0);
            return this.encoder.encode(item, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return encodeResource((com.bumptech.glide.load.engine.Resource) data, os);
    }
}

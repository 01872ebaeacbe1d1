package com.ixlerel.dev498386.app727275;

import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("all")
public class PaletteEncoder implements com.bumptech.glide.load.f {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    /**
     * The leading 0 byte lets PaletteBitmapDecoder tell stored entries from image data. A write
     * failure returns false instead of throwing.
     */
    private boolean encodeResource(com.bumptech.glide.load.b.l<android.support.v7.d.b> item, OutputStream os) {
        try {
            // Write raw palette marker
            os.write(0);
            return this.encoder.a(item, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return encodeResource((com.bumptech.glide.load.b.l) data, os);
    }
}

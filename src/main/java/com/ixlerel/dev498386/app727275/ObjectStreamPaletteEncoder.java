/*
 * Glide encoder that writes a palette resource as one Java-serialized SerializedPalette object,
 * the format ObjectStreamPaletteDecoder reads back. encode casts the data to Resource and returns
 * true on success, or false when writing throws IOException.
 */
package com.ixlerel.dev498386.app727275;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

@SuppressWarnings({"unused", "unchecked", "rawtypes"})
public class ObjectStreamPaletteEncoder implements ResourceEncoder {

    public ObjectStreamPaletteEncoder() {
    }

    @Override
    public final String getId() {
        return ObjectStreamPaletteEncoder.class.getSimpleName();
    }

    // Wraps item.get() in SerializedPalette for Java serialization. The stream is flushed but not
    // closed, so os stays open for the caller.
    private static boolean encodeStream(Resource<Palette> item, OutputStream os) {
        SerializedPalette serialized = new SerializedPalette(item.get());
        try {
            ObjectOutputStream stream = new ObjectOutputStream(os);
            stream.writeObject(serialized);
            stream.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        // A data object that is not a Resource throws ClassCastException here rather than
        // returning false.
        return encodeStream((Resource) data, os);
    }
}

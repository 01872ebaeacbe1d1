/*
 * Glide decoder that reads a palette written with Java serialization. decode casts the data to an
 * InputStream, reads one SerializedPalette object and wraps its palette field in a SimpleResource.
 * It reads the format that ObjectStreamPaletteEncoder writes, and it ignores width and height.
 */
package com.ixlerel.dev498386.app727275;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

@SuppressWarnings({"WeakerAccess", "unchecked", "rawtypes"})
public class ObjectStreamPaletteDecoder implements ResourceDecoder {

    public ObjectStreamPaletteDecoder() {
    }

    @Override
    public final Resource decode(Object data, int width, int height)
            throws IOException {
        return decodeStream((InputStream) data);
    }

    private static Resource<Palette> decodeStream(InputStream source)
            throws IOException {
        Resource<Palette> item = null;
        try {
            ObjectInputStream stream = new ObjectInputStream(source);
            SerializedPalette deserialized = (SerializedPalette) stream.readObject();
            item = new SimpleResource<>(deserialized.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
        return item;
    }

    @Override
    public final String getId() {
        return ObjectStreamPaletteDecoder.class.getSimpleName();
    }
}

/*
 * Makes a Palette serializable. writeObject stores the swatch count, then each swatch's RGB and
 * population as ints. readObject reads them back in that order and rebuilds the palette from the
 * swatches.
 */
package com.ixlerel.dev498386.app727275;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The serializable form of a Palette: its swatches' colours and populations.
 */
final class SerializedPalette implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The field is transient so default serialization skips it; writeObject and readObject carry
     * its data instead.
     */
    transient Palette palette;

    SerializedPalette(Palette palette) {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        int count = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The colour is read before the population, matching the order writeObject wrote them.
            int rgb = in.readInt();
            swatches.add(new Palette.Swatch(rgb, in.readInt()));
        }
        palette = Palette.from(swatches);
    }
}

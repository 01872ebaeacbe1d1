package com.ixlerel.dev498386.app727275;

import android.support.v7.graphics.Palette;

/**
 * Filters for PaletteBitmapDecoder, each keeping out one kind of colour that makes a poor theme
 * colour. hsl holds hue (0-360), saturation and lightness (0-1).
 */
public final class PaletteFilters {

    private PaletteFilters() {
    }

    /** Near black. */
    public static final Palette.Filter NEAR_BLACK = new Palette.Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return hsl[2] > 0.05f;
        }
    };

    /** Near white. */
    public static final Palette.Filter NEAR_WHITE = new Palette.Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return hsl[2] < 0.95f;
        }
    };

    /** Grey: too little colour. */
    public static final Palette.Filter GREY = new Palette.Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return hsl[1] > 0.1f;
        }
    };

    /** Skin tones: the orange hues of modest saturation. */
    public static final Palette.Filter SKIN_TONE = new Palette.Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !(hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f);
        }
    };

    /** Washed-out pastels: very light and weakly coloured. */
    public static final Palette.Filter PASTEL = new Palette.Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !(hsl[2] >= 0.85f && hsl[1] <= 0.4f);
        }
    };

    /** Murky shades: too dark to tell the hue. */
    public static final Palette.Filter MURKY = new Palette.Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return hsl[2] > 0.15f;
        }
    };

    /** Glaring neon: full saturation at middle lightness. */
    public static final Palette.Filter NEON = new Palette.Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !(hsl[1] >= 0.98f && hsl[2] >= 0.45f && hsl[2] <= 0.55f);
        }
    };

    /** Mud: dull, dark yellows and olives. */
    public static final Palette.Filter MUD = new Palette.Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !(hsl[0] >= 40f && hsl[0] <= 70f && hsl[1] <= 0.4f && hsl[2] <= 0.4f);
        }
    };
}

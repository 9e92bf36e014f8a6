package com.dorbebex.vieweffect.hnvisualeffect;

/**
 * The layers a visual effect draws, as bits of its type: glow, gradient and ovals may be combined,
 * e.g. 3 draws the glow under the gradient.
 */
public final class EffectType {
    public static final int GLOW = 1;

    public static final int GRADIENT = 1 << 1;

    public static final int OVALS = 1 << 2;

    private EffectType() {
    }

    public static boolean hasGlow(int type) {
        return (type & GLOW) != 0;
    }

    public static boolean hasGradient(int type) {
        return (type & GRADIENT) != 0;
    }

    public static boolean hasOvals(int type) {
        return (type & OVALS) != 0;
    }
}

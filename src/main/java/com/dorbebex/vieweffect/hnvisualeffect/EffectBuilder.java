package com.dorbebex.vieweffect.hnvisualeffect;

import android.content.res.Resources;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Builds a visual effect from its parameters: c() the effect type, k() the shape, d() the
 * resources, h() the colours; a() gives a circle effect for an oval shape, a round-rect effect for
 * a round-rect shape and an empty effect otherwise.
 */
public class EffectBuilder {
    private final EffectParams params = new EffectParams();

    /**
     * Whether light effects are drawn with these resources.
     */
    public static boolean g(Resources resources) {
        return resources != null;
    }

    public EffectBuilder c(int type) {
        params.setType(type);
        return this;
    }

    public EffectBuilder k(Shape shape) {
        params.setShape(shape);
        return this;
    }

    public EffectBuilder d(Resources resources) {
        params.setResources(resources);
        return this;
    }

    public EffectBuilder h(int[] colors) {
        params.setColors(colors);
        return this;
    }

    public VisualEffect a() {
        // The circle effect fills with the average of the secondary colours; without any, the
        // colours serve.
        if (params.getSecondaryColors() == null) {
            params.setSecondaryColors(params.getColors());
        }
        if (params.getShape() instanceof OvalShape) {
            return new CircleVisualEffect(params);
        }
        if (params.getShape() instanceof RoundRectShape) {
            return new RoundRectVisualEffect(params);
        }
        return new EmptyVisualEffect(params);
    }
}

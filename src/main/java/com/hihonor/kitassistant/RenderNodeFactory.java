/*
 * Creates a new RenderNode with the given name through its public constructor, one per call.
 */
package com.hihonor.kitassistant;

import android.graphics.RenderNode;

/**
 * RenderNode 构造辅助（{@link RenderNode#RenderNode(String)} 可见性为 public）。
 */
public final class RenderNodeFactory {

    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }
}

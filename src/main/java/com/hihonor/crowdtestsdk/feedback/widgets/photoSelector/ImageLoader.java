/*
 * Loads thumbnails into ImageViews through Glide, from a file path or a parsed content uri. One
 * shared instance keeps the queue type: LIFO requests get high Glide priority, FIFO normal
 * priority.
 */
package com.hihonor.crowdtestsdk.feedback.widgets.photoSelector;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

/**
 * 图片加载：按路径或content uri把缩略图加载到ImageView（由Glide完成解码、缓存和线程调度）
 */
public class ImageLoader {
    public enum Type {
        FIFO, LIFO
    }

    private static volatile ImageLoader instance;

    private final Type type;

    private ImageLoader(Type type) {
        this.type = type;
    }

    /**
     * Double-checked creation on the volatile field. Later calls return the first instance
     * whatever type they pass.
     */
    public static ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(type);
                }
            }
        }
        return instance;
    }

    public void loadImage(String path, ImageView imageView) {
        load(path, imageView);
    }

    public void loadImageByUri(String uri, ImageView imageView) {
        // A null uri string reaches Glide as a null model.
        load(uri == null ? null : Uri.parse(uri), imageView);
    }

    private void load(Object model, ImageView imageView) {
        // LIFO: the latest request (the row just scrolled in) is served first
        Priority priority = type == Type.LIFO ? Priority.HIGH : Priority.NORMAL;
        Glide.with(imageView.getContext()).load(model).priority(priority).into(imageView);
    }
}

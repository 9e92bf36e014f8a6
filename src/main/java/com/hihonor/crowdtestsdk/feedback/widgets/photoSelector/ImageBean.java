/*
 * Holds media types for the photo selector: MediaPath pairs the content uri with the file path of
 * one image or video.
 */
package com.hihonor.crowdtestsdk.feedback.widgets.photoSelector;

/**
 * 图片/视频信息
 */
public class ImageBean {
    /**
     * 一个媒体文件：content uri 和文件路径
     */
    public static class MediaPath {
        public String uri;

        public String path;

        public MediaPath(String uri, String path) {
            this.uri = uri;
            this.path = path;
        }

        public String getUri() {
            return uri;
        }

        public String getPath() {
            return path;
        }
    }
}

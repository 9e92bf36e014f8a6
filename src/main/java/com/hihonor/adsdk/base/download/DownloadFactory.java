/*
 * Provides one shared factory that builds a new downloader on each request, choosing the kind by
 * an integer type.
 */
package com.hihonor.adsdk.base.download;

import com.hihonor.adsdk.base.download.marketdownload.MarketDownloader;

/**
 * 下载器工厂
 */
public class DownloadFactory {

    /**
     * The shared instance is built once, when the JVM first initializes this holder class.
     */
    public static class InstanceHolder {
        private static final DownloadFactory INSTANCE = new DownloadFactory();

        private InstanceHolder() {
        }

        public static DownloadFactory getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取下载器工厂实例
     *
     * @return DownloadFactory
     */
    public static DownloadFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 创建下载器
     *
     * @param downloaderId 下载器类型
     * @return 下载器实例
     */
    public Downloader createDownloader(int downloaderId) {
        // 类型 2 使用应用市场下载器
        if (downloaderId == 2) {
            return new MarketDownloader();
        }
        // Any id other than 2, such as 0 or -1, falls back to the default downloader, and nothing
        // is cached between calls.
        return new DefaultDownloader();
    }
}

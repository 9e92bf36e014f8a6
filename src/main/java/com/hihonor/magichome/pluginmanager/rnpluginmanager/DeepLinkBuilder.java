/*
 * Assembles a deep-link Uri from public string fields. Route path, page type, plugin number and
 * detail page extra data have fluent setters, and the remaining fields are assigned directly.
 * build appends every field as a query parameter in a fixed order under a fixed scheme, authority
 * and the /deep_link path.
 */
package com.hihonor.magichome.pluginmanager.rnpluginmanager;

import android.net.Uri;

/**
 * 链接Builder
 */
public class DeepLinkBuilder {

    private static final String TAG = DeepLinkBuilder.class.getSimpleName();

    public String routePath;
    public String pageType;
    public String pluginName;
    public String detailPageExtraData;
    public String channelSource;
    public String devId;
    public String prodId;
    public String nodeId;
    public String pluginNo;

    public DeepLinkBuilder setRoutePath(String routePath) {
        this.routePath = routePath;
        return this;
    }

    public DeepLinkBuilder setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public DeepLinkBuilder setPluginNo(String pluginNo){
        this.pluginNo = pluginNo;
        return this;
    }

    public DeepLinkBuilder setDetailPageExtraData(String detailPageExtraData) {
        this.detailPageExtraData = detailPageExtraData;
        return this;
    }

    /**
     * Only channelSource is replaced by an empty string when null. Every other field is passed to
     * appendQueryParameter as it stands, so unset fields go in as null values.
     */
    public Uri build() {
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("acmehome")
                .authority("acmehome.example")
                .path("/deep_link")
                .appendQueryParameter("route_path", routePath)
                .appendQueryParameter("page_type", pageType)
                .appendQueryParameter("devId", devId)
                .appendQueryParameter("prodId", prodId)
                .appendQueryParameter("nodeId", nodeId)
                .appendQueryParameter("plugin_no", pluginNo)
                .appendQueryParameter("plugin_name", pluginName)
                .appendQueryParameter("channel_source", channelSource == null ? "" : channelSource)
                .appendQueryParameter("detailPageExtraData", detailPageExtraData);
        return uriBuilder.build();
    }
}

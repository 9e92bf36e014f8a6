/*
 * Glide model loader that turns "vmedia" URIs into real image URLs. The URI's path and "name"
 * query parameter give a relative location, and the name may be rewritten to a sized thumbnail
 * name; the server's image root is fetched once and kept in a static field. Glide builds the
 * loader through Factory, which wraps Glide's own GlideUrl-to-InputStream loader. buildLoadData
 * returns an MCPMediaFetcher, whose loadData resolves the root under a class-wide lock and then
 * hands the full URL to the wrapped loader's fetcher. Cancel and cleanup reach that inner fetcher
 * once it exists.
 */
package cn.dorbebex.qinxuan.helper;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiFactory;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiService;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.gson.JsonObject;
import com.hihonor.honorchoice.basic.utils.EnvConstants;
import com.hihonor.honorchoice.basic.utils.MCPUtils;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.io.InputStream;

/**
 * mcp图片下载数据链接
 */
public class MCPAutoMediaLoader implements ModelLoader<Uri, InputStream> {
    /**
     * Ascending edge lengths; the search below takes the first entry not smaller than the request,
     * so the order matters and the last entry is the cap.
     */
    public static final int[] thumbSizes = new int[]{40, 55, 60, 78, 100, 142, 428, 800};
    /**
     * Shared by every fetcher in the process; it stays null until a non-empty root is read from
     * the server, so a failed lookup is tried again on the next load.
     */
    public static String cachedImageBaseUrl = null;

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public void teardown() {
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory factory) {
            // The wrapped loader does the HTTP work once the full URL is known.
            ModelLoader<GlideUrl, InputStream> loader = factory.build(GlideUrl.class, InputStream.class);
            return new MCPAutoMediaLoader(loader);
        }
    }

    public final ModelLoader<GlideUrl, InputStream> delegate;

    private MCPAutoMediaLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    /**
     * Get the cached image base url.
     * It is null until it has been loaded from the server.
     *
     * @return string cached in memory
     */
    public static String getCachedImageBaseUrl() {
        return MCPAutoMediaLoader.cachedImageBaseUrl;
    }

    /**
     * Set the cached image base url.
     *
     * @param baseurl the image base to be saved
     * @return the value which has been set
     */
    public static String setCachedImageBaseUrl(String baseurl) {
        return MCPAutoMediaLoader.cachedImageBaseUrl = baseurl;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        String path = model.getPath();
        String name = model.getQueryParameter("name");
        // Only bare names get a size prefix: a missing "thumb" counts as true, and a name that
        // contains '/' or already has the 428 or 800 prefix is left as it is. Example: width 90
        // and height 120 give preferSize 120 and pick 142, so photo.png becomes 142_142_photo.png;
        // a 1000-pixel request finds no match and keeps 800.
        if (model.getBooleanQueryParameter("thumb", true) &&
                null != name &&
                name.indexOf('/') < 0 &&
                !name.startsWith(MCPUtils.size428Prefix) &&
                !name.startsWith(MCPUtils.size800Prefix)) {
            // pick the smallest thumbnail size that covers the requested size
            int find = thumbSizes[thumbSizes.length - 1];
            if (width > 0 && height > 0) {
                int preferSize = Math.max(width, height);
                for (int thumbSize : thumbSizes) {
                    if (thumbSize >= preferSize) {
                        find = thumbSize;
                        break;
                    }
                }
            } else {
                // A non-positive width or height uses 428 instead of the 800 default.
                find = 428;
            }
            name = String.valueOf(find) + '_' + String.valueOf(find) + "_" + name;
        }
        // The cache key holds the scheme word, path and final name only, so it does not depend on
        // which base URL is resolved later.
        return new LoadData<>(
                new GlideUrl("vmedia" + path + name),
                new MCPMediaFetcher(path, name, delegate, width, height, options));
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // The match ignores case, so VMEDIA URIs are handled too.
        return "vmedia".equalsIgnoreCase(model.getScheme());
    }

    public static class MCPMediaFetcher implements DataFetcher<InputStream> {
        public final String imagePath;
        public final String imageName;
        public int width;
        public int height;
        public Options options;
        public ModelLoader<GlideUrl, InputStream> loader;
        public DataFetcher<InputStream> activeFetcher;
        public boolean cancelled = false;

        /**
         * Create a fetcher for an image below the image base url.
         *
         * @param imagePath the relative image path after the image base url
         * @param imageName the image's name
         */
        public MCPMediaFetcher(String imagePath, String imageName,
                               ModelLoader<GlideUrl, InputStream> loader,
                               int width, int height, Options options) {
            // A null path or name becomes empty, so the later concatenation adds nothing for it.
            this.imagePath = null == imagePath ? "" : imagePath;
            this.imageName = null == imageName ? "" : imageName;

            this.loader = loader;
            this.width = width;
            this.height = height;
            this.options = options;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public void cleanup() {
            if (null != activeFetcher) {
                activeFetcher.cleanup();
            }
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            String baseUrl;
            Exception imageBaseUrlException;
            // 获取图片根地址，只从服务端查询一次并缓存
            synchronized (MCPMediaFetcher.class){
                baseUrl= getCachedImageBaseUrl();
                imageBaseUrlException = null;
                if (null == baseUrl){
                    try {
                        JsonObject result = ((HomeApiService)HomeApiFactory.Companion.getInstance()
                                .getService())
                                .querySystemConfig("MEDIA.SERVER.IMAGE.ROOT.PATH")
                                .execute()
                                .body();

                        // A null body or a missing level of systemConfigInfos, key or
                        // systemConfigValue throws here and goes to the catch below.
                        baseUrl = result
                                .getAsJsonObject("systemConfigInfos")
                                .getAsJsonObject("MEDIA.SERVER.IMAGE.ROOT.PATH")
                                        .get("systemConfigValue")
                                        .getAsString();
                        // Only a non-empty value is cached; an empty one uses EnvConstants.picUrl
                        // for this load only and records the reason, so the next load queries
                        // again.
                        if (!TextUtils.isEmpty(baseUrl)) {
                            setCachedImageBaseUrl(baseUrl);
                        } else {
                            baseUrl = EnvConstants.picUrl;
                            imageBaseUrlException = new Exception("MCPAutoMediaLoader Failed to parse image base url" + result);
                        }

                    } catch (Exception  e) {
                        imageBaseUrlException = e;
                        // Falls back to EnvConstants.picUrl unless baseUrl already holds a value.
                        if (TextUtils.isEmpty(baseUrl)){
                            baseUrl = EnvConstants.picUrl;
                        }
                    }

                }
            }

            // The recorded exception reaches the callback only when the fallback is empty as well;
            // a load that goes on with the fallback does not report it.
            if (!TextUtils.isEmpty(baseUrl)) {
                loadFromBaseUrl(baseUrl, priority, callback);
            } else {
                callback.onLoadFailed(null == imageBaseUrlException ? new Exception("MCPAutoMediaLoader Failed to load image base url") : imageBaseUrlException);
            }
        }

        @Override
        public void cancel() {
            // The flag covers a cancel that arrives before activeFetcher is set, because
            // loadFromBaseUrl checks it before starting.
            cancelled = true;
            if (null != activeFetcher) {
                activeFetcher.cancel();
            }
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }

        public final void loadFromBaseUrl(String baseUrl, Priority priority,
                                     @NonNull DataCallback<? super InputStream> callback) {
            // The parts are joined with no separator added, for example root + "/pic/" +
            // "142_142_photo.png", so the root and path must carry their own slashes.
            String url = baseUrl + imagePath + imageName;
            LogUtil.logDebug("lklk: "+url);
            // Stored before starting so cancel() and cleanup() can reach the inner fetcher; it
            // gets the same size and options as this load.
            activeFetcher = loader.buildLoadData(new GlideUrl(url), width, height, options).fetcher;
            if (!cancelled) {
                activeFetcher.loadData(priority, callback);
            }

        }
    }
}

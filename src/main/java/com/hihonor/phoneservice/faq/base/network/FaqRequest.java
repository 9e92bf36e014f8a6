/*
 * Abstract fluent builder for one network request. It holds the URL, post params, headers, files,
 * JSON body, cache settings, parser and upload flags, and leaves execution to subclasses through
 * start, startSync, cancel and loadFromCache. Each setter stores its value and returns this so
 * calls can be chained; a later call replaces the earlier value, except that the maps and the file
 * list accumulate. A request can be tied to an Activity or Fragment through a cancel-state
 * checker, which reports the request as cancelled once that screen is gone.
 */
package com.hihonor.phoneservice.faq.base.network;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public abstract class FaqRequest<T> {
    public static final String TAG = "Request";
    public final String mUrl;
    /**
     * This is a HashMap, so posting an existing key replaces its value; FaqBaseWebApi adds lang
     * and country here when the request is created.
     */
    public final Map<String, String> mPostParams = new HashMap<>();
    public final Map<String, String> mHeaders = new HashMap<>();
    public FaqIResultParser mResultParser;
    public final List<File> mFileParams = new ArrayList<>();
    public long mCacheMaxAge = -1;
    public String methodUpload;
    public String contentType;
    public boolean isLogUpload;
    public boolean isLogUploadFile;

    public FaqRequestManager.ProgressCallback progressCallback;
    public Type mResultType;
    /**
     * The default CACHE_ELSE_NETWORK applies unless cacheMode or useCache is called.
     */
    public CacheMode mCacheMode = CacheMode.CACHE_ELSE_NETWORK;

    public String mJsonParam;
    /**
     * Null until managed or a bind method is called; only one checker is held, so binding again
     * replaces the earlier one.
     */
    public ICancelStateChecker cancelState;

    public FaqRequest(String url) {
        this.mUrl = url;
    }

    public FaqRequest<T> resultType(Type resultType) {
        this.mResultType = resultType;
        return this;
    }

    public FaqRequest<T> cacheMaxAge(long maxAge) {
        this.mCacheMaxAge = maxAge;
        return this;
    }

    public FaqRequest<T> cacheMode(CacheMode mode) {
        this.mCacheMode = mode;
        return this;
    }

    public FaqRequest<T> useCache(boolean useCache) {
        // true maps to CACHE_ELSE_NETWORK and false to NETWORK_ONLY; the other modes can only be
        // set through cacheMode.
        return cacheMode(useCache ? CacheMode.CACHE_ELSE_NETWORK : CacheMode.NETWORK_ONLY);
    }

    public FaqRequest<T> postParam(String key, String value) {
        mPostParams.put(key, value);
        return this;
    }

    public FaqRequest<T> postParams(Map<String, String> params) {
        // Adds to the existing params, and any key already present is overwritten by the value in
        // the new map.
        mPostParams.putAll(params);
        return this;
    }

    public FaqRequest<T> header(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public FaqRequest<T> headers(Map<String, String> headers) {
        mHeaders.putAll(headers);
        return this;
    }

    public FaqRequest<T> postFiles(File file) {
        mFileParams.add(file);
        return this;
    }

    /**
     * Both bind methods delegate to managed, so the request reports itself cancelled once the
     * screen goes away.
     */
    public FaqRequest<T> bindActivity(Activity activity) {
        return managed(activity);
    }

    public FaqRequest<T> bindFragment(Fragment fragment) {
        return managed(fragment);
    }

    public FaqRequest<T> managed(Fragment fragment) {
        this.cancelState = new FragmentStateChecker(fragment);
        return this;
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep it from being garbage
     * collected.
     */
    public class FragmentStateChecker implements ICancelStateChecker {
        public WeakReference<Fragment> fragment;

        public FragmentStateChecker(WeakReference<Fragment> fragment) {
            this.fragment = fragment;
        }

        public FragmentStateChecker(Fragment fragment) {
            this(new WeakReference<Fragment>(fragment));
        }

        @Override
        public boolean isCancelled() {
            if (this.fragment == null) {
                return false;
            }
            Fragment fragment = this.fragment.get();
            // Cancelled once the fragment has been collected or is detached; a null reference
            // field means the request is never cancelled.
            return fragment == null || fragment.isDetached();
        }
    }

    public FaqRequest<T> managed(Activity activity) {
        this.cancelState = new ActivityStateChecker(activity);
        return this;
    }

    public class ActivityStateChecker implements ICancelStateChecker {
        public WeakReference<Activity> activity;

        public ActivityStateChecker(WeakReference<Activity> activity) {
            this.activity = activity;
        }

        public ActivityStateChecker(Activity activity) {
            this(new WeakReference<>(activity));
        }

        @Override
        public boolean isCancelled() {
            if (this.activity == null) {
                return false;
            }
            Activity act = this.activity.get();
            // Cancelled once the activity has been collected or destroyed.
            return act == null || act.isDestroyed();
        }
    }

    public FaqRequest<T> progressHandler(FaqRequestManager.ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        return this;
    }

    public FaqRequest<T> jsonParam(String jsonParam) {
        this.mJsonParam = jsonParam;
        return this;
    }

    public FaqRequest<T> resultParser(FaqIResultParser parser) {
        this.mResultParser = parser;
        return this;
    }

    public FaqRequest<T> setIsLogUpload(boolean isLog) {
        this.isLogUpload = isLog;
        return this;
    }
    /**
     * Stores the isLogUploadFile flag, which FaqBaseWebApi resets to false in most of its request
     * builders.
     */
    public FaqRequest<T> setIsUploadFile(boolean isLogUploadFile) {
        this.isLogUploadFile = isLogUploadFile;
        return this;
    }

    public FaqRequest<T> setMethodUpload(String methodUpload) {
        this.methodUpload = methodUpload;
        return this;
    }

    public FaqRequest<T> setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * Serializes the object with a new Gson and stores the result as the JSON body, replacing any
     * earlier jsonParam.
     */
    public FaqRequest<T> jsonObjectParam(Object jsonParam) {
        Gson gson = new Gson();
        return jsonParam(NBSGsonInstrumentation.toJson(gson, jsonParam));
    }

    public String getJsonParam() {
        return mJsonParam;
    }

    /**
     * Reverse of jsonObjectParam: parses the stored body back into the given class.
     */
    public <E> E getJsonObjectParam(Class<E> clz) {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.fromJson(gson, mJsonParam, clz);
    }

    public abstract void start(FaqRequestManager.Callback<T> callback);

    public abstract T startSync() throws Throwable;

    public abstract void cancel();

    public abstract boolean isCancelled();

    public abstract boolean isFinished();

    public abstract T loadFromCache();

    public String url() {
        return mUrl;
    }

    public interface ICancelStateChecker {
        /**
         * provide check if request been cancelled
         *
         * @return true for cancelled state, otherwise return false
         */
        boolean isCancelled();
    }

    /**
     * Sets how cached and network results are combined; subclasses carry out each strategy.
     */
    public enum CacheMode {
        /**
         * query from network only
         */
        NETWORK_ONLY,
        /**
         * query from network, if request result from network is null then try read from cache
         */
        NETWORK_ELSE_CACHE,
        /**
         * query from cache, if no result from cache then try the network
         */
        CACHE_ELSE_NETWORK,
        /**
         * first query from cache and the from the network, cache just updated if retrieve data from network
         */
        CACHE_THEN_NETWORK,
        /**
         * query from cache only, and no network.
         */
        CACHE_ONLY;

        /**
         * Example: CACHE_ELSE_NETWORK and CACHE_ONLY return false, since in those modes the
         * network is skipped when the cache answers, or is never used at all.
         */
        public boolean alwaysUseNetwork() {
            return this == CACHE_THEN_NETWORK
                    || this == NETWORK_ELSE_CACHE
                    || this == NETWORK_ONLY;
        }

        /**
         * True for all four modes other than NETWORK_ONLY, CACHE_ONLY included.
         */
        public boolean useCache() {
            return this != NETWORK_ONLY;
        }
    }
}

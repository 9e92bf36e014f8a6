/*
 * Checks user text against the text-identification service and reports whether it is sensitive,
 * either as a raw ResponseEntity or as a flag plus a string of asterisks. doTextIdentify3 and
 * doTextIdentifyWithMask go through a TextIdentifyViewModel scoped to the activity and receive
 * results on two LiveData objects. doTextIdentifyAndMask2 and doTextIdentifyAndMaskSync2 call
 * TextIdentifyRepository directly, with a callback or on the calling thread. Every entry point
 * first consults textIdentifyCache, a static map shared by all instances, and the paths here store
 * only the codes "0" and "100025" in it, the latter being handled as the sensitive result.
 */
package com.hihonor.magichome.riskManage;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供“文本识别”的功能。
 * <p>
 * 主要职责：
 * 1、提供“文本识别”的不同方法。
 * 2、对检测结果做内存缓存，已有结果时直接使用缓存，不再访问“文本识别”的后台服务。
 */
public class TextIdentifyProxy {
    private static final String TAG = TextIdentifyProxy.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * 缓存，key是文本内容， value是错误码
     */
    public static final ConcurrentHashMap<String, String> textIdentifyCache = new ConcurrentHashMap<>();

    /**
     * Created lazily from the first activity passed in and then reused, so later calls with a
     * different activity still use the ViewModel obtained for the first one.
     */
    public TextIdentifyViewModel viewModel;

    /**
     * 保存检测结果
     *
     * @param content   文本内容
     * @param errorCode 错误码
     */
    public static void saveResult(String content, String errorCode) {
        // Goes through putToCache, so empty text or an empty code is dropped rather than stored.
        putToCache(content, errorCode);
    }

    /**
     * 从缓存取出错误码
     *
     * @param key 文本内容
     * @return 错误码
     */
    public static String getCachedErrorCode(String key) {
        // A null or empty key returns "" without touching the map, which would throw on a null
        // key.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        ConcurrentHashMap<String, String> tempHashMap = textIdentifyCache;
        String result = "";
        // Text never stored yields ""; callers here only reach this after hasCachedResult was
        // true, so they get the stored code.
        if (tempHashMap.containsKey(key)) {
            result = tempHashMap.get(key);
        }
        return result;
    }

    /**
     * 检查是否缓存有文本内容的结果
     *
     * @param key 文本内容
     * @return true：已有结果。false：无结果
     */
    public static boolean hasCachedResult(String key) {
        // Every caller here rejects empty content before calling this, because ConcurrentHashMap
        // throws on a null key.
        return textIdentifyCache.containsKey(key);
    }

    /**
     * 将结果放入缓存中
     *
     * @param key       文本内容
     * @param errorCode 错误码
     */
    public static void putToCache(String key, String errorCode) {
        // key或errorCode为空时不缓存
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(errorCode)) {
            return;
        }
        // A later result for the same text overwrites the earlier code; entries are never removed
        // or expired in this class, unlike the database cache.
        textIdentifyCache.put(key, errorCode);
    }

    /**
     * 接口，外部调用文本检测的方法，业务方可通过回调来区分文本检测的不同结果。
     * <ul>
     * <li>不处理字符串。
     * <li>缓存中已有结果时，直接回调缓存的结果。
     * </ul>
     *
     * @param activity 调用所在的Activity， ViewModel需要绑定activity。
     * @param content  文本内容。
     * @param callback 回调接口，用与返回检测结果。
     */
    @SuppressWarnings("unchecked")
    public void doTextIdentify3(final FragmentActivity activity, final String content, final TextIdentifyCallback callback) {
        // In these cases the callback is never invoked; only a log line is written.
        if (activity == null || TextUtils.isEmpty(content) || callback == null) {
            LogUtil.logError(TAG, " doTextIdentify(), argument can not be null!");
            return;
        }
        // On a hit the callback gets a new ResponseEntity carrying just the cached code,
        // synchronously on the caller's thread, and no request is made.
        if (hasCachedResult(content)) {
            LogUtil.logError(getTag(), " doTextIdentify(), get value from MAP_TEXT_IDENTIFY");

            ResponseEntity responseEntity = new ResponseEntity();
            responseEntity.setErrorCode(getCachedErrorCode(content));
            callback.onSuccess(responseEntity);
            return;
        }
        if (viewModel == null) {
            viewModel = new ViewModelProvider(activity).get(TextIdentifyViewModel.class);
        }
        // Each getter call replaces the repository's LiveData with new objects, so observers added
        // by earlier calls stay on the old objects and miss this request's outcome. Both getters
        // must run before requestIdentify, which passes on whatever the ViewModel currently holds.
        LiveData<String> requestLiveData = viewModel.getRequestLiveData();
        // The observers are bound to the activity's lifecycle, so they receive values only while
        // it is active and are removed when it is destroyed.
        requestLiveData.observe(activity, new InnerRequestObserver(callback));

        LiveData responseLiveData = viewModel.getResponseLiveData();
        responseLiveData.observe(activity, new InnerResponseObserver(callback, content));

        if (!TextUtils.isEmpty(content)) {
            // requestIdentify hands the work to doTextIdentify4, which runs it on a pool thread
            // and delivers through the two LiveData objects observed just above.
            viewModel.requestIdentify(content);
        }
    }

    /**
     * 接口，外部调用文本检测的方法，回调中区分敏感文本和非敏感文本
     * <ul>
     * <li>敏感文本回调用星号（*）替换后的文本。
     * <li>会缓存检测结果
     * </ul>
     *
     * @param activity 调用所在的Activity， ViewModel需要绑定activity。
     * @param content  文本内容。
     * @param callback 回调接口，用与返回检测结果。
     */
    @SuppressWarnings("unchecked")
    public void doTextIdentifyWithMask(final FragmentActivity activity, final String content,
            final TextIdentifyCallbackMask callback) {
        if (activity == null || TextUtils.isEmpty(content) || callback == null) {
            LogUtil.logError(TAG, " doTextIdentify(), argument can not be null!");
            return;
        }
        if (hasCachedResult(content)) {
            LogUtil.logInfo(getTag(), " doTextIdentify(), get value from MAP_TEXT_IDENTIFY");

            // 如果缓存中有结果，则直接回调结果。
            callback.onResult("100025".equals(getCachedErrorCode(content)), buildMaskedText(content));
            return;
        }
        if (viewModel == null) {
            viewModel = new ViewModelProvider(activity).get(TextIdentifyViewModel.class);
        }
        LiveData<String> requestLiveData = viewModel.getRequestLiveData();
        // A value on the request LiveData means the request failed; the callback then gets "not
        // sensitive" together with fully masked text.
        requestLiveData.observe(activity, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // 请求失败时回调，此处直接回调结果
                callback.onResult(false, buildMaskedText(content));
            }
        });

        LiveData responseLiveData = viewModel.getResponseLiveData();
        responseLiveData.observe(activity, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Values that are not ResponseEntity are ignored. "0" is cached and reported as
                // (false, ""), "100025" is cached and reported as (true, asterisks), and any other
                // code gives (false, "") without caching, so the next call asks again.
                if (o instanceof ResponseEntity) {
                    ResponseEntity entity = (ResponseEntity) o;
                    if ("0".equals(entity.getErrorCode())) {
                        LogUtil.logInfo(getTag(), "REQUEST_STATUS_SUCCESS");

                        // 缓存结果，下次使用
                        saveResult(content, entity.getErrorCode());

                        callback.onResult(false, "");
                    } else if ("100025".equals(entity.getErrorCode())) {
                        LogUtil.logInfo(getTag(), "ERROR_CODE_SENSITIVE");

                        // 缓存结果，下次使用
                        saveResult(content, entity.getErrorCode());

                        callback.onResult(true, buildMaskedText(content));
                    } else {
                        callback.onResult(false, "");
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(content)) {
            viewModel.requestIdentify(content);
        }
    }

    /**
     * 异步方法，检测文本内容并回调结果
     * <ul>
     * <li>不修改原文本，敏感文本回调用星号（*）替换后的文本。
     * <li>会缓存检测结果
     * </ul>
     *
     * @param content  文本内容。
     * @param callback 回调接口，用与返回检测结果。
     */
    public void doTextIdentifyAndMask2(final String content, final TextIdentifyCallbackMask callback) {
        // Without a callback there is nowhere to report to, so no lookup happens.
        if (null == callback) {
            LogUtil.logInfo(TAG, "deviceLog_doTextIdentifyAndMask, callback is null");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            LogUtil.logError(TAG, " doTextIdentifyAndMask(), argument can not be null!");
            // Empty text is reported as not sensitive with "", without any lookup.
            callback.onResult(false, "");
            return;
        }

        // Text made only of asterisks, such as an earlier masked result "****", is not sent again
        // and is reported as not sensitive.
        if (isMasked(content)) {
            LogUtil.logError(TAG, " doTextIdentifyAndMask(), argument has masked ");
            callback.onResult(false, "");
            return;
        }

        // Cached results follow the same rule as doTextIdentifyWithMask: the flag is true only for
        // "100025", and masked text is returned either way.
        if (hasCachedResult(content)) {
            LogUtil.logInfo(getTag(), " doTextIdentifyAndMask(), get value from MAP_TEXT_IDENTIFY");

            // 如果缓存中有结果，则直接返回结果。
            callback.onResult("100025".equals(getCachedErrorCode(content)), buildMaskedText(content));
            return;
        }
        // doTextIdentify2 returns at once and looks the text up on a pool thread, trying the
        // database cache before the service. Results arrive on the main thread, except when no
        // request could be built, where onFail runs on the pool thread.
        TextIdentifyRepository.getInstance().doTextIdentify2(content, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) {
                // Same mapping as the LiveData path: only "0" and "100025" are cached, and only
                // "100025" is flagged and masked.
                if ("0".equals(entity.getErrorCode())) {
                    // 缓存结果，下次使用
                    saveResult(content, entity.getErrorCode());

                    callback.onResult(false, "");
                } else if ("100025".equals(entity.getErrorCode())) {
                    // 缓存结果，下次使用
                    saveResult(content, entity.getErrorCode());

                    callback.onResult(true, buildMaskedText(content));
                } else {
                    callback.onResult(false, "");
                }
            }

            @Override
            public void onFail(String errCode) {
                // Failure is reported as not sensitive but with the whole text masked.
                callback.onResult(false, buildMaskedText(content));
            }
        });
    }

    /**
     * 同步方法，检测文本内容
     * <ul>
     * <li>敏感文本返回用星号（*）替换后的文本，否则返回原文本。
     * <li>会缓存检测结果
     * </ul>
     *
     * @param content    文本内容。
     * @param sendEmptyNeeded 检测失败时是否返回空字符串
     * @return 检测后的文本。
     */
    public String doTextIdentifyAndMaskSync2(final String content, final boolean sendEmptyNeeded) {
        // Blocks the caller until the repository's database lookup returns and, on a miss, until
        // its synchronous service call returns.
        LogUtil.logInfo(TAG, " doTextIdentifyAndMaskSync(), start");

        if (TextUtils.isEmpty(content)) {
            LogUtil.logError(TAG, " doTextIdentifyAndMaskSync(), argument can not be null!");
            // Null or empty input is returned unchanged, so null stays null.
            return content;
        }

        if (isMasked(content)) {
            LogUtil.logError(TAG, " doTextIdentifyAndMaskSync(), argument has masked ");
            // Text made only of asterisks is returned as is, without a lookup.
            return content;
        }

        // 如果缓存中有结果，则直接返回
        if (hasCachedResult(content)) {
            LogUtil.logInfo(TAG, " doTextIdentifyAndMaskSync(), get value from MAP_TEXT_IDENTIFY ");

            // For example "abc" cached with "100025" returns "***"; any other cached code returns
            // "abc".
            return "100025".equals(getCachedErrorCode(content)) ? buildMaskedText(content) : content;
        }

        ResponseEntity entity = TextIdentifyRepository.getInstance().fetchEntity(content);
        String result = content;
        // A null entity means neither the database nor the service gave a result; sendEmptyNeeded
        // chooses between returning the original text and "".
        if (entity == null) {
            LogUtil.logError(TAG, " doTextIdentifyAndMaskSync() onFail --------- entity is null.");
            if (sendEmptyNeeded) {
                result = "";
            }
        } else {
            // A sensitive result is cached and returns asterisks whatever sendEmptyNeeded is.
            if ("100025".equals(entity.getErrorCode())) {
                // 缓存敏感词的结果，下次使用
                putToCache(content, entity.getErrorCode());

                LogUtil.logInfo(TAG, " doTextIdentifyAndMaskSync(), errorCode:" + entity.getErrorCode()
                        + ", errorDesc: " + entity.getErrorDesc());
                return buildMaskedText(content);
            }
            // "0" keeps result as the original text. Unknown codes are not cached and give "" only
            // when sendEmptyNeeded is true.
            if ("0".equals(entity.getErrorCode())) {
                // 缓存非敏感词的结果，下次使用
                putToCache(content, entity.getErrorCode());
            } else {
                LogUtil.logInfo(TAG, "doTextIdentifyAndMaskSync, return unknown error code, " + entity.getErrorCode());
                if (sendEmptyNeeded) {
                    result = "";
                }
            }
        }

        LogUtil.logInfo(TAG, " doTextIdentifyAndMaskSync(), end.");
        return result;
    }

    /**
     * 判断文本是否已被掩码，即全部由星号（*）组成。空文本也视为已掩码。
     *
     * @param content 文本内容
     * @return true：已掩码。false：未掩码
     */
    public boolean isMasked(final String content) {
        // Null and empty count as masked; "***" returns true, while "*a*" returns false at its
        // second character.
        if (TextUtils.isEmpty(content)) {
            return true;
        }
        final char star = '*';
        char[] contentArray = content.toCharArray();
        for (char ch : contentArray) {
            if (ch != star) {
                return false;
            }
        }
        return true;
    }

    /**
     * 生成与文本等长、全部由星号（*）组成的字符串。
     *
     * @param content 文本内容
     * @return 掩码后的字符串
     */
    public String buildMaskedText(final String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // One asterisk per char of content.length(), so "abc" becomes "***"; a character outside
        // the Basic Multilingual Plane uses two chars and so gets two asterisks.
        for (int i = 0; i < content.length(); i++) {
            sb.append("*");
        }
        return sb.toString();
    }

    /**
     * 监听请求失败的内部类
     */
    public static class InnerRequestObserver implements Observer<String> {
        /**
         * Forwards any String posted to the request LiveData, whether an error message or
         * "empty_response" from the repository, to onFail.
         */
        public TextIdentifyCallback callback = null;

        public InnerRequestObserver(TextIdentifyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onChanged(String s) {
            if (this.callback != null) {
                this.callback.onFail(s);
            }
        }
    }

    /**
     * Passes each ResponseEntity to onSuccess first and caches only the codes "0" and "100025"
     * afterwards, so a call made from inside onSuccess for the same text does not yet see a cached
     * code.
     */
    public static class InnerResponseObserver implements Observer {
        public TextIdentifyCallback callback = null;
        /**
         * The text this observer was created for, used as the cache key.
         */
        public String content;

        public InnerResponseObserver(TextIdentifyCallback callback, String content) {
            this.callback = callback;
            this.content = content;
        }

        @Override
        public void onChanged(Object o) {
            if (!(o instanceof ResponseEntity)) {
                return;
            }

            ResponseEntity responseEntity = (ResponseEntity) o;
            if (callback != null) {
                callback.onSuccess(responseEntity);
            }
            if ("0".equals(responseEntity.getErrorCode())) {
                // 缓存结果，下次使用
                saveResult(content, responseEntity.getErrorCode());
            } else if ("100025".equals(responseEntity.getErrorCode())) {
                // 缓存结果，下次使用
                saveResult(content, responseEntity.getErrorCode());
            }
        }
    }
}

package com.hihonor.adsdk.base.callback.filter;

import android.text.TextUtils;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;

import java.util.HashMap;
import java.util.Map;

/**
 * FilterResult
 */
public final class FilterResult {

    private final int errorCode;
    private final String errorMessage;
    /**
     * Created on first addExtra. It stays null when nothing was added, and applyExtras treats that
     * as nothing to copy.
     */
    private Map<String, String> extras;

    /**
     * The constructor for class FilterResult.
     *
     * @param errorCode Error code of a callback.
     * @param errorMessage Error message of a callback.
     */
    public FilterResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * get error code.
     *
     * @return errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Obtains the error message of a callback.
     *
     * @return Returns the error message of a callback.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * add extra info.
     *
     * @param key key to be added.
     * @param value value corresponding to a key.
     *
     * @return FilterResult
     */
    public FilterResult addExtra(String key, String value) {
        // A null or empty key or value is silently dropped, and a repeated key overwrites the
        // earlier value. Returns this so calls can chain, as in AdTypeMismatchFilter.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (extras == null) {
                extras = new HashMap<>(4);
            }
            extras.put(key, value);
        }
        return this;
    }

    /**
     * apply extra info.
     *
     * @param event event
     */
    public void applyExtras(BaseEvent2 event) {
        // With no extras or no event, nothing is done.
        if (extras == null || event == null) {
            return;
        }
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            event.addParam(entry.getKey(), entry.getValue());
        }
    }
}

package com.hihonor.comp.link.entity.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Base of every entity model the router interfaces answer with: carries the interface's error code
 * (0 on success).
 */
public class BaseEntityModel implements Serializable {
    private static final long serialVersionUID = -3185263416582935541L;

    /**
     * error code of the answer, 0 when the request succeeded
     */
    public int errorCode;

    private static final String ERROR_CODE_KEY = "errcode";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Takes the error code from the "errcode" member of a parsed answer; leaves it as it is when the
     * answer has none.
     *
     * @param json parsed answer
     */
    public void setErrorCode(JSONObject json) {
        setErrorCode(json, ERROR_CODE_KEY);
    }

    /**
     * Takes the error code from the given member of a parsed answer; leaves it as it is when the
     * answer has none.
     *
     * @param json parsed answer
     * @param key member holding the code
     */
    public void setErrorCode(JSONObject json, String key) {
        if (json != null && key != null && json.containsKey(key)) {
            this.errorCode = json.getIntValue(key);
        }
    }
}

/*
 * Parses JSON response text either straight into the requested type or out of a RestResult
 * envelope, optionally picking the field named by resultKey.
 */
package com.hihonor.phoneservice.faq.base.network;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class FaqJSONResultParser implements FaqIResultParser {
    public static final String TAG = "JSONResultParser";
    public static final Gson gson = new Gson();
    public final String resultKey;
    public  boolean isDebugConfig;
    public FaqJSONResultParser() {
        this(null);
    }
    public FaqJSONResultParser(String resultKey) {
        this.resultKey = resultKey;
    }
    /**
     * resultKey stays null with this constructor.
     */
    public FaqJSONResultParser(boolean isDebugConfig) {
        this(null);
        this.isDebugConfig=isDebugConfig;
    }

    @Override
    public Object parse(Type type, String result, boolean directParse) throws Throwable {
        // A null or String type skips parsing, so the raw text is returned as is, even when it is
        // null.
        if (type == null || type == String.class) {
            return result;
        }
        if (result == null) {
            return null;
        }
        // With directParse the body is the target object itself, with no envelope and no error
        // check.
        if (directParse) {
            // direct parse
            return NBSGsonInstrumentation.fromJson(gson, result, type);
        }
        RestResult ret = (RestResult) NBSGsonInstrumentation.fromJson(gson, result, RestResult.class);
        if (ret != null) {
            // Only in debug configuration is the raw body handed to throwError.
            ret.throwError(isDebugConfig?result:"");
            return ret.getData(type, resultKey);
        }
        return null;
    }
}

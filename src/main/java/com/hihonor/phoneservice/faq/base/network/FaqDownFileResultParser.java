/*
 * Parses download results. When the expected type is File, the result string is taken as a local
 * file path, the small JSON file at that path is read, and the data is unwrapped from a RestResult
 * envelope. Any other type, an empty path, or a null envelope yields null. In debug configuration
 * the file text is passed to throwError, so error details can include it.
 */
package com.hihonor.phoneservice.faq.base.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.phoneservice.faq.base.constants.FaqConstants;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

@NBSInstrumented
public class FaqDownFileResultParser implements FaqIResultParser {
    public static final String TAG = "FaqDownFileResultParser";
    public static final Gson gson = new Gson();
    public boolean isDebugConfig;

    public FaqDownFileResultParser(boolean isDebugConfig) {
        this.isDebugConfig = isDebugConfig;
    }

    private void closeStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                FaqLogger.e(TAG, "closeStream failed " + e.getMessage());
            }
        }

    }

    private void closeReader(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                FaqLogger.e(TAG, "closeReader failed " + e.getMessage());
            }
        }
    }

    /**
     * Returns the file's lines joined with no separators, decoded with
     * FaqConstants.BYTES_ENCODING_TYPE. A missing file, a directory or a file of 200 bytes or more
     * gives an empty string, and an IOException gives whatever was read so far, not an exception.
     */
    private String convertFileToString(String filePath) {
        String content;
        InputStream in = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        StringBuilder module = new StringBuilder();
        try {
            File jsonFile = new File(filePath);
            // only small files are read
            if (jsonFile.exists() && jsonFile.isFile() && jsonFile.length() < 200L) {
                in = new FileInputStream(jsonFile);
                inputStreamReader = new InputStreamReader(in, FaqConstants.BYTES_ENCODING_TYPE);
                reader = new BufferedReader(inputStreamReader);
                while ((content = reader.readLine()) != null) {
                    module.append(content);
                }
            }
        } catch (IOException e) {
            FaqLogger.e(TAG, e.getMessage());
        } finally {
            // Each of the three is closed in its own call, so one failure does not skip the
            // others; close errors are only logged.
            closeStream(in);
            closeReader(inputStreamReader);
            closeReader(reader);
        }
        return module.toString();
    }

    @Override
    public Object parse(Type type, String result, boolean directParse) throws Throwable {
        if (type != null && type == File.class) {
            if (TextUtils.isEmpty(result)){
                return null;
            }
            String content = convertFileToString(result);
            RestResult ret = (RestResult) NBSGsonInstrumentation.fromJson(gson, content, RestResult.class);
            if (ret != null) {
                ret.throwError(isDebugConfig ? content : "");
                // The key argument is null here, whereas FaqJSONResultParser passes its resultKey.
                return ret.getData(type, null);
            }
        }
        return null;
    }
}

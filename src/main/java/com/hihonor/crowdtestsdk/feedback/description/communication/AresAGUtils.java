/*
 * Writes a feedback description as a JSON file in a directory keyed by the id passed as the first
 * argument. It first removes the additional communication info file, whatever that id is. It then
 * replaces any earlier JSON file for the same id. The written document nests a "common" object, an
 * optional "issueType" array and an optional "variables" object under the single key
 * "TBDTSDescription".
 */
package com.hihonor.crowdtestsdk.feedback.description.communication;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.huawei.androidcommon.utils.FileUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AresAGUtils {
    /**
     * Returns the application-wide context; createJsonFile reads AppContext directly instead of
     * calling this.
     */
    public static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * str selects the directory and file through the path format strings, and str2 to str5 fill
     * the "common" fields; the result is false when str is empty or the old file cannot be
     * deleted.
     */
    public static boolean createJsonFile(String str, String str2, String str3, String str4, String str5, List<String> list, LinkedHashMap<String, String> linkedHashMap) {
        // This file is deleted before str is checked, so even a call with an empty str removes it;
        // a failed delete is only logged.
        File file = new File(Constants.getAdditionalCommunicationInfoPath(AppContext.getContext()));
        if (file.exists()) {
            boolean delete = file.delete();
            L.d("BETACLUB_SDK_ALL", "delete:" + delete);
        }
        boolean z = false;
        // A null or empty str skips all writing and returns false.
        if (!TextUtils.isEmpty(str)) {
            String format = String.format(Constants.getAdditionalTBDTSDir(AppContext.getContext()), str);
            if (!new File(format).exists()) {
                FileUtils.a(format);
            }
            String format2 = String.format(Constants.getAdditionalTBDTSFilePath(AppContext.getContext()), str);
            File file2 = new File(format2);
            try {
                if (file2.exists()) {
                    if (!file2.delete()) {
                        return false;
                    }
                }
                // Once any old file is removed, the result is true even if writing the new one fails
                z = true;
                // When createNewFile returns false, nothing is written, yet the success line is
                // logged and true is returned.
                if (file2.createNewFile()) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    JSONObject jsonObject3 = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject4 = new JSONObject();
                    jsonObject3.put("Activity", str2);
                    jsonObject3.put("Version", PhoneInfo.getDeviceFullVersion());
                    jsonObject3.put("name", str3);
                    jsonObject3.put("IssueTime", str4);
                    jsonObject3.put("UserDescription", str5);
                    jsonObject2.put("common", jsonObject3);
                    // A null list leaves "issueType" out, while an empty list writes an empty
                    // array.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            jsonArray.put(list.get(i));
                        }
                        jsonObject2.put("issueType", jsonArray);
                    }
                    // A null map leaves "variables" out; each key is copied with its value.
                    if (linkedHashMap != null) {
                        for (String str6 : linkedHashMap.keySet()) {
                            jsonObject4.put(str6, linkedHashMap.get(str6));
                        }
                        jsonObject2.put("variables", jsonObject4);
                    }
                    jsonObject.put("TBDTSDescription", jsonObject2);
                    L.i("BETACLUB_SDK_ALL", "[CommunicationDescriptionActivity.createJsonFile]object.toString():" + NBSJSONObjectInstrumentation.toString(jsonObject));
                    // The string written to the file is the same one logged just above.
                    FileUtils.c(format2, NBSJSONObjectInstrumentation.toString(jsonObject));
                }
                L.d("BETACLUB_SDK_ALL", "[CommunicationDescriptionActivity.createJsonFile]createJsonFile success");
            } catch (JSONException e) {
                L.e("BETACLUB_SDK_ALL", "[CommunicationDescriptionActivity.createJsonFile]createJsonFile JSONException:" + e);
            } catch (Exception e2) {
                L.e("BETACLUB_SDK_ALL", "[CommunicationDescriptionActivity.createJsonFile]createXML exception:" + e2);
            }
        }
        return z;
    }
}

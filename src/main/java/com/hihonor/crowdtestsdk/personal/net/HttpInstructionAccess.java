/*
 * Fetches instruction items from a paged web endpoint and mirrors them in a local table through
 * InstructionDbManager. getInstructionListFromWeb turns the JSON response into InstructionItem
 * objects, writeInstructionListToLocal replaces the table's contents with a given list, and
 * getInstructionsFromLocal rebuilds items from the stored rows. Rows are read back by column
 * position, so the writer's column names and the reader's indices must stay in step. Both local
 * methods do nothing, or return an empty list, when AppContext has no context.
 */
package com.hihonor.crowdtestsdk.personal.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.UrlConstants;
import com.hihonor.crowdtestsdk.httpaccess.HttpClient;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.personal.about.InstructionDbManager;
import com.hihonor.crowdtestsdk.personal.bean.InstructionItem;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.huawei.androidcommon.utils.IOUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HttpInstructionAccess {
    /**
     * Fills the paged URL template with num and then lastUpdateTime, so their order must match the
     * template's placeholders. Every failure path returns an empty list, never null.
     */
    public static List<InstructionItem> getInstructionListFromWeb(int num, String lastUpdateTime) {
        List<InstructionItem> result = new ArrayList<>();
        String url = String.format(UrlConstants.findPagedInstructionListAtIndex, num, lastUpdateTime);
        HttpResult ret = HttpClient.getInstance().getDataWithRetry(url);
        // A result that fails the check returns the empty list at once, without any parsing.
        if (OtherUtils.isHttpResultCorrect(ret) == false) {
            L.i("BETACLUB_SDK_ALL", "[HttpInstructionAccess.getInstructionFromWeb] ret is not Corrected");
            return result;
        }
        try {
            JSONObject response = new JSONObject(ret.content);
            // The items sit under the response's result key; getString reads that value as text,
            // and the text is parsed again as a JSONArray.
            JSONArray content = new JSONArray(response.getString("result"));
            for (int i = 0; i < content.length(); i++) {
                JSONObject str = content.getJSONObject(i);
                // Each element is turned back into JSON text and mapped by Gson onto
                // InstructionItem, so the bean's fields decide which keys are kept.
                InstructionItem item = NBSGsonInstrumentation.fromJson(new Gson(),
                        NBSJSONObjectInstrumentation.toString(str), InstructionItem.class);
                result.add(item);
            }
        } catch (JSONException e) {
            // A malformed element ends the loop, but the items parsed before it stay in the
            // returned list.
            L.e("BETACLUB_SDK", "[HttpInstructionAccess.getInstructionListFromWeb]JSONException :" + e);
        }
        return result;
    }

    public static List<InstructionItem> getInstructionsFromLocal() {
        List<InstructionItem> result = new ArrayList<>();
        Context appContext = AppContext.getContext();
        if (appContext == null) {
            return result;
        }
        InstructionDbManager manager = InstructionDbManager.getInstance(appContext);
        Cursor cursor = null;
        // queryAll may return null; both that case and an empty cursor skip the loop and fall
        // through to cleanup with an empty list.
        cursor = manager.queryAll();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                InstructionItem item = new InstructionItem();
                // Columns are read by position 0 to 9, in the same order
                // writeInstructionListToLocal names them: id, classify, theme, content, creator,
                // creation date, updater, update date, language, classify string.
                item.setInstructionId(cursor.getInt(0));
                item.setInstructionClassify(cursor.getString(1));
                item.setInstructionTheme(cursor.getString(2));
                item.setInstructionContent(cursor.getString(3));
                item.setCreatedBy(cursor.getString(4));
                item.setCreationDate(cursor.getString(5));
                item.setLastUpdatedBy(cursor.getString(6));
                item.setLastUpdateDate(cursor.getString(7));
                item.setLanguage(cursor.getString(8));
                item.setInstructionClassifyStr(cursor.getString(9));
                result.add(item);
                cursor.moveToNext();
            }
        }
        // The database is closed and the cursor is passed to IOUtils.a whether or not any rows
        // were found.
        manager.closeDatabase();
        IOUtils.a(cursor);
        return result;
    }

    public static void writeInstructionListToLocal(List<InstructionItem> list) {
        Context appContext = AppContext.getContext();
        if (appContext == null) {
            return;
        }
        InstructionDbManager manager = InstructionDbManager.getInstance(appContext);
        // All existing rows are deleted first, so old rows never mix with the new list; an empty
        // list simply clears the table.
        manager.deleteAll();
        for (InstructionItem item : list) {
            ContentValues values = new ContentValues();
            values.put("_id", item.getInstructionId());
            values.put("instruction_classify", item.getInstructionClassify());
            values.put("instruction_theme", item.getInstructionTheme());
            values.put("instruction_content", item.getInstructionContent());
            values.put("create_by", item.getCreatedBy());
            values.put("creation_date", item.getCreationDate());
            values.put("last_updated_by", item.getLastUpdatedBy());
            values.put("last_updated_date", item.getLastUpdateDate());
            values.put("language", item.getLanguage());
            values.put("instruction_str", item.getInstructionClassifyStr());
            // Each item is inserted on its own; a result of -1 is not retried and does not stop
            // the remaining inserts.
            long d = manager.insert(values);
            if (d != -1) {
                L.i("BETACLUB_SDK_ALL", "[HttpInstructionAccess.writeInstructionListToLoacal] insert success");
            }
        }
    }
}

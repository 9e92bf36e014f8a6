/*
 * Turns stored code values into display text through a local lookup table reached by a content
 * provider URI, and fills that table. updateAllListContentFromWeb clears the table and then, for
 * each configured category, calls updateListContentByCategory. That method reads a bundled asset
 * for the device language, or falls back to an HTTP GET, and hands the JSON text to
 * writeItemLookup, which inserts one row per item. The get* helpers other than getBirthDate pass a
 * fixed category string and the caller's code to queryLookup, and return "" for null input or no
 * match. All methods are static and share only the table and the application context.
 */
package com.hihonor.crowdtestsdk.http.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.db.FeedbackLookupConstants;
import com.hihonor.crowdtestsdk.http.constants.HttpCommonApi;
import com.hihonor.crowdtestsdk.httpaccess.HttpClient;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.huawei.androidcommon.utils.AndroidUtils;
import com.huawei.androidcommon.utils.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人群测试平台Lookup数据表相关接口
 *
 */
public class HttpLookupAccess {

    /**
     * 清空lookup表数据.
     */
    public static void clearLookup() {
        Context ctx = AppContext.getContext();
        try {
            // Passing a null selection deletes every row in the lookup table across all
            // categories; any failure is logged and swallowed, so callers carry on with whatever
            // rows remain.
            ctx.getContentResolver().delete(FeedbackLookupConstants.CONTENT_URI_LOOKUP,
                    null, null);
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpLookupAccess.clearLookup]getContentResolver Exception" + e);
        }
    }

    /**
     * 截取前10个字符作为出生日期.
     *
     * @param allData 完整的日期文本
     * @return 出生日期，入参为空时返回null
     */
    public static String getBirthDate(String allData) {
        String birthDate = null;
        if (null != allData) {
            // Keeps the first ten characters, e.g. "1990-05-12 08:00:00" gives "1990-05-12"; input
            // shorter than ten characters throws StringIndexOutOfBoundsException, which is not
            // caught here.
            birthDate = allData.substring(0, 10);
        }
        return birthDate;
    }

    /**
     * 根据用户证件类型的码值获取实际文本.
     *
     * @param cardType 证件类型的码值
     * @return 证件类型的实际文本
     */
    public static String getCardType(String cardType) {
        String cardTypeName = "";
        if (null != cardType) {
            StringBuilder nameBuilder = new StringBuilder();
            // Each comma-separated code is looked up on its own in category "9" and followed by
            // one space, so "1,3" yields "<text of 1> <text of 3> " with a trailing space. An
            // unknown code adds "" and leaves only its space, and an empty input still does one
            // lookup of "" plus a space.
            String[] cardTypes = cardType.split(",");
            if (null != cardTypes) {
                for (String strCardType : cardTypes) {
                    nameBuilder.append(queryLookup("9", strCardType));
                    nameBuilder.append(" ");
                }
            }
            cardTypeName = nameBuilder.toString();
        }
        return cardTypeName;
    }

    /**
     * 根据数据套餐计划的码值获取实际文本.
     *
     * @param ratePlanCode 数据套餐计划的码值
     * @return 数据套餐计划的实际文本
     */
    public static String getDataPlan(String ratePlanCode) {
        String ratePlanCodeName = "";
        if (null != ratePlanCode) {
            ratePlanCodeName = queryLookup("11",
                    ratePlanCode);
        }
        return ratePlanCodeName;
    }

    /**
     * 根据设备品牌的码值获取实际文本.
     *
     * @param deviceBrand 设备品牌的码值
     * @return 设备品牌的实际文本
     */
    public static String getDeviceBrand(String deviceBrand) {
        String deviceBrandName = "";
        if (null != deviceBrand) {
            deviceBrandName = queryLookup("6",
                    deviceBrand);
        }
        return deviceBrandName;
    }

    /**
     * 根据设备价格的码值获取实际文本.
     *
     * @param devicePrice 设备价格的码值
     * @return 设备价格的实际文本
     */
    public static String getDevicePrice(String devicePrice) {
        String devicePriceName = "";
        if (null != devicePrice) {
            devicePriceName = queryLookup("7",
                    devicePrice);
        }
        return devicePriceName;
    }

    /**
     * 根据设备类型的码值获取实际文本.
     *
     * @param deviceType 设备类型的码值
     * @return 设备类型的实际文本
     */
    public static String getDeviceType(String deviceType) {
        String deviceTypeName = "";
        if (null != deviceType) {
            deviceTypeName = queryLookup("5",
                    deviceType);
        }
        return deviceTypeName;
    }

    /**
     * 根据问题状态的码值获取实际文本.
     *
     * @param issueStatus 问题状态的码值
     * @return 问题状态的实际文本
     */
    public static String getIssueStatus(String issueStatus) {
        String issueStatusName = "";
        if (null != issueStatus) {
            issueStatusName = queryLookup("12",
                    issueStatus);
        }
        return issueStatusName;
    }

    /**
     * 根据运营商的码值获取实际文本.
     *
     * @param operatorName 运营商的码值
     * @return 运营商的实际文本
     */
    public static String getOperator(String operatorName) {
        String operator = "";
        if (null != operatorName) {
            operator = queryLookup("8",
                    operatorName);
        }
        return operator;
    }

    /**
     * 根据手机套餐计划的码值获取实际文本.
     *
     * @param packagePlanCode 手机套餐计划的码值
     * @return 手机套餐计划的实际文本
     */
    public static String getPhonePackage(String packagePlanCode) {
        String packagePlanCodeName = "";
        if (null != packagePlanCode) {
            packagePlanCodeName = queryLookup("10",
                    packagePlanCode);
        }
        return packagePlanCodeName;
    }

    /**
     * 根据用户city的码值获取实际文本.
     *
     * @param city 用户city的码值
     * @return 用户city的实际文本
     */
    public static String getUserCity(String city) {
        String userCity = "";
        if (null != city) {
            userCity = queryLookup("4",
                    city);
        }
        return userCity;
    }

    /**
     * 根据用户国家的码值获取实际文本.
     *
     * @param country 用户国家的码值
     * @return 用户国家的实际文本
     */
    public static String getUserCountry(String country) {
        String userCountry = "";
        if (null != country) {
            userCountry = queryLookup("3",
                    country);
        }
        return userCountry;
    }

    /**
     * 根据用户性别的码值获取实际文本.
     *
     * @param gender 用户性别的码值
     * @return 用户性别的实际文本
     */
    public static String getUserGender(String gender) {
        String userGender = "";
        if (null != gender) {
            userGender = queryLookup("2",
                    gender);
        }
        return userGender;
    }

    /**
     * 根据用户类别的码值获取实际文本.
     *
     * @param userType 用户类别
     * @return 将用户类别的codes转化为name值返回
     */
    public static String getUserType(String userType) {
        String userTypeName = "";
        if (null != userType) {
            userTypeName = queryLookup("1",
                    userType);
        }
        return userTypeName;
    }

    /**
     * 查询本地.
     *
     * @param category lookupType
     * @param code code数值
     * @return 对应的文本值，查不到时返回空串
     */
    public static String queryLookup(String category, String code) {
        Context ctx = AppContext.getContext();
        String value = "";
        Cursor cursor = null;
        // Matches rows on both category and code; writeItemLookup never removes old rows, so when
        // duplicates exist only the first row the cursor returns is used.
        cursor = ctx.getContentResolver().query(FeedbackLookupConstants.CONTENT_URI_LOOKUP, null,
                "category=? and code=?", new String[] {category, code}, null);
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Reads column index 3 of that row by position, so the result depends on the column
            // order of the lookup table rather than on a column name.
            value = cursor.getString(3);
            IOUtils.a(cursor);
            return value;
        }
        IOUtils.a(cursor);
        return value;
    }

    /**
     * 刷新全部lookup数据. 每次刷新前，先清空表的内容，然后再进行刷新
     */
    public static void updateAllListContentFromWeb() {
        Context ctx = AppContext.getContext();

        // 清空数据表
        clearLookup();

        // Index i pairs the i-th URL suffix with the i-th category, so lookupCategorySet must list
        // categories in the same order and be at least as long as lookupUrlSet.
        for (int i = 0; i < HttpCommonApi.lookupUrlSet.size(); i++) {
            updateListContentByCategory(HttpCommonApi.lookupUrlSet.get(i),
                    FeedbackLookupConstants.lookupCategorySet.get(i),
                    AndroidUtils.b(ctx));
        }
        // The timestamp is saved after the loop whether or not any category was actually loaded,
        // because failures inside the loop are only logged.
        PreferenceUtils.setLastLookupUpdatedTime(System.currentTimeMillis());
    }

    /**
     * 更新关联的表数据. 优先读取本地assets文件，读取失败时从网络获取
     *
     * @param urlSuffix 请求url拼接后缀
     * @param category 所更新的表类型，子表格的键名
     * @param locale 语言
     */
    public static void updateListContentByCategory(String urlSuffix, String category, Locale locale) {
        // The asset path uses the locale's language and the URL suffix from index 45 onward, e.g.
        // language "en" gives "lookup_txt/en/<rest of suffix>.txt"; a suffix shorter than 45
        // characters throws StringIndexOutOfBoundsException before the try block.
        String packageName = "lookup_txt/" + locale.getLanguage() + "/"
                + urlSuffix.substring(45) + ".txt";
        Context ctx = AppContext.getContext();
        InputStream is = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            is = ctx.getResources().getAssets().open(packageName);
            if (is != null) {
                inputStreamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
                bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder result = new StringBuilder();
                // Lines are rejoined with "\n" so the whole file reaches writeItemLookup as one
                // JSON text; nothing is written until reading finishes, so a read error partway
                // through writes no partial data.
                String line = bufferedReader.readLine();
                while (line != null) {
                    result.append(line).append("\n");
                    line = bufferedReader.readLine();
                }
                writeItemLookup(result.toString(), category);
            }
        } catch (IOException e) {
            // Any IOException, including a missing asset for this language, switches to a network
            // GET of the platform URL prefix plus the full suffix; a null or non-OK response
            // leaves this category without rows.
            L.i("BETACLUB_SDK_ALL", "[HttpLookupAccess."
                    + "updateListContentByCategory]Read Local Lookup File Exception:" + packageName);
            HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(
                    HttpCommonApi.getBetaClubUrlPre() + urlSuffix);
            if (null != httpResult && httpResult.isResponseOK()) {
                writeItemLookup(httpResult.content, category);
            }
        } finally {
            IOUtils.a(inputStreamReader);
            IOUtils.a(is);
            IOUtils.a(bufferedReader);
        }
    }

    /**
     * 更新关联的表数据.
     *
     * @param urlSuffix 请求url拼接后缀
     * @param category 所更新的表类型，子表格的键名
     * @param locale 语言
     */
    public static void updateListContentByCategoryTest(String urlSuffix, String category, Locale locale) {
        Context ctx = AppContext.getContext();
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(
                HttpCommonApi.getBetaClubUrlPre() + urlSuffix);
        if (null != httpResult && httpResult.isResponseOK()) {
            // The raw response is stored under the category key in the "LOOKUP_ry" preferences
            // with a synchronous commit before any rows are inserted, so the stored text exists
            // even if parsing later fails.
            SharedPreferences sp =
                    ctx.getSharedPreferences("LOOKUP_ry", Context.MODE_MULTI_PROCESS);
            if (null == sp) {
                return;
            }
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(category, httpResult.content);
            edit.commit();
            writeItemLookup(httpResult.content, category);
        }
    }

    /**
     * 写入结果.
     *
     * @param result result
     * @param category category
     */
    public static void writeItemLookup(String result, String category) {
        Context ctx = AppContext.getContext();
        try {
            ContentValues values;
            // Expects a JSON array of objects that each have string fields itemCode and itemName;
            // e.g. [{"itemCode":"1","itemName":"A"}] under category "2" inserts one row with
            // category "2", code "1" and value "A".
            JSONArray jarry = new JSONArray(result);
            for (int i = 0; i < jarry.length(); i++) {
                JSONObject jsonObj = jarry.getJSONObject(i);
                values = new ContentValues();
                values.put("category", category);
                values.put("code", jsonObj.getString("itemCode"));
                values.put("value", jsonObj.getString("itemName"));
                // Rows are inserted one at a time without clearing, so calling this twice for the
                // same category duplicates rows; a JSONException partway through keeps the rows
                // already inserted.
                ctx.getContentResolver().insert(FeedbackLookupConstants.CONTENT_URI_LOOKUP,
                        values);
            }
        } catch (JSONException e) {
            L.i("BETACLUB_SDK_ALL", "[HttpLookupAccess.writeItemLookup]JSONException" + e);
        }
    }
}

/*
 * Wraps the ranking endpoints. Most get* methods build a URL from an HttpRankApi template plus the
 * caller's arguments, issue a GET with retry and user headers, return null when
 * HttpBaseAccess.isHttpResultCorrect rejects the result, and otherwise pass the body to a matching
 * parse* method. The parse* methods map JSON to item beans with Gson: the list parsers return an
 * empty or partial list on malformed input, while the single-item parsers return null on a syntax
 * error. parseTotalPointsRankingDetailData also writes the total points, insignia and user type
 * into settings preferences, so fetching total details refreshes those stored values. The two
 * activity calls return the raw HttpResult instead.
 */
package com.hihonor.crowdtestsdk.http.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.PointsRankingItem;
import com.hihonor.crowdtestsdk.bases.QuesRankingItem;
import com.hihonor.crowdtestsdk.bases.RankingItemEntity;
import com.hihonor.crowdtestsdk.bases.TotalPointsRankingItem;
import com.hihonor.crowdtestsdk.feeling.utils.UrlUtil;
import com.hihonor.crowdtestsdk.http.constants.HttpRankApi;
import com.hihonor.crowdtestsdk.httpaccess.HttpBaseAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpClient;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人群测试平台Rank相关接口
 */

public class HttpRankAccess extends HttpBaseAccess {
    /**
     * 获取当前活动的个人积分组成排名.
     *
     * @param projectId projectId
     * @return 请求结果
     */
    public static HttpResult getActivityPersonalIntegralComponent(String projectId) {
        // The result is returned unparsed, so checking its status and decoding the body is left to
        // the caller.
        String url = String.format(HttpRankApi.getActivityUserTotalComponentUrl, projectId);
        return HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
    }

    /**
     * 活动排行榜.
     *
     * @param projectId projectId
     * @param rankType 排行类型
     * @param pageIndex 查询第几页
     * @return 排行榜请求结果
     */
    public static HttpResult getActivityRankingList(String projectId, int rankType, int pageIndex) {
        HashMap<String, String> urlMap = new HashMap<>();
        urlMap.put("currentPage", String.valueOf(pageIndex));
        // Page size is fixed at 15 here, unlike getTotalPointsRankingData, where the caller
        // chooses it; e.g. pageIndex 2 appends currentPage=2 and pageSize=15 to the URL formatted
        // with projectId and rankType.
        urlMap.put("pageSize", String.valueOf(15));
        String urlQue = UrlUtil.getParamsUrl(
                String.format(HttpRankApi.getActivityRankingListUrl, projectId, rankType), urlMap);
        L.d("BetaClub_Http", "projectId = " + projectId + " ;rankType = "
            + rankType + " ;pageIndex = " + pageIndex);
        return HttpClient.getInstance().getDataWithRetry(urlQue, HttpUtils.getUserHead());
    }

    /**
     * 获取用户的积分排名详情.
     *
     * @param userAccount userAccount
     * @return 积分排名详情
     */
    public static PointsRankingItem getPointsRankingDetailByUserAccount(String userAccount) {
        String url = String.format(HttpRankApi.getIntegralDetailByUserAccountUrl, userAccount);
        HttpResult ret = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
        // A null return here means the request failed, but parsePointsRankingDetailData can also
        // return null on malformed JSON, so callers cannot tell the two apart.
        if (!HttpBaseAccess.isHttpResultCorrect(ret)) {
            return null;
        }
        return parsePointsRankingDetailData(ret.content);
    }

    /**
     * 总积分排名.
     *
     * @param page 第几页
     * @param pageSize 每页长度
     * @return 积分排行榜
     */
    public static List<RankingItemEntity> getTotalPointsRankingData(int page, int pageSize) {
        HashMap<String, String> urlMap = new HashMap<>();
        urlMap.put("currentPage", String.valueOf(page));
        urlMap.put("pageSize", String.valueOf(pageSize));
        String urlQue = UrlUtil.getParamsUrl(HttpRankApi.getTotalIntegralRankListUrl, urlMap);
        HttpResult ret = HttpClient.getInstance().getDataWithRetry(urlQue,
                HttpUtils.getUserHead());
        // Returning null on a failed request, while the parser returns an empty list on an
        // unusable body, lets callers tell a network failure from a bad response.
        if (!HttpBaseAccess.isHttpResultCorrect(ret)) {
            return null;
        }
        return parseTotalPointsRankingData(ret.content);
    }

    /**
     * 总积分详情.
     *
     * @return 总积分详情
     */
    public static TotalPointsRankingItem getTotalPointsRankingDetailByUserAccount() {
        String url = String.format(HttpRankApi.getTotalIntegralDetailByUserAccountUrl);
        HttpResult ret = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
        if (!HttpBaseAccess.isHttpResultCorrect(ret)) {
            return null;
        }
        return parseTotalPointsRankingDetailData(ret.content);
    }

    /**
     * 活动积分排名.
     *
     * @param userAccount userAccount
     * @return 活动积分排名
     */
    public static List<PointsRankingItem> getUserPointsRankingData(String userAccount) {
        // This overload fills the template with userAccount alone, while the overload that takes
        // an index passes index first and userAccount second.
        String url = String.format(HttpRankApi.getIntegralRankListUrl, userAccount);
        HttpResult ret = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
        if (!HttpBaseAccess.isHttpResultCorrect(ret)) {
            return null;
        }
        return parsePointsRankingData(ret.content);
    }

    /**
     * 问题数排名.
     *
     * @param userAccount userAccount
     * @return 问题数排名
     */
    public static List<QuesRankingItem> getUserQuesRankingData(String userAccount) {
        String url = String.format(HttpRankApi.getQuesCountRankListUrl, userAccount);
        HttpResult ret = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
        if (!HttpBaseAccess.isHttpResultCorrect(ret)) {
            return null;
        }
        return parseQuesRankingData(ret.content);
    }

    /**
     * 活动积分排行.
     *
     * @param content content
     * @return 活动积分排行
     */
    public static List<PointsRankingItem> parsePointsRankingData(String content) {
        List<PointsRankingItem> pointsRankingList = new ArrayList<PointsRankingItem>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The body must be an object whose "result" value is an array; getString returns that
            // array as JSON text, which is parsed again and given to Gson as
            // List<PointsRankingItem> through a TypeToken.
            JSONArray result = new JSONArray(jsonObject.getString("result"));
            Gson gson = new Gson();
            pointsRankingList = gson.fromJson(result.toString(),
                    new TypeToken<List<PointsRankingItem>>() {
                    }.getType());
        } catch (Exception e) {
            // Any exception, such as a missing "result" key or a body that is not an object, is
            // logged and the initial empty list is returned.
            L.i("BETACLUB_SDK_ALL", "[HttpRankAccess.parsePointsRankingData]Error2" + e);
        }
        return pointsRankingList;
    }

    /**
     * 积分排名详情解析.
     *
     * @param content content
     * @return 积分排名详情
     */
    public static PointsRankingItem parsePointsRankingDetailData(String content) {
        PointsRankingItem pointsRanking = null;
        try {
            Gson gson = new Gson();
            // Only JsonSyntaxException is caught, so other runtime exceptions from Gson reach the
            // caller; null or empty content makes Gson return null.
            pointsRanking = gson.fromJson(content, PointsRankingItem.class);
        } catch (JsonSyntaxException e) {
            L.i("BETACLUB_SDK_ALL", "[HttpRankAccess.parsePointsRankingDetailData]Error" + e);
        }
        return pointsRanking;
    }

    /**
     * 问题数排行解析.
     *
     * @param content content
     * @return 问题数排行
     */
    public static List<QuesRankingItem> parseQuesRankingData(String content) {
        List<QuesRankingItem> uesRankingList = new ArrayList<QuesRankingItem>();
        try {
            JsonParser parser = new JsonParser();
            // Unlike the other list parsers, this one needs the body itself to be a JSON array; a
            // non-array body makes getAsJsonArray throw IllegalStateException, which the outer
            // handler catches, and the result is an empty list.
            JsonArray arr = parser.parse(content).getAsJsonArray();
            for (int i = 0; i < arr.size(); i++) {
                // The per-element try skips only the bad element: with three elements where the
                // second cannot be mapped to QuesRankingItem, the list holds the first and the
                // third.
                try {
                    Gson gson = new Gson();
                    uesRankingList.add(gson.fromJson(arr.get(i), QuesRankingItem.class));
                } catch (Exception de) {
                    L.i("BETACLUB_SDK_ALL", "[HttpRankAccess.parseQuesRankingData]Error1" + de);
                }
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpRankAccess.parseQuesRankingData]Error2" + e);
        }
        return uesRankingList;
    }

    /**
     * 总积分排行解析.
     *
     * @param content content
     * @return 总积分排行
     */
    public static List<RankingItemEntity> parseTotalPointsRankingData(String content) {
        List<RankingItemEntity> pointsRankingList = new ArrayList<RankingItemEntity>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Same shape as parsePointsRankingData, except that the array is read from the "data"
            // key.
            JSONArray result = new JSONArray(jsonObject.getString("data"));
            Gson gson = new Gson();
            pointsRankingList = gson.fromJson(result.toString(),
                new TypeToken<List<RankingItemEntity>>() {}.getType());
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpRankAccess.parseTotalPointsRankingData]Error2" + e);
        }
        return pointsRankingList;
    }

    /**
     * 总积分详情解析，并保存总积分、积分等级和用户类型.
     *
     * @param content content
     * @return 总积分详情
     */
    public static TotalPointsRankingItem parseTotalPointsRankingDetailData(String content) {
        TotalPointsRankingItem pointsRanking = null;
        try {
            Gson gson = new Gson();
            pointsRanking = gson.fromJson(content, TotalPointsRankingItem.class);
            if (pointsRanking != null) {
                // Concatenating with "" stores the points as text, e.g. 1200 becomes "1200"; the
                // three values are saved only when Gson produced an object.
                String totalIntegral = pointsRanking.getAllProjectPoints() + "";
                String integralLevel = pointsRanking.getPointsInsignia();
                int currentUserType = pointsRanking.getUserType();
                SettingsPreferenceUtils.setTotalIntegral(totalIntegral);
                SettingsPreferenceUtils.setIntegralLevel(integralLevel);
                SettingsPreferenceUtils.setCurrentUserType(currentUserType);
            }
        } catch (JsonSyntaxException e) {
            L.i("BETACLUB_SDK_ALL", "[HttpRankAccess.parseTotalPointsRankingDetailData]Error" + e);
        }
        return pointsRanking;
    }

    /**
     * 活动积分排名.
     *
     * @param userAccount userAccount
     * @param index url中的第一个参数
     * @return 活动积分排名
     */
    public static List<PointsRankingItem> getUserPointsRankingData(String userAccount, int index) {
        // index is the first format argument and userAccount the second, so the template must
        // accept them in that order.
        String url = String.format(HttpRankApi.getIntegralRankListUrl, index, userAccount);
        HttpResult ret = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
        if (!HttpBaseAccess.isHttpResultCorrect(ret)) {
            return null;
        }
        return parsePointsRankingData(ret.content);
    }
}

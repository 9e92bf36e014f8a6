/*
 * Turns a raw question-ranking list into display rows, where every entry but the last is a ranked
 * row and the last entry is the current user's own record. Each row's progress is its value as a
 * percentage of the first entry's value. Rows that match the user are flagged, and the user is
 * appended only when not found among them and ranked beyond 10. A null or empty input, or any
 * exception, gives null.
 */
package com.hihonor.crowdtestsdk.ranking;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.QuesRankingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuesRankingDataSet {
    public static List<QuesRankingShowData> convertRaningShowData(List<QuesRankingItem> quesRankingItemList) {
        if (quesRankingItemList == null || quesRankingItemList.isEmpty()) {
            return null;
        }
        try {
            List<QuesRankingShowData> mRankingShowDatas = new ArrayList<>();
            // The first entry's value is the 100% mark for every progress bar.
            double flag2_value = quesRankingItemList.get(0).getDataValue();// 获取第一名的点数
            // Stops before the last entry, which is kept for the current-user check below; a list
            // with one entry makes no rows here.
            for (int i = 0; i < quesRankingItemList.size() - 1; i++) {
                // 转化两组数据到QuesRankingShowData对象，再存入mRankingShowDatas
                QuesRankingItem mRankingItem1 = quesRankingItemList.get(i);
                QuesRankingShowData mRankingShowData = new QuesRankingShowData();
                mRankingShowData.setRankingIndex(mRankingItem1.getDataValue2());
                // The second name is used when it contains a Chinese character, otherwise the
                // first; a trailing space is added in both cases.
                if (!isContainsChinese(mRankingItem1.getDataName2())) {
                    mRankingShowData.setUserName(mRankingItem1.getDataName() + " ");
                } else {
                    mRankingShowData.setUserName(mRankingItem1.getDataName2() + " ");
                }
                mRankingShowData.setIsCurrentUser(false);
                mRankingShowData.setRankingData(mRankingItem1.getDataValue());
                float value = mRankingItem1.getDataValue();
                // Both values are cut to int only for the zero test, so any value below 1 gives
                // progress 0. Otherwise, with the leader at 80 and this row at 20, progress is 20
                // × 100 / 80 = 25.
                if ((int) value != 0 && (int) flag2_value != 0) {
                    mRankingShowData.setRankingProgress((int) (value * 100f / (flag2_value - 0)));
                } else {
                    mRankingShowData.setRankingProgress(0);
                }
                mRankingShowDatas.add(mRankingShowData);
            }

            boolean isFindUser = false;

            // 判断用户是否有排名数据
            QuesRankingItem mRankingItem = quesRankingItemList.get(quesRankingItemList.size() - 1);// 获取最后一项
            for (QuesRankingShowData data : mRankingShowDatas) {
                // Every row whose shown name contains both of the last entry's names is flagged,
                // so more than one row can be marked.
                if (data.getUserName().contains(mRankingItem.getDataName2()) && data.getUserName().contains(mRankingItem.getDataName())) {
                    data.setIsCurrentUser(true);
                    isFindUser = true;
                }
            }
            // 未找到用户排名数据且排名在10名之后，加入至末尾
            if (!isFindUser) {
                mRankingItem = quesRankingItemList.get(quesRankingItemList.size() - 1);// 获取最后一项
                // 转化两组数据到QuesRankingShowData对象，再存入mRankingShowDatas
                QuesRankingShowData mRankingShowData = new QuesRankingShowData();
                // A user ranked 10 or better who matched no row is not appended, and the rows are
                // returned as they are.
                if (mRankingItem.getDataValue2() <= 10) {
                    return mRankingShowDatas;
                }
                mRankingShowData.setRankingIndex(mRankingItem.getDataValue2());
                if (!isContainsChinese(mRankingItem.getDataName2())) {
                    mRankingShowData.setUserName(mRankingItem.getDataName() + " ");
                } else {
                    mRankingShowData.setUserName(mRankingItem.getDataName2() + " ");
                }
                // The appended row is flagged as the current user and gets its progress by the
                // same rule as the ranked rows.
                mRankingShowData.setIsCurrentUser(true);
                mRankingShowData.setRankingData(mRankingItem.getDataValue());
                float value = mRankingItem.getDataValue();
                if ((int) value != 0 && (int) flag2_value != 0) {
                    mRankingShowData.setRankingProgress((int) (value * 100f / (flag2_value - 0)));
                } else {
                    mRankingShowData.setRankingProgress(0);
                }
                mRankingShowDatas.add(mRankingShowData);
            }
            return mRankingShowDatas;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "convertRaningShowData Error!" + e);
            return null;
        }

    }

    /**
     * Matches one character in the CJK unified ideographs range; find succeeds if any such
     * character appears anywhere in the string.
     */
    public static String regEx = "[\\u4e00-\\u9fa5]";
    public static Pattern pat = Pattern.compile(regEx);

    public static boolean isContainsChinese(String str) {
        Matcher matcher = pat.matcher(str);
        return matcher.find();
    }
}

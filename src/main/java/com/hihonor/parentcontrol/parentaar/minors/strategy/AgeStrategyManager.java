/*
 * Loads the default age strategies from JSON assets into static fields and picks the one that
 * matches the child's stored age group. init submits the asset parsing to TaskExecutor and returns
 * at once, so getCurrentConfig can return null until that task finishes. getTitleList and
 * mAllItems are read with the same index, 0 to 4, which comes from
 * MinorsModeHelper.convertAgeGroup2Index. The order in which initStrategies adds items must
 * therefore match the order of the titles.
 */
package com.hihonor.parentcontrol.parentaar.minors.strategy;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.minors.MinorsModeHelper;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.JsonAssetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认年龄策略管理类
 */
public class AgeStrategyManager {
    private static final String TAG = "AgeStrategyManager";

    /**
     * Fallback strategy, used when no age group is set or its index is out of range; null until
     * initStrategies has run.
     */
    private static DefaultAgeStrategyConfig mOldVersionStrategyItem;

    /**
     * Holds the five parsed strategies in age-group order; initStrategies clears and refills it
     * inside the executor task.
     */
    private static List<DefaultAgeStrategyConfig> mAllItems = new ArrayList<>();

    /**
     * 根据索引获取年龄段标题
     *
     * @param context 上下文
     * @param index 索引值
     * @return 年龄段标题
     */
    public static String getAgeGroupTitle(Context context, int index) {
        List<String> titleList = getTitleList(context);
        // Any index outside the five titles, such as -1 or 5, falls through to the not_set string.
        if (index >= 0 && index < titleList.size()) {
            return titleList.get(index);
        }
        return context.getString(R.string.not_set);
    }

    /**
     * 获取当前默认年龄策略项
     *
     * @return 默认年龄策略
     */
    public static DefaultAgeStrategyConfig getCurrentConfig() {
        // 默认使用旧版的策略
        DefaultAgeStrategyConfig strategyItem = mOldVersionStrategyItem;

        int ageDuration = MinorsModeHelper.getAgeGroupInt();
        // A value of 0 or less means no age group is set, so the old-version item is kept.
        if (ageDuration > 0) {
            int index = MinorsModeHelper.convertAgeGroup2Index(ageDuration);
            // An index the list cannot hold also keeps the old-version item, and this includes any
            // index read before initStrategies has filled the list.
            if (index >= 0 && index < mAllItems.size()) {
                strategyItem = mAllItems.get(index);
            }
        }
        if (strategyItem == null) {
            Logger2.info(TAG, "getCurrentConfig return null");
        }
        return strategyItem;
    }

    /**
     * 获取年龄段标题列表
     *
     * @param context 上下文
     * @return 年龄段标题列表
     */
    public static List<String> getTitleList(Context context) {
        // Builds five titles in the fixed order 0-3, 3-8, 8-12, 12-16 and 16-18. Each resource
        // string is formatted with its start and end bounds; for example, index 1 gets 3 and 8.
        List<String> initList = new ArrayList<>();
        int start = 0;
        int end = 3;
        String zeroThreeTitle = context.getString(R.string.age_group_0_3);
        initList.add(String.format(zeroThreeTitle, start, end));

        start = 3;
        end = 8;
        String threeEightTitle = context.getString(R.string.age_group_3_8);
        initList.add(String.format(threeEightTitle, start, end));

        start = 8;
        end = 12;
        String eightTwelveTitle = context.getString(R.string.age_group_8_12);
        initList.add(String.format(eightTwelveTitle, start, end));

        start = 12;
        end = 16;
        String twelveSixteenTitle = context.getString(R.string.age_group_12_16);
        initList.add(String.format(twelveSixteenTitle, start, end));

        start = 16;
        end = 18;
        String sixteenEighteen = context.getString(R.string.age_group_16_18);
        initList.add(String.format(sixteenEighteen, start, end));

        return initList;
    }

    /**
     * 初始化默认策略
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        Logger2.info(TAG, "init");
        TaskExecutor.getInstance().submitRunnable(() -> initStrategies(context));
    }

    private static void initStrategies(Context context) {
        Logger2.info(TAG, "initStrategies");

        mOldVersionStrategyItem = GsonUtil2
                .gsonToBean(JsonAssetUtils.readAssetText(context,
                        "json/default_strategy_old_version.json"), DefaultAgeStrategyConfig.class);

        // Clearing first means a repeated init replaces the five items instead of leaving the
        // previous set in front of the new one.
        mAllItems.clear();
        DefaultAgeStrategyConfig default0 = GsonUtil2.gsonToBean(
                JsonAssetUtils.readAssetText(context, "json/default_strategy_0.json"),
                DefaultAgeStrategyConfig.class);
        mAllItems.add(default0);

        DefaultAgeStrategyConfig default1 = GsonUtil2.gsonToBean(
                JsonAssetUtils.readAssetText(context, "json/default_strategy_1.json"),
                DefaultAgeStrategyConfig.class);
        mAllItems.add(default1);

        DefaultAgeStrategyConfig default2 = GsonUtil2.gsonToBean(
                JsonAssetUtils.readAssetText(context, "json/default_strategy_2.json"),
                DefaultAgeStrategyConfig.class);
        mAllItems.add(default2);

        DefaultAgeStrategyConfig default3 = GsonUtil2.gsonToBean(
                JsonAssetUtils.readAssetText(context, "json/default_strategy_3.json"),
                DefaultAgeStrategyConfig.class);
        mAllItems.add(default3);

        DefaultAgeStrategyConfig default4 = GsonUtil2.gsonToBean(
                JsonAssetUtils.readAssetText(context, "json/default_strategy_4.json"),
                DefaultAgeStrategyConfig.class);
        mAllItems.add(default4);
    }
}

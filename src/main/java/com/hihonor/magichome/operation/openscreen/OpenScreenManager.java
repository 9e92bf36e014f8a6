/*
 * Chooses which open-screen content to show at a launch, or none, from a poll record of past
 * reveal times and the last shown index. pollOpenScreen loads that record on its first call from
 * the operation data file under "open_screen_poll_bean" and keeps it in pollBean. It refuses while
 * the last reveal is within the interval. It allows a reveal while fewer than the limit are
 * recorded, or once the limit-th latest reveal is older than the day window. Each allowed reveal
 * advances the index round-robin, appends the time and writes the record back.
 */
package com.hihonor.magichome.operation.openscreen;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.template.templatetwentyfour.model.OpenScreenDataModel;

import java.util.List;

/**
 * @Description: 开屏策略管理类
 */
public class OpenScreenManager {
    /**
     * Poll record shared by every call on this instance; null until the first poll loads or
     * creates it.
     */
    public OpenScreenPollBean pollBean;

    public OpenScreenManager() {}

    /**
     * INSTANCE is created when this holder class is first initialized, so getInstance always
     * returns that one object.
     */
    public static class Holder {
        public static final OpenScreenManager INSTANCE = new OpenScreenManager();

        public static OpenScreenManager getInstance() {
            return INSTANCE;
        }
    }

    public static OpenScreenManager getInstance() {
        return OpenScreenManager.Holder.getInstance();
    }

    /**
     * 判断当前是否处于开屏间隔时间内
     */
    public final boolean isWithinOpenScreenInterval(OpenScreenDataModel openScreenDataModel) {
        if (pollBean == null) {
            return false;
        }
        List<Long> pollList = pollBean.revealTimeList;
        if (pollList.isEmpty()) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        Long lastRevealTime = pollList.get(pollList.size() - 1);
        long intervalTime = currentTime - lastRevealTime;
        LogUtil.logInfo("WelcomeActivity_openScreen", "interval : "
                + openScreenDataModel.getOpenScreenInterval() + "*1000 current interval time : " + intervalTime);
        // Only the newest reveal counts, and the interval is multiplied by 1000, so it is read as
        // seconds. Example: with an interval of 30 and a last reveal 20000 ms ago, 20000 <= 30000
        // is true, and pollOpenScreen returns -1.
        return intervalTime <= openScreenDataModel.getOpenScreenInterval() * 1000;
    }

    /**
     * 根据当前轮询下标计算下一个内容索引
     */
    public final int nextContentIndex(OpenScreenDataModel openScreenDataModel) {
        int listSize = openScreenDataModel.getCardTemplateInfoBeanList() == null ? 0
                : openScreenDataModel.getCardTemplateInfoBeanList().size();
        if (listSize == 0) {
            return -1;
        }
        // Wraps past the last item. With 3 cards and showContentIndex 2, 3 is not below 3, so 0 is
        // returned; a stored -1 also leads back to 0.
        int index = pollBean.showContentIndex + 1;
        return index < listSize ? index : 0;
    }

    /**
     * 轮询开屏策略核心方法
     */
    public int pollOpenScreen(OpenScreenDataModel openScreenDataModel) {
        if (openScreenDataModel == null) {
            return -1;
        }

        // Storage is read only while pollBean is null; if parsing yields null, the first-reveal
        // branch below runs.
        if (pollBean == null) {
            SharedPreferences sp = HnMMKVManager.getInstance()
                    .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE);
            pollBean = JsonUtil.parseObjectOfType(sp.getString(
                    "open_screen_poll_bean", null),
                    OpenScreenPollBean.class);
        }

        if (isWithinOpenScreenInterval(openScreenDataModel)) {
            return -1;
        }

        if (pollBean != null) {
            int pollListSize = pollBean.revealTimeList.size();
            int openScreenLimit = openScreenDataModel.getOpenScreenLimit();
            int openScreenDays = openScreenDataModel.getOpenScreenDays();
            LogUtil.logInfo("WelcomeActivity_openScreen",
                    "pollOpenScreen pollListSize = " + pollListSize
                            + ", openScreenLimit = " + openScreenLimit
                            + ", openScreenDays = " + openScreenDays
                            + ", pollIndex = " + pollBean.showContentIndex);
            // Below the limit a reveal is always allowed. The index and time are saved before
            // returning, so a -1 from an empty card list is still recorded as a reveal.
            if (pollListSize < openScreenLimit) {
                int nextIndex = nextContentIndex(openScreenDataModel);
                pollBean.showContentIndex = nextIndex;
                pollBean.revealTimeList.add(System.currentTimeMillis());
                HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                        .putString("open_screen_poll_bean",
                                JSON.toJSONString(pollBean));
                return nextIndex;
            } else {
                long currentTime = System.currentTimeMillis();
                // Guards the lookup below. Size minus limit is a valid index, because in this
                // branch size is at least the limit.
                if (openScreenLimit <= 0) {
                    return -1;
                }
                Long lastRevealTime = pollBean.revealTimeList.get(pollListSize - openScreenLimit);
                long diffTime = currentTime - lastRevealTime;
                // 24L makes the product a long, so large day counts cannot overflow an int.
                // Example: with limit 3, days 1 and reveals at indices 0..4, index 2, the oldest
                // of the last three, must be over 86400000 ms old.
                if (diffTime > openScreenDays * 24L * 3600 * 1000) {
                    LogUtil.logInfo("WelcomeActivity_openScreen", "larger than openScreenDays");
                    int nextIndex = nextContentIndex(openScreenDataModel);
                    pollBean.showContentIndex = nextIndex;
                    pollBean.revealTimeList.add(currentTime);
                    HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                            .putString("open_screen_poll_bean",
                                    JSON.toJSONString(pollBean));
                    return nextIndex;
                } else {
                    LogUtil.logInfo("WelcomeActivity_openScreen", "less than openScreenDays");
                }
            }
        } else {
            // With no stored record, a first reveal needs a positive limit and at least one card.
            // It always shows index 0 and starts the record with a single timestamp.
            if (openScreenDataModel.getOpenScreenLimit() <= 0) {
                return -1;
            }
            int listSize = openScreenDataModel.getCardTemplateInfoBeanList() == null ? 0
                    : openScreenDataModel.getCardTemplateInfoBeanList().size();
            if (listSize == 0) {
                return -1;
            }
            pollBean = new OpenScreenPollBean();
            pollBean.revealTimeList.add(System.currentTimeMillis());
            HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                    .putString("open_screen_poll_bean",
                            JSON.toJSONString(pollBean));
            return 0;
        }
        return -1;
    }
}

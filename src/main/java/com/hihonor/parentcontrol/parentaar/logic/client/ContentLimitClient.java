package com.hihonor.parentcontrol.parentaar.logic.client;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResponseContentLimitPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.WrapperEvent;
import com.hihonor.parentcontrol.parentaar.logic.agent.ContentLimitAgent;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

/**
 * Content limits (ratings) a child's device reports: stored per child in the rating table and
 * passed on as a WrapperEvent.
 */
public class ContentLimitClient {
    private static final String TAG = "ContentLimitClient";

    private static volatile ContentLimitClient instance;

    private final ContentLimitAgent agent = new ContentLimitAgent();

    private ContentLimitClient() {
    }

    public static ContentLimitClient getInstance() {
        if (instance == null) {
            synchronized (ContentLimitClient.class) {
                if (instance == null) {
                    instance = new ContentLimitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the content-limit messages the cloud holds for the push's recipient and handles
     * each like a pushed one.
     */
    public void queryContentLimit(PushMessageInfo info) {
        TaskExecutor.getInstance().submitRunnable(() -> {
            ResponseContentLimitPdu rsp = agent.requestQueryContentLimit(info, TraceIdUtils.generateTraceId());
            if (rsp == null || rsp.getResultCode() != 0 || rsp.getCommonPushInfoList() == null) {
                Logger2.warn(TAG, "queryContentLimit -> no content limit");
                return;
            }
            for (ResponseContentLimitPdu.ContentLimitInfo item : rsp.getCommonPushInfoList()) {
                if (item == null || TextUtils.isEmpty(item.getMessage())) {
                    continue;
                }
                PushMessageInfo pushed = new PushMessageInfo();
                pushed.setCommand(item.getCommand());
                pushed.setFromUserId(item.getUserId());
                pushed.setFromImId(info.getToImId());
                pushed.setMessage(item.getMessage());
                handleContentLimit(pushed, item.getMessage().contains(PushMessageInfo.SUPPORT_BROWER_RATING));
            }
        });
    }

    /**
     * Stores the rating state the child's message carries.
     */
    public void handleContentLimit(PushMessageInfo info, boolean isSupportBrowserRating) {
        if (info == null || TextUtils.isEmpty(info.getMessage())) {
            Logger2.error(TAG, "handleContentLimit -> empty message");
            return;
        }
        PushMessageInfo state = GsonUtil2.gsonToBean(info.getMessage(), PushMessageInfo.class);
        if (state == null) {
            Logger2.error(TAG, "handleContentLimit -> message not parsed");
            return;
        }
        String userId = info.getFromUserId();
        String imId = info.getFromImId();
        RatingInfo rating = RatingInfoDbHelper.getInstance().getRatingInfo(userId, imId);
        if (rating == null) {
            rating = new RatingInfo();
            rating.setBindUserId(userId);
            rating.setImId(imId);
        }
        rating.setMarketRating(state.getHwMarketRatingStatus());
        rating.setMarketSupportRating(state.getIsSupportMarketRating());
        rating.setInstallRating(state.getAppRatingStatus());
        rating.setVideoRating(state.getVideoRatingStatus());
        rating.setVideoSupportRating(state.getIsSupportVideoRating());
        rating.setMusicRating(state.getMusicRatingStatus());
        rating.setMusicSupportRating(state.getIsSupportMusicRating());
        rating.setReaderRating(state.getReaderRatingStatus());
        rating.setReaderSupportRating(state.getIsSupportReaderRating());
        rating.setSupportHnVideo(state.getIsSupportHnVideo());
        rating.setAppContentRelationStatus(state.getAppContentRelationStatus());
        rating.setVideoSwitchStatus(state.getVideoSwitchStatus());
        if (isSupportBrowserRating) {
            rating.setBrowserSupportRating(state.getIsSupportBrowserRating());
        }
        RatingInfoDbHelper.getInstance().insertOrUpdate(rating);
        EventBusUtil.postStickyEvent(new WrapperEvent(rating));
    }
}

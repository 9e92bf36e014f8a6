package com.hihonor.magichome.msgcenter;

import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.bean.CheckUnreadMessageReq;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.msgcenter_api.bean.SummaryReq;
import com.hihonor.magichome.msgcenter_api.bean.SummaryResp;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Read state of the message centre: the mark requests that succeeded (MsgRepository publishes them
 * on observeMarkRequests, and isMsgRead answers from them), the removed ids, and the unread count
 * from the cloud summary, which is also shown as the launcher badge when a request asks for it.
 * Every cloud call runs on the io scheduler: the repository waits for the network set-up.
 */
public class MsgStatusService implements IMsgStatusService {
    private static final String TAG = "MsgStatusService";

    public final PublishSubject<MarkMsgReq> markRequests = PublishSubject.create();
    public final PublishSubject<List<String>> unreadIds = PublishSubject.create();
    public final BehaviorSubject<Integer> unreadCount = BehaviorSubject.create();
    public final BehaviorSubject<Integer> badgeCount = BehaviorSubject.create();
    public final List<MarkMsgReq> markedRequests = new CopyOnWriteArrayList<>();
    public final IMsgCenterService centerService;

    public MsgStatusService(IMsgCenterService centerService) {
        this.centerService = centerService;
        markRequests.subscribe(markedRequests::add, t -> LogUtil.logError(TAG, "mark requests: " + t.getMessage()));
    }

    @Override
    public Observable<MarkMsgReq> observeMarkRequests() {
        return markRequests;
    }

    @Override
    public Observable<Integer> observeBadgeCount() {
        return badgeCount;
    }

    @Override
    public Observable<Integer> observeUnreadCount() {
        return unreadCount;
    }

    @Override
    public Observable<List<String>> observeUnreadIds() {
        return unreadIds;
    }

    @Override
    public boolean isMsgRead(String msgId) {
        for (MarkMsgReq req : markedRequests) {
            if (req.isReadMsgByIdForSystem(msgId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Single<Boolean> checkMsgRead(String msgId) {
        if (isMsgRead(msgId)) {
            return Single.just(true);
        }
        return markMsgsRead(Collections.singletonList(msgId)).map(ids -> ids.contains(msgId));
    }

    @Override
    public Single<List<String>> markMsgsRead(List<String> msgIds) {
        return Single.fromCallable(() -> MsgRepository.getInstance().markMsgIds(new ArrayList<>(msgIds)))
                .flatMap(single -> single)
                .map(resp -> markedIds(resp, msgIds))
                .subscribeOn(Schedulers.io());
    }

    public static List<String> markedIds(ResponseEntity<MarkMsgResp> resp, List<String> msgIds) {
        ResponseException.checkResponseEntity(resp);
        return msgIds;
    }

    @Override
    public void checkUnread(CheckUnreadMessageReq req) {
        List<SummaryReq.Range> ranges = new ArrayList<>();
        ranges.add(new SummaryReq.Range(SummaryReq.DEVICE_CATEGORY, null));
        ranges.add(new SummaryReq.Range(SummaryReq.SYSTEM_CATEGORY, null));
        ranges.add(new SummaryReq.Range(SummaryReq.SCENE_CATEGORY, null));
        querySummary(ranges)
                .map(MsgStatusService::countUnread)
                .subscribe(count -> onUnreadCount(req, count),
                        t -> LogUtil.logError(TAG, "checkUnread: " + t.getMessage()));
    }

    public final void onUnreadCount(CheckUnreadMessageReq req, int count) {
        unreadCount.onNext(count);
        if (req != null && req.isTriggerBadgeNumber) {
            badgeCount.onNext(count);
            Context context = Server.appInfo.get().getContext();
            if (context != null) {
                centerService.setBadgeNumber(context, count);
            }
        }
    }

    @Override
    public Single<Boolean> checkAllRead() {
        return querySummary(Collections.singletonList(new SummaryReq.Range(SummaryReq.SYSTEM_CATEGORY, null)))
                .map(list -> countUnread(list) == 0);
    }

    @Override
    public void clearUnreadStatus() {
        markedRequests.clear();
        unreadCount.onNext(0);
        badgeCount.onNext(0);
    }

    public static Single<List<SummaryResp>> querySummary(List<SummaryReq.Range> ranges) {
        return Single.fromCallable(() -> MsgRepository.getInstance().getSummary(ranges))
                .flatMap(single -> single)
                .map(MsgStatusService::summaryData)
                .subscribeOn(Schedulers.io());
    }

    public static List<SummaryResp> summaryData(ResponseEntity<List<SummaryResp>> resp) {
        ResponseException.checkResponseEntity(resp);
        return resp.data == null ? Collections.emptyList() : resp.data;
    }

    /** The unread messages of every summary entry, a device entry counting those of its devices. */
    public static int countUnread(List<SummaryResp> summaries) {
        int count = 0;
        for (SummaryResp summary : summaries) {
            if (summary.devMsgCategoryList != null && SummaryReq.DEVICE_CATEGORY.equals(summary.category)) {
                for (SummaryResp.DevMsgCategoryList dev : summary.devMsgCategoryList) {
                    count += dev.msgUnread;
                }
            } else {
                count += summary.msgUnread;
            }
        }
        return count;
    }
}

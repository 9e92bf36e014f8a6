package com.hihonor.magichome.msgcenter_api;

import com.hihonor.magichome.msgcenter_api.bean.CheckUnreadMessageReq;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * MsgStatusService
 * providing some status of msg
 *
 */
public interface IMsgStatusService {

    /**
     * observeMarkRequests
     *
     * @return Observable<MarkMsgReq>
     */
    Observable<MarkMsgReq> observeMarkRequests();

    /**
     * observeBadgeCount
     *
     * @return Observable<Integer>
     */
    Observable<Integer> observeBadgeCount();

    /**
     * observeUnreadCount
     *
     * @return Observable<Integer>
     */
    Observable<Integer> observeUnreadCount();

    /**
     * observeUnreadIds
     *
     * @return Observable<List<String>>
     */
    Observable<List<String>> observeUnreadIds();

    /**
     * isMsgRead
     *
     * @param msgId msgId
     * @return boolean
     */
    boolean isMsgRead(String msgId);

    /**
     * checkMsgRead
     *
     * @param msgId msgId
     * @return Single<Boolean>
     */
    Single<Boolean> checkMsgRead(String msgId);

    /**
     * markMsgsRead
     *
     * @param msgIds msgIds
     * @return Single<List<String>>
     */
    Single<List<String>> markMsgsRead(List<String> msgIds);

    /**
     * checkUnread
     *
     * @param req req
     */
    void checkUnread(CheckUnreadMessageReq req);

    /**
     * checkAllRead
     *
     * @return Single<Boolean>
     */
    Single<Boolean> checkAllRead();

    /**
     * No return value, so callers cannot tell whether any unread state was cleared.
     */
    void clearUnreadStatus();
}

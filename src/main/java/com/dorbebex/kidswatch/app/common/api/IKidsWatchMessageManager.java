/*
 * Handles watch notification messages whose content and metadata types are chosen per call. Each
 * method takes the message plus a callback typed to that same message, so the handler can hand the
 * message back with an int result code. Because the callback returns Void, the caller returns
 * nothing to the handler.
 */
package com.dorbebex.kidswatch.app.common.api;

import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

public interface IKidsWatchMessageManager {

    <MESSAGE, META> void doNotifyWatchOpenService(IKidsWatchMessage<MESSAGE, META> message, ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> callback);

    <MESSAGE, META> void doNotifyWatchReLogin(IKidsWatchMessage<MESSAGE, META> message, ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> callback);

    <MESSAGE, META> void doNotifyWatchReopenService(IKidsWatchMessage<MESSAGE, META> message, ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> callback);

    <MESSAGE, META> void doJoinCloudMessage(IKidsWatchMessage<MESSAGE, META> message, ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> callback);

    <MESSAGE, META> void doOpenAgreementMessage(IKidsWatchMessage<MESSAGE, META> message, ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> callback);

}

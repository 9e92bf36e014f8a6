/*
 * A watch notification: message and notify ids, a notify type, generic content and metadata.
 */
package com.dorbebex.kidswatch.app.common.api;

public interface IKidsWatchMessage<MESSAGE, META> {

    String getMsgId();

    String getNotifyId();

    String getNotifyType();

    MESSAGE getContent();

    META getMeta();

}

package com.dorbebex.kidswatch.app.business.wechat.callback;

/**
 * Result of a message request of {@link com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository}.
 */
public interface IMessageCallBack<T> {
    void onSuccess(T data);

    void onFailed();
}

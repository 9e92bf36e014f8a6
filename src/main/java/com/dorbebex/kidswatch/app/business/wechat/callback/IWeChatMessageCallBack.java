package com.dorbebex.kidswatch.app.business.wechat.callback;

/**
 * End of a chat message download of {@link com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository}.
 */
public interface IWeChatMessageCallBack {
    void onComplete();

    void onFailed();

    /** A page arrived; id is the cursor of the next page. */
    void onSuccess(long id);
}

package com.dorbebex.kidswatch.app.business.manage.alipay;

/**
 * 支付宝禁用时间段Event类
 */
public class AlipayEvent {
    /**
     * Received by AlipayActivity, which reloads the list from stored settings.
     */
    public static class RefreshEvent {
        public RefreshEvent() {
        }
    }
}

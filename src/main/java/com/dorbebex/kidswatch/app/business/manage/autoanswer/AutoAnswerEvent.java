package com.dorbebex.kidswatch.app.business.manage.autoanswer;

/**
 * 自动接听电话组件的EventBus
 */
public class AutoAnswerEvent {
    /**
     * 刷新自动接听组件
     */
    public static class RefreshEvent {
    }
}

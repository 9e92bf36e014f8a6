/*
 * Holds one forbidden payment window: an on/off flag, start and end strings shown as "start-end",
 * and weekdays formatted by TimeUtils.getLoopText.
 */
package com.dorbebex.kidswatch.app.business.manage.alipay;

import java.io.Serializable;
import java.util.List;

/**
 * 支付宝禁用时间段模型类
 */
public class AlipayForbidBean implements Serializable {
    public boolean enable;
    public String start;
    public String end;
    public List<Integer> weeks;

    /**
     * 仅用于列表显示，不参与序列化，需要声明为transient.
     * 默认显示为一个正常的item条目
     */
    public transient int manualAddAdapterType = AlipayForbidAdapter.TYPE_NORMAL;
}

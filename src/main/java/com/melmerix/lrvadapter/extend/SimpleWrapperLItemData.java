/*
 * Carries another LItemData in realData next to the inherited outRect, spanSize and background.
 */
package com.melmerix.lrvadapter.extend;

import com.melmerix.lrvadapter.LItemData;

/**
 * 请自行完成@Key/@Content等注解，设置到target字段上
 */
public class SimpleWrapperLItemData<L extends LItemData> extends SimpleLItemData {
    public L realData;
}

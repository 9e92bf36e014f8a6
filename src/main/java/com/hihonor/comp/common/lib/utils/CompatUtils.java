/*
 * Picks the first GatewayLoginTable from a list and returns null when the list is null, empty, or
 * its first entry fails the instanceof check.
 */
package com.hihonor.comp.common.lib.utils;

import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.db.dbtable.GatewayLoginTable;

import java.util.Iterator;
import java.util.List;

/**
 * 数据兼容工具
 */
public class CompatUtils {

    /***
     * 获取集合中的第一个 GatewayLoginTable 数据
     *
     * @param list 需要进行转换的集合
     * @return 第一条 GatewayLoginTable 数据，没有时返回 null
     */
    @Nullable
    public static GatewayLoginTable getFirstElement(List<GatewayLoginTable> list) {
        if (list == null) {
            return null;
        }
        Iterator<GatewayLoginTable> iterator = list.iterator();
        // Only the first element is examined. If it is null or of another type, later entries are
        // never checked and null is returned.
        if (iterator.hasNext()) {
            Object gatewayLoginTable = iterator.next();
            if (gatewayLoginTable instanceof GatewayLoginTable) {
                return (GatewayLoginTable) gatewayLoginTable;
            }
        }
        return null;
    }
}

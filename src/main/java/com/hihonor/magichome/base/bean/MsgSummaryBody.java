/*
 * Serializable request body: a business type and a list of ranges, each pairing a category with
 * device ids.
 */
package com.hihonor.magichome.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MsgSummaryBody
 */
public class MsgSummaryBody implements Serializable {

    public String bizType;

    public List<Range> range;

    /**
     * 信息概要查询请求
     */
    public static final class Range implements Serializable {
        public String category;
        public List<String> devIdList;
    }
}

package com.hihonor.comp.common.lib.db;

/**
 * 数据库基础表类型，需要根据外部调用接口细化其属性
 */
public abstract class DataBaseEntityModel {
}

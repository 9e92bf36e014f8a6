package com.hihonor.comp.common.lib.db;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

/**
 * 数据库接口，对外提供方法接口
 */
public interface Database {
    /**
     * 数据批量删除
     *
     * @param table 表名
     * @param whereClause 要删除列的选择条件，null表示所有列
     * @param whereArgs 准备替换掉查询条件里面占位符'?'的参数数组
     * @return 受影响的行数（0、有效数值）
     */
    int batchDelete(String table, String whereClause, List<String[]> whereArgs);

    /**
     * 数据批量插入
     *
     * @param table 表名
     * @param initialValues 插入的值
     * @return 受影响的行数（0、有效数值）
     */
    long batchInsert(String table, List<ContentValues> initialValues);

    /**
     * 数据批量更新
     *
     * @param table 表名
     * @param value 将用来更新的值
     * @param whereClause 更新列的选择条件，null表示所有列
     * @param whereArgs 准备替换掉查询条件里面占位符'?'的参数数组
     * @return true / false
     */
    boolean batchUpdate(
            String table, List<ContentValues> value, String whereClause, List<String[]> whereArgs);

    /**
     * 数据查询并返回行数count
     *
     * @param sql sql
     * @param selectionArgs 准备替换掉查询条件里面占位符'?'的参数数组
     * @return 行数
     */
    int countQuery(String sql, String[] selectionArgs);

    /**
     * 数据删除
     *
     * @param table 表名
     * @param whereClause 要删除列的选择条件，null表示所有列
     * @param whereArgs 准备替换掉查询条件里面占位符'?'的参数数组
     * @return 受影响的行数（0、有效数值）
     */
    int delete(String table, String whereClause, String[] whereArgs);

    /**
     * 先删除后插入
     *
     * @param table 表名
     * @param initialValues 插入的值
     * @param whereClause 要删除列的选择条件，null表示所有列
     * @param whereArgs 准备替换掉查询条件里面占位符'?'的参数数组
     * @return 受影响的行数（0、有效数值）
     */
    long deleteAndInsert(
            String table, List<ContentValues> initialValues, String whereClause, String[] whereArgs);

    /**
     * 执行sql语句 非（update insert delete）和select
     *
     * @param sql insert update delete create
     */
    void execSql(String sql);

    /**
     * 数据插入
     *
     * @param table 表名
     * @param nullColumnHack 把空值强制插入进数据表中
     * @param values 插入的值
     * @return 受影响的行数（0、有效数值）
     */
    long insert(String table, String nullColumnHack, ContentValues values);

    /**
     * 查询方法
     *
     * @param tableName 表名
     * @param returnColumns 指定查询结果返回列名列表，null则表示返回全部列
     * @param condition 查询条件限制，null则表示不限制
     * @param conditionValues 查询条件对应属性值
     * @return 列表
     */
    List<Map<String, Object>> query(
            String tableName, String[] returnColumns, String condition, String[] conditionValues);

    /**
     * 查询方法
     *
     * @param tableName 表名
     * @param returnColumns 指定查询结果返回列名列表，null则表示返回全部列
     * @param condition 查询条件限制，null则表示不限制
     * @param conditionValues 准备替换掉查询条件里面占位符'?'的参数数组
     * @param sortOrder 排序列及方式，null则表示不排序
     * @return 列表
     */
    List<Map<String, Object>> query(
            String tableName,
            String[] returnColumns,
            String condition,
            String[] conditionValues,
            String sortOrder);

    /**
     * 查询方法
     *
     * @param sql sql
     * @param selectionArgs 准备替换掉查询条件里面占位符'?'的参数数组
     * @return 列表
     */
    List<Map<String, Object>> rawQuery(String sql, String[] selectionArgs);

    /**
     * 数据更新
     *
     * @param tableName 表名
     * @param value 将用来更新的值
     * @param whereClause 更新列的选择条件，null表示所有列
     * @param whereArgs 准备替换掉查询条件里面占位符'?'的参数数组
     * @return 受影响的行数（0、有效数值）
     */
    int update(String tableName, ContentValues value, String whereClause, String[] whereArgs);
}

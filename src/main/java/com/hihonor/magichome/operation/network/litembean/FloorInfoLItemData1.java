package com.hihonor.magichome.operation.network.litembean;

/**
 * 利用LRV进行楼层模板1实体定义
 */
public class FloorInfoLItemData1 extends FloorInfoLItemData {}

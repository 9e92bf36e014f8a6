package com.hihonor.magichome.operation.network.litembean;

/**
 * 利用LRV进行楼层模板2实体定义
 */
public class FloorInfoLItemData2 extends FloorInfoLItemData {}

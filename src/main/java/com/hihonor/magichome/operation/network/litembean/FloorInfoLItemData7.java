package com.hihonor.magichome.operation.network.litembean;

/**
 * 利用LRV进行楼层模板7实体定义
 */
public class FloorInfoLItemData7 extends FloorInfoLItemData {}

package com.hihonor.magichome.operation.network.litembean;

/**
 * 利用LRV进行楼层模板6实体定义
 */
public class FloorInfoLItemData6 extends FloorInfoLItemData {}

package com.hihonor.magichome.operation.network.litembean;

/**
 * 利用LRV进行楼层模板3实体定义
 */
public class FloorInfoLItemData3 extends FloorInfoLItemData {}

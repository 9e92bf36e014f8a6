package com.hihonor.magichome.operation.network.litembean;

/**
 * 利用LRV进行楼层模板5实体定义
 */
public class FloorInfoLItemData5 extends FloorInfoLItemData {}

package com.hihonor.magichome.operation.network.litembean;

/**
 * 利用LRV进行楼层模板4实体定义
 */
public class FloorInfoLItemData4 extends FloorInfoLItemData {}

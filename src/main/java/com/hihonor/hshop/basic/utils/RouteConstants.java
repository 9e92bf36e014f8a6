package com.hihonor.hshop.basic.utils;

/**
 * 路由常量类
 */
public class RouteConstants {
}

package com.hihonor.appgallery.base.region;

/**
 * 地区/国家 工具类
 *
 */
@Deprecated
public abstract class RegionUtils {

}

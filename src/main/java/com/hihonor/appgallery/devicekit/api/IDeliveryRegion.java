package com.hihonor.appgallery.devicekit.api;

/**
 * 交付物理区域
 *
 */
public interface IDeliveryRegion {
}

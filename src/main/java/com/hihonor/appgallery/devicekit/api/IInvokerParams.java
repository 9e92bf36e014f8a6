package com.hihonor.appgallery.devicekit.api;

/**
 * 调用者参数
 *
 */
public interface IInvokerParams {

}

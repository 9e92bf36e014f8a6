package com.hihonor.magichome.cloudcontrolconfig.service;

/**
 * 服务接口
 */
public interface IService {
}

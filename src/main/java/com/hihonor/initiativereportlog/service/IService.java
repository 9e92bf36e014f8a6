package com.hihonor.initiativereportlog.service;

/**
 * 统一服务接口
 */
public interface IService {

}

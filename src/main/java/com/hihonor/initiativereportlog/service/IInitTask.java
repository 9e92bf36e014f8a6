package com.hihonor.initiativereportlog.service;

/**
 * init task
 */
public interface IInitTask extends IService {
}

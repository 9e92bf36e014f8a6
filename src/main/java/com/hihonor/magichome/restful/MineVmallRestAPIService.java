package com.hihonor.magichome.restful;

/**
 * Vmall相关rest服务
 *
 */
public interface MineVmallRestAPIService {}

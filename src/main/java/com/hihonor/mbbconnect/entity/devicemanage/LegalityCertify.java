package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 证书合法验证
 */
public class LegalityCertify {


}

package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 手机密钥验签
 */
public class HiChainData {


}

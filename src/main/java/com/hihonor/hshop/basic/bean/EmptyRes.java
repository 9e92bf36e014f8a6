package com.hihonor.hshop.basic.bean;

/**
 * Empty response.
 */
public class EmptyRes extends BaseMcpResp {

}

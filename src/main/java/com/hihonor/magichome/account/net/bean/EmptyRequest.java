package com.hihonor.magichome.account.net.bean;

/**
 * 空的请求
 */
public class EmptyRequest {
}

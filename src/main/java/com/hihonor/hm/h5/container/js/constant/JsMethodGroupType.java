package com.hihonor.hm.h5.container.js.constant;

/**
 * js方法所属分组类型
 *
 */
public class JsMethodGroupType {
}

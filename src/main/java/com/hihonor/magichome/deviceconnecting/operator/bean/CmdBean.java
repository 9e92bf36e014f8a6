package com.hihonor.magichome.deviceconnecting.operator.bean;

/**
 * CmdBean.
 */
public class CmdBean {
}

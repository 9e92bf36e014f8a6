package com.hihonor.magichome.home.homepage.homenotice.base;

/**
 * 具体的卡片定义
 */
public class MsgCardBean {
}

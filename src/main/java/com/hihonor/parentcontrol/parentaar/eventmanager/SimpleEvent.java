package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * 一片空白，啥也没有.
 */
public class SimpleEvent extends BaseEvent2 {}

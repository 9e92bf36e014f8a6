package com.hihonor.uikit.hwunifiedinteract.widget;

/**
* 占位类
*/
public class Placeholder {
}

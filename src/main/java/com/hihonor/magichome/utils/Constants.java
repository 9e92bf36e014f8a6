package com.hihonor.magichome.utils;

/**
 * 常量
 */
public class Constants {
}

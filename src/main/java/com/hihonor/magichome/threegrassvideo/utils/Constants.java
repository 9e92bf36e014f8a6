package com.hihonor.magichome.threegrassvideo.utils;

/**
 * 常量类.
 */
public class Constants {
}

package com.hihonor.magichome.thirdplatforms;

/**
 * 美场常量管理
 *
 */
public class MideaConstants {
}

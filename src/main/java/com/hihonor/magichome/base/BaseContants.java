package com.hihonor.magichome.base;

/**
 * BaseContants
 */
public class BaseContants {
}

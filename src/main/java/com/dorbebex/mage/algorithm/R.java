package com.dorbebex.mage.algorithm;

/**
 * 资源访问类
 */
public final class R {}

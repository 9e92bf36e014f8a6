package com.hihonor.magichome.widget_core;

/**
 
 * BR
 * Binding 类

 */
public class BR {
}

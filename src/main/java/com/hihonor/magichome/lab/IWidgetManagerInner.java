package com.hihonor.magichome.lab;

/**
 * Define an inner layer interface implemented by lab
 */
public interface IWidgetManagerInner {
}

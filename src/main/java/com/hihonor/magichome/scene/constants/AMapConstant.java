/*
 * Empty interface that declares no constants or methods.
 */
package com.hihonor.magichome.scene.constants;

public interface AMapConstant {
}

/*
 * Empty class that declares no constants, fields or methods.
 */
package com.hihonor.magichome.scene.constants;

public class SceneConstants {
}

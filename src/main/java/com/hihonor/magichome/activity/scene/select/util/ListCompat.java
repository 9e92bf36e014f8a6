package com.hihonor.magichome.activity.scene.select.util;

/**
 * ListCompat
 */
public class ListCompat {
}

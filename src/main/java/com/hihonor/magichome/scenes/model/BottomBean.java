/*
 * Declares an empty model class that carries no fields or behavior.
 */
package com.hihonor.magichome.scenes.model;

public class BottomBean {
}

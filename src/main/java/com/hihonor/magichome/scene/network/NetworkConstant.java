/*
 * Declares a class with no fields, constants or methods.
 */
package com.hihonor.magichome.scene.network;

public class NetworkConstant {
}

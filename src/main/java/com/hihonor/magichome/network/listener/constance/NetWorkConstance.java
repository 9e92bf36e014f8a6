/*
 * Declares a public class with no fields, constants or methods.
 */
package com.hihonor.magichome.network.listener.constance;

public class NetWorkConstance {
}

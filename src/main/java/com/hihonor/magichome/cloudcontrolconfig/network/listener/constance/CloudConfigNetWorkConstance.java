/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.listener.constance;

public class CloudConfigNetWorkConstance {
}

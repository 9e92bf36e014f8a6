/*
 * Declares a class with an empty body: no fields, constants or methods.
 */
package com.hihonor.magichome.activity.home.operator.constant;

public class H5Permission {

}

/*
 * Declares no fields or methods, so it holds no state or behavior.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful;

public class ErrorUtil {
}

/*
 * Empty class that declares no constants, fields or methods.
 */
package com.hihonor.honorchoice.basic.constants;

public class CommConstants {
}

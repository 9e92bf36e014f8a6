/*
 * Declares an empty constants class with no fields or methods.
 */
package com.hihonor.magichome.rn.service;

public class ReactConstants {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

public class IntelligentServiceConstant {
}

/*
 * Declares no fields or methods, so it holds no data.
 */
package com.hihonor.mbbconnect.entity.fitnessservice;

public class ContinueMessureHeart {
}

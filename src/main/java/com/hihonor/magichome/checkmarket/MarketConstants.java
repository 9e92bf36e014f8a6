/*
 * Empty holder class in the checkmarket package.
 */
package com.hihonor.magichome.checkmarket;

public class MarketConstants {
}

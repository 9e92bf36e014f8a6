/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.hihonor.magichome.coin.bean;

public class CoinPrizeType {
}

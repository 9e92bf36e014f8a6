/*
 * Public type with no fields or methods, so its instances carry no state.
 */
package com.hihonor.magichome.familyspace.data;

public  class RiskInfo {
}

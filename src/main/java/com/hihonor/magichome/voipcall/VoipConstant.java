/*
 * Empty constants interface with no members in this module.
 */
package com.hihonor.magichome.voipcall;

public interface VoipConstant {
}

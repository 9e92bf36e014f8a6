package com.hihonor.mbbconnect;

// com.hihonor.mbbconnect.Contants
/**
 * Contants
 */
public class Contants {
}

package com.hihonor.securityengine.keymanager.database;

/**
 * Key algorithms; the ordinal is stored in the keyAlg column and is part of the aad.
 */
public enum DatabaseAlgorithm {
    ED25519
}

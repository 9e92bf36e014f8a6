package com.hihonor.magichome.familyspace.domain;

/**
 * Declares no methods, so implementers take on no behaviour from it.
 */
public interface IPetSpaceApi {
}

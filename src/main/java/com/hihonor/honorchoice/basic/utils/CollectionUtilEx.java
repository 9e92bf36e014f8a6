/*
 * Makes the inherited collection helpers of the parent class available under this package name,
 * adding no members.
 */
package com.hihonor.honorchoice.basic.utils;

public class CollectionUtilEx extends com.hihonor.hshop.basic.utils.CollectionUtilEx {}

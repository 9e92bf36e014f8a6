package com.hihonor.magichome.scenes;

/**
 * Ids of the scenes layouts' binding variables: 0 is every property, 1 the bound item.
 */
public class BR {
    public static final int _all = 0;
    public static final int bindingVariableId = 1;
}

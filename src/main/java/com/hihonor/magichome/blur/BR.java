package com.hihonor.magichome.blur;

/**
 * A data binding class
 */
public class BR {
}

/*
 * Empty class with only a no-argument constructor and no binding ids.
 */
package com.hihonor.magichome.grs;

public class BR {

    public BR() {
    }
}

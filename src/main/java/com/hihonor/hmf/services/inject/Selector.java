/*
 * Abstract class holding an inner Binder class; each Binder needs an enclosing Selector instance.
 */
package com.hihonor.hmf.services.inject;

public abstract class Selector {

    public class Binder {
    }
}

package com.dorbebex.vieweffect.hnvisualeffect;

/**
 * An empty class.
 */
public final class R {
}

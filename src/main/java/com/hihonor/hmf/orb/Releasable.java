package com.hihonor.hmf.orb;

/**
 * generic interface any remote proxy/ stub or other releasable resources which needed to be manually release/close
 * should implement.
 * <p>
 * Valid clean code should be enforced to put into {@link #release()} method.
 */
public interface Releasable {
    /**
     * Must be called manually; all cleanup of the resource belongs here.
     */
    void release();
}

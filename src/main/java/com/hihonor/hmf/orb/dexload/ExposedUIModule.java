package com.hihonor.hmf.orb.dexload;

/**
 * exposed UIModule is exposed for host to obtain UI entry parameters, event handler class and message entity class
 * information.
 */
public interface ExposedUIModule {
}

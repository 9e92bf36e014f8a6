/*
 * Interface that declares no methods, so implementers owe nothing beyond the type.
 */
package com.hihonor.hmf.services.ui;

public interface IPendingFragmentModule {

}

/*
 * Declares only a private log tag constant and has no behavior of its own.
 */
package com.hihonor.hmf.services.ui;

public class FragmentModuleDelegate
{
    private static final String TAG = "FragmentModuleDelegate";
}

package com.hihonor.magichome.fragment;

/**
 * 退出时回调
 */
public interface FragmentExitListener {
    /**
     * back current fragment
     */
    boolean backCurrentFragment();
}

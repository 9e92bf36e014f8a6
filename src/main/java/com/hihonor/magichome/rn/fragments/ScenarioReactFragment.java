/*
 * Registers CommonReactFragment's behaviour under a separate router path, adding only its own TAG
 * constant.
 */
package com.hihonor.magichome.rn.fragments;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/rn/scenario", name = "通用RN Fragment界面")
public class ScenarioReactFragment extends CommonReactFragment {

    private static final String TAG = "ScenarioReactFragment";


}

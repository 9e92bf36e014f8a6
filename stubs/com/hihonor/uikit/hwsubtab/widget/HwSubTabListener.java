// Stand-in for com.hihonor.uikit.hwsubtab.widget.HwSubTabListener of the UI kit SDK (not served by
// any registry): the callbacks of one sub tab.
package com.hihonor.uikit.hwsubtab.widget;

import androidx.fragment.app.FragmentTransaction;

public interface HwSubTabListener {
    void onSubTabSelected(HwSubTab subTab, FragmentTransaction transaction);

    void onSubTabUnselected(HwSubTab subTab, FragmentTransaction transaction);

    void onSubTabReselected(HwSubTab subTab, FragmentTransaction transaction);
}

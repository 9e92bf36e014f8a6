/*
 * Base type for home dialog handlers: each subclass shows its dialog for a HomeDialogInfo, given
 * the hosting fragment and the dialog event view model.
 */
package com.hihonor.magichome.home.homepage.homedialog.base;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.home.homepage.homedialog.main.HomeDialogEventViewModel;

public abstract class DialogPopupHandler {
    public abstract void handle(HomeDialogInfo dialogInfo, Fragment fragment, HomeDialogEventViewModel dialogEventViewModel);
}

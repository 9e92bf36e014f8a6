package com.hihonor.magichome.mvvm;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members. Everything comes from ViewModel.
 */
public class ThirdDeviceConnectingViewModel extends ViewModel {
}

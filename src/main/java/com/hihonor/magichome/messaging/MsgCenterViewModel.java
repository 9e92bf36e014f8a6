/*
 * ViewModel whose only state is the shared HomeDataRepository instance, fetched once in the
 * constructor and exposed as a public field.
 */
package com.hihonor.magichome.messaging;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.homemanager.HomeDataRepository;

/**
 * 消息ViewModel
 */
public class MsgCenterViewModel extends ViewModel {
    private static final String TAG = "MsgCenterViewModel";

    public HomeDataRepository homeDataRepository;

    public MsgCenterViewModel() {
        homeDataRepository = HomeDataRepository.getInstance();
    }
}

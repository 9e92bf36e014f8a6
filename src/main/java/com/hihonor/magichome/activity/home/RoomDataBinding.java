package com.hihonor.magichome.activity.home;

import androidx.databinding.BaseObservable;

/**
 * An extension of BaseObservable for binding a room.
 */
public class RoomDataBinding extends BaseObservable {
}

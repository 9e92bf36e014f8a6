/*
 * Builds a LoginButtonVH for the list adapter by inflating the login button layout into the parent
 * without attaching it.
 */
package com.hihonor.magichome.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class LoginButtonVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup viewGroup) {
        return new LoginButtonVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vh_home_login_button, viewGroup, false));
    }
}

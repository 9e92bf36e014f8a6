/*
 * Forwards every switch check change to data binding's inverse listener so the binding reads the
 * value back.
 */
package com.hihonor.magichome.view;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

class HiPreferenceSwitchView$1 implements CompoundButton.OnCheckedChangeListener {
    public InverseBindingListener inverseListener;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.inverseListener.onChange();
    }
}

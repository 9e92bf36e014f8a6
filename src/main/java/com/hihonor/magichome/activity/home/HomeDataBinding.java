/*
 * Data-binding model for a home's name, address and device count; each setter stores its value and
 * calls notifyPropertyChanged with the matching BR id, so bound views refresh.
 */
package com.hihonor.magichome.activity.home;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.hihonor.magichome.BR;

public class HomeDataBinding extends BaseObservable {

    /**
     * The fields are public, so writing them directly skips notifyPropertyChanged and leaves bound
     * views showing the old value.
     */
    public String homeName;
    public String homeAddress;
    public String devSum;

    @Bindable
    public String getDevSum() {
        return devSum;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
        notifyPropertyChanged(BR.homeAddress);
    }

    @Bindable
    public String getHomeName() {
        return homeName;
    }

    public void setDevSum(String devSum) {
        this.devSum = devSum;
        notifyPropertyChanged(BR.devSum);
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
        notifyPropertyChanged(BR.homeName);
    }

}

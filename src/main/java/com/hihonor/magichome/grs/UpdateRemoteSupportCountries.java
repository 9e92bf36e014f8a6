/*
 * Callback that receives each new supported-country bean, with its status, from GrsConfigManager.
 */
package com.hihonor.magichome.grs;

import com.hihonor.magichome.grs.bean.SupportCountriesBean;

public interface UpdateRemoteSupportCountries {
    void onSupportCountriesUpdated(SupportCountriesBean supportCountriesBean);
}

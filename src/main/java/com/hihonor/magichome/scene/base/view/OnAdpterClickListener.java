package com.hihonor.magichome.scene.base.view;

import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;

/**
 * Callbacks used while editing an Action of local intelligence, one for each selection list.
 */
public interface OnAdpterClickListener {
    /**
     * For editing Action of local intelligence (service selection list)
     * @param propertyInfo propertyInfo
     * @param iPos ipos
     */
    void refreshServiceItem(DeviceCaPropertyInfo propertyInfo, int iPos);

    /**
     * For editing Action of local intelligence (property selection list)
     * @param iPos ipos
     */
    void refreshThePropertyList(int iPos);

    /**
     * Used to edit Action of local intelligence (status value selection box)
     * @param key key
     * @param value value
     * @param iPos ipos
     * @param flag flag
     */
    void refreshTheSceneAction(String key, String value, int iPos, int flag);
}

/*
 * Passes both outcomes of a temperature request, success with its entity and failure with its
 * code, on to delegate; delegate must be set before either callback fires, or a
 * NullPointerException follows.
 */
package com.hihonor.magichome.devicemanager.data.ble;

import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.tempservice.TemperatureEntity;

public class BleSppManager$4 implements RspListener<TemperatureEntity> {

    public RspListener delegate;

    @Override
    public void onSuccess(TemperatureEntity entity) {
        delegate.onSuccess(entity);
    }

    @Override
    public void onFailure(int i) {
        delegate.onFailure(i);
    }
}

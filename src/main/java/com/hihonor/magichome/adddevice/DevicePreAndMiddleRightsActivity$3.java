package com.hihonor.magichome.adddevice;

import com.hihonor.kitassistant.NullableSupplierUtil;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.GetConfigInfoResultBean;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * 普通确权指南请求回调，失败或无数据时返回空结果
 */
class DevicePreAndMiddleRightsActivity$3 implements OperatorCallback<GetConfigInfoResultBean> {

    public final DevicePreAndMiddleRightsActivity activity;

    public final SingleEmitter emitter;

    public DevicePreAndMiddleRightsActivity$3(DevicePreAndMiddleRightsActivity activity, SingleEmitter emitter) {
        this.activity = activity;
        this.emitter = emitter;
    }

    public static GetConfigInfoResultBean createEmptyConfigInfo() {
        // Built with 0, the same bean onFail creates.
        GetConfigInfoResultBean resultBean = new GetConfigInfoResultBean(0);
        return resultBean;
    }

    @Override
    public void onSuccess(GetConfigInfoResultBean data) {
        LogUtil.logInfo(DevicePreAndMiddleRightsActivity.getTag(), "doMergerConfigConfirmRightsOperator getConfigInfoOperator onSuccess "
                + "data:" + (data != null));
        // Null data is replaced so the Single always succeeds with a bean.
        emitter.onSuccess(NullableSupplierUtil.orElseGet(data, () -> createEmptyConfigInfo()));
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        LogUtil.logInfo(DevicePreAndMiddleRightsActivity.getTag(), "doMergerConfigConfirmRightsOperator getConfigInfoOperator onFail "
                + "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
        // A failure still arrives as success with an empty bean, so the Single only errs by
        // timeout or a throw.
        emitter.onSuccess(new GetConfigInfoResultBean(0));
    }
}

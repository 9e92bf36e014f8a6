/*
 * Unwraps a ResponseBean in a stream: codes 0 and 200 count as success and give back its data,
 * while any other code throws an ApiException with the bean's message and code.
 */
package com.hihonor.honorchoice.basic.rx;

import com.hihonor.honorchoice.basic.entity.ResponseBean;
import com.hihonor.hshop.basic.utils.LogUtil;

import io.reactivex.rxjava3.functions.Function;

/**
 * Description : Rx结果处理类
 */
public class RxMapFunc1<F> implements Function<ResponseBean<F>, F> {
    @Override
    public F apply(ResponseBean<F> fResponseBean) {
        LogUtil.logInfo("RxMapFunc1 " + fResponseBean);
        int code = fResponseBean.getErrorcode();
        if (code != 200 && code != 0) {
            throw new ApiException(fResponseBean.getMsg(), fResponseBean.getErrorcode());
        } else {
            // Null data fails the stream here, because RxJava 3 rejects null items.
            return fResponseBean.getData();
        }
    }
}

/*
 * Checks a ResponseBean the same way as RxMapFunc1 but passes the whole bean on; on failure the
 * code is appended to the message, so 'fail' with code 7 gives 'fail(7)'.
 */
package com.hihonor.honorchoice.basic.rx;

import com.hihonor.honorchoice.basic.entity.ResponseBean;

import io.reactivex.rxjava3.functions.Function;

/**
 * Description : Rx结果处理类
 */
public class RxMapFunc2<F> implements Function<ResponseBean<F>, ResponseBean<F>> {
    @Override
    public ResponseBean<F> apply(ResponseBean<F> response) {
        int code = response.getErrorcode();
        if (code != 200 && code != 0) {
            throw new ApiException(response.getMsg() + "(" + response.getErrorcode() + ")", response.getErrorcode());
        } else {
            return response;
        }
    }
}

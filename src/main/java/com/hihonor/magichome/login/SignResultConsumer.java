package com.hihonor.magichome.login;

import com.hihonor.magichome.DevicePrivacy.bean.AmsResponseEntity;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs an AMS sign response and posts its error code as request status on the repository field,
 * which must be assigned before accept is called.
 */
class SignResultConsumer implements Consumer<AmsResponseEntity> {

    public AccountDataRepository repository;

    @Override
    public void accept(AmsResponseEntity responseEntity) throws Exception {
        LogUtil.d(AccountDataRepository.getLogTag(), responseEntity.toString());
        // String.valueOf turns a null error code into the text null instead of posting null.
        AccountDataRepository.postStatus(repository, String.valueOf(responseEntity.getErrorCode()));
    }
}

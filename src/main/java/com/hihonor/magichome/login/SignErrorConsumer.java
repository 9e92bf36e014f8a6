/*
 * Logs a throwable's message and posts it as request status on the repository field, which must be
 * set before accept runs.
 */
package com.hihonor.magichome.login;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Routes an error into the repository's shared requestStatus, so observers cannot tell it apart
 * from other reports.
 */
class SignErrorConsumer implements Consumer<Throwable> {

    public AccountDataRepository repository;

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtil.d(AccountDataRepository.getLogTag(), throwable.getMessage());
        AccountDataRepository.postStatus(repository, throwable.getMessage());
    }
}

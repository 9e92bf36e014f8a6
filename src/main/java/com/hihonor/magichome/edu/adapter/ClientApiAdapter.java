/*
 * Forwards every IEduApi call on the client side through a shared Call. Each method names one
 * Function constant, asks that constant for an IEduApi bound to the stored Call, and passes its
 * own arguments unchanged to the same-named method on the result. No adapter is cached, so
 * getClientAdapter runs again on every call. Nothing here checks arguments, so nulls reach the
 * delegate as given. Only isSupportEduFeature returns a value, and it takes that value straight
 * from the delegate.
 */
package com.hihonor.magichome.edu.adapter;

import android.os.Bundle;

import com.hihonor.magichome.edu.Call;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.AccountInfo;
import com.hihonor.magichome.edu.bean.BindAccountInfo;
import com.hihonor.magichome.edu.bean.EduLauncherPushMsgModel;
import com.hihonor.magichome.edu.bean.SquareTaskRequest;
import com.hihonor.magichome.edu.bean.SquareTaskResponse;
import com.hihonor.magichome.edu.bean.StudyAnalyzeRequest;
import com.hihonor.magichome.edu.bean.StudyAnalyzeResponse;
import com.hihonor.magichome.edu.bean.StudyFunctionResponse;
import com.hihonor.magichome.edu.bean.StudyTaskRequest;
import com.hihonor.magichome.edu.bean.StudyTaskResponse;
import com.hihonor.magichome.edu.function.Function;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class ClientApiAdapter implements IEduApi {

    /**
     * Handed to getClientAdapter on every call; it is set once in the constructor and never
     * replaced.
     */
    public final Call call;

    public ClientApiAdapter(Call call) {
        this.call = call;
    }


    @Override
    public void getStudyAnalyze(StudyAnalyzeRequest request,
        Consumer<StudyAnalyzeResponse> callback) {
        // The Function constant is the only per-method choice; the lookup and forward below are
        // the same in every method.
        Function function = Function.GET_ASYNC_STUDY_ANALYZE;
        IEduApi eduApi = function.getClientAdapter(call);
        // Request and callback go through untouched, so any response reaches the caller's Consumer
        // only if the delegate invokes it.
        eduApi.getStudyAnalyze(request, callback);
    }

    @Override
    public void getStudyTaskList(StudyTaskRequest request, Consumer<StudyTaskResponse> callback) {
        Function function = Function.GET_ASYNC_STUDY_TASK_LIST;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.getStudyTaskList(request, callback);
    }

    @Override
    public void setBindAccountInfo(ArrayList<BindAccountInfo> defaultAccounts,
        ArrayList<String> allowAccounts, ArrayList<String> disableAccounts) {
        // The constant is named SET_BIND_ACCOUNT_INF; all three account lists go to the delegate
        // in the same order as received.
        Function function = Function.SET_BIND_ACCOUNT_INF;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.setBindAccountInfo(defaultAccounts, allowAccounts, disableAccounts);
    }

    @Override
    public void setRefreshAtListener(Runnable callback) {
        Function function = Function.SET_REFRESH_AT_LISTENER;
        IEduApi eduApi = function.getClientAdapter(call);
        // The Runnable is not called here; it is only handed on to the delegate.
        eduApi.setRefreshAtListener(callback);
    }

    @Override
    public void getTaskSquareList(SquareTaskRequest request,
        Consumer<SquareTaskResponse> callback) {
        Function function = Function.GET_ASYNC_TASK_SQUARE_LIST;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.getTaskSquareList(request, callback);
    }

    @Override
    public void setAccountInfo(AccountInfo accountInfo) {
        Function function = Function.SET_ACCOUNT_INFO;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.setAccountInfo(accountInfo);
    }

    @Override
    public void getStudyFunction(Consumer<StudyFunctionResponse> consumer,
        String userId, String userName) {
        Function function = Function.GET_ASYNC_STUDY_FUNCTION;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.getStudyFunction(consumer, userId, userName);
    }

    @Override
    public void tryOpenPrivacyPage(Consumer<Boolean> callback) {
        Function function = Function.TRY_OPEN_PRIVACY_PAGE;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.tryOpenPrivacyPage(callback);
    }

    @Override
    public void sendPushMessage(EduLauncherPushMsgModel message) {
        Function function = Function.SEND_PUSH_MESSAGE;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.sendPushMessage(message);
    }

    @Override
    public void setImIdSupplier(Supplier<String> callback) {
        // Uses the constant SET_IM_ID_SUPPER; the Supplier is passed on without being called, so
        // no id is read at this point.
        Function function = Function.SET_IM_ID_SUPPER;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.setImIdSupplier(callback);
    }

    @Override
    public void navigateLauncherMessagePage(String messageId, String sourceIn) {
        Function function = Function.NAVIGATE_LAUNCHER_MESSAGE_PAGE;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.navigateLauncherMessagePage(messageId, sourceIn);
    }

    @Override
    public void navigatePage(String pageID, Bundle input) {
        // The page id and Bundle are forwarded as is, so a null input Bundle reaches the delegate
        // as null.
        Function function = Function.NAVIGATE_PAGE;
        IEduApi eduApi = function.getClientAdapter(call);
        eduApi.navigatePage(pageID, input);
    }

    @Override
    public boolean isSupportEduFeature(String type, String name) {
        Function function = Function.IS_SUPPORT_EDU_FEATURE;
        IEduApi eduApi = function.getClientAdapter(call);
        // Returns the delegate's answer directly; this adapter adds no default of its own.
        return eduApi.isSupportEduFeature(type, name);
    }
}

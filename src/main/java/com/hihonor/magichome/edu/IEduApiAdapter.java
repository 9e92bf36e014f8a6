/*
 * Implements IEduApi with bodies that do nothing: every void method returns at once without
 * touching its arguments, and isSupportEduFeature answers false. The Call passed to the
 * constructor is kept in a public field, but no method here reads it.
 */
package com.hihonor.magichome.edu;

import android.os.Bundle;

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

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class IEduApiAdapter implements IEduApi {
    /**
     * Public and final, so code outside this class can read the Call it was built with; nothing in
     * this class uses it.
     */
    public final Call call;

    public IEduApiAdapter(Call call) {
        this.call = call;
    }

    /**
     * The callback is never invoked, so a caller waiting on a StudyAnalyzeResponse through this
     * object receives none.
     */
    @Override
    public void getStudyAnalyze(StudyAnalyzeRequest request,
        Consumer<StudyAnalyzeResponse> callback) {

    }

    @Override
    public void getStudyTaskList(StudyTaskRequest request, Consumer<StudyTaskResponse> callback) {

    }

    @Override
    public void setBindAccountInfo(ArrayList<BindAccountInfo> defaultAccounts,
        ArrayList<String> allowAccounts, ArrayList<String> disableAccounts) {

    }

    @Override
    public void setRefreshAtListener(Runnable callback) {

    }

    @Override
    public void getTaskSquareList(SquareTaskRequest request,
        Consumer<SquareTaskResponse> callback) {

    }

    @Override
    public void setAccountInfo(AccountInfo accountInfo) {
    }

    @Override
    public void getStudyFunction(Consumer<StudyFunctionResponse> consumer,
        String userId, String userName) {

    }

    /**
     * As with the other callback methods here, the Consumer is dropped without a call, so no
     * privacy result is delivered.
     */
    @Override
    public void tryOpenPrivacyPage(Consumer<Boolean> callback) {

    }

    @Override
    public void sendPushMessage(EduLauncherPushMsgModel message) {

    }

    @Override
    public void setImIdSupplier(Supplier<String> callback) {
    }

    @Override
    public void navigateLauncherMessagePage(String messageId, String sourceIn) {

    }

    @Override
    public void navigatePage(String pageID, Bundle input) {

    }

    @Override
    public boolean isSupportEduFeature(String type, String name) {
        // Constant false regardless of type or name, so every feature reads as unsupported.
        return false;
    }
}

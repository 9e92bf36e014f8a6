/*
 * Runs a data-migration flow across five scene views, starting on the before screen and ending on
 * a success, failure or family-merge screen. startMigrationProcess checks the companion app, then
 * the account (forcing a login if needed), then loads bound accounts into mStudentInfoList and
 * fetches the families to compare them with. Results from the first request and the account checks
 * are not shown at once: they store the next step in doProcess and mark the before view's data
 * complete, and the step runs when that view calls animationEnd through the interface it was
 * given. currentSatus holds the viewOrder of the shown view, and judeCancel and refreshView act on
 * it. Family merges show one candidate at a time from megreList; merge and retry requests report
 * through mMegreMigrationInterface, which switches screens itself.
 */
package com.hihonor.parentcontrol.parentaar.migration;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.util.Consumer;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.basesupport.AccountChangeListener;
import com.hihonor.parentcontrol.parentaar.basesupport.ParentContorlAccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.migration.bean.BindRelationObj;
import com.hihonor.parentcontrol.parentaar.migration.bean.BindRelationRspPdu;
import com.hihonor.parentcontrol.parentaar.migration.bean.FamilyObj;
import com.hihonor.parentcontrol.parentaar.migration.bean.MegreStudentBean;
import com.hihonor.parentcontrol.parentaar.migration.bean.StudentInfo;
import com.hihonor.parentcontrol.parentaar.migration.bean.StudentInfoList;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.AnimationCompleteInterface;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.DataMigrationInterface;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.IMigrationDataView;
import com.hihonor.parentcontrol.parentaar.migration.ui.FamilyMergeView;
import com.hihonor.parentcontrol.parentaar.migration.ui.MergeFailView;
import com.hihonor.parentcontrol.parentaar.migration.ui.MergeSucessView;
import com.hihonor.parentcontrol.parentaar.migration.ui.MigrationBaseView;
import com.hihonor.parentcontrol.parentaar.migration.ui.MigrationBeforeView;
import com.hihonor.parentcontrol.parentaar.migration.ui.MigrationDoingView;
import com.hihonor.parentcontrol.parentaar.presenter.BasePresenter2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.List;

public class MigrationDataPresenter extends BasePresenter2 {
    private static final String TAG = "MigrationDataPresenter";

    private IMigrationDataView mMigrationDataView;

    private StudentInfoList mStudentInfoList;

    private MigrationBeforeView migrationBeforeView;

    private MigrationDoingView migrationDoingView;

    private FamilyMergeView familyMergeView;

    private MergeSucessView mergeSucessView;

    private MergeFailView mergeFailView;

    private DataMigrationHelper migrationHelper;

    private ViewGroup mViewGroup;

    private Context mContext;

    /**
     * Merge candidates that pair a student with a family. A bean's edit flag marks it as settled,
     * and editMigrationData shows the first unsettled one.
     */
    private List<MegreStudentBean> megreList = new ArrayList<>();

    /**
     * Set from viewOrder() of the shown view by toSwitchView and goMigrationDoing, and from
     * mergeFailView when no bound accounts exist.
     */
    private int currentSatus = 0;

    // Step to run when the animation ends: 0 success, 1 family merge, 2 failure, -1 none
    private int doProcess = -1;

    /**
     * The before scene is entered and reported before any data exists, so initContextView must run
     * first to create the views that toSwitchView uses.
     */
    public MigrationDataPresenter(Context context, IMigrationDataView migrationDataView, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
        this.mMigrationDataView = migrationDataView;
        initContextView();
        toSwitchView(migrationBeforeView, null);
        mMigrationDataView.migrationBefore();
        mStudentInfoList = new StudentInfoList();
        migrationHelper = new DataMigrationHelper(mContext);
    }

    @Override
    public boolean isNeedRegister() {
        return false;
    }

    /**
     * Only a check result of 2 continues to the account step and returns true. Every other result
     * is passed to the helper to offer the app market and returns false.
     */
    public boolean startMigrationProcess() {
        int flag = DataMigrationWindowUtil.checkMagicHomeApp(mContext);
        Logger2.info(TAG, "startMigrationProcess: " + flag);
        if (flag == 2) {
            judgeAccount();
            return true;
        } else {
            migrationHelper.showJumpAppMarket(flag);
            return false;
        }
    }

    /**
     * A missing account or an empty device id starts a forced login, and its listener re-enters
     * the flow at judgeNeedMegreData. Otherwise the bound accounts are loaded directly.
     */
    private void judgeAccount() {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getDeviceId())) {
            Logger2.warn(TAG, "judgeAccount -> account or deviceId is null");
            AccountLoginClient.getInstance().forceLogin(mAccountChangeListener);
        } else {
            judgeNeedMegreData();
        }
    }

    private void judgeNeedMegreData() {
        Logger2.info(TAG, "judgeNeedMegreData");
        AccountLoginClient.getInstance().startLoadBindInfo(new AccountLoginClient.BindAccountInfoListener() {
            @Override
            public void onBindAccountInfoLoaded(List<BindingAccount> list) {
                // With no bound accounts there is nothing to migrate. The failure step is queued
                // for animationEnd, and currentSatus already points at the fail view.
                if (list == null || list.size() == 0) {
                    Logger2.info(TAG, "onBindAccountInfoLoaded:null");
                    doProcess = 2;
                    currentSatus = mergeFailView.viewOrder();
                    migrationBeforeView.setmDataComplete(true);
                    return;
                } else {
                    Logger2.info(TAG, "onBindAccountInfoLoaded:" + list.size());
                    // The student list and the family lookup are handed to the host's runOnUi
                    // instead of running inside this listener.
                    mMigrationDataView.runOnUi(() -> megreOrNewCreate(list));
                }

            }
        });
    }

    private void initContextView() {
        migrationBeforeView = new MigrationBeforeView(mContext, this,
                animationCompleteInterface);
        migrationDoingView = new MigrationDoingView(mContext, this);
        familyMergeView = new FamilyMergeView(mContext, this);
        mergeSucessView = new MergeSucessView(mContext, this);
        mergeFailView = new MergeFailView(mContext, this);
    }

    /**
     * Any non-null account info continues to the bind-info load, whatever isLogin says. Null
     * queues the failure step instead.
     */
    private AccountChangeListener mAccountChangeListener = new AccountChangeListener() {
        @Override
        public void notifyLoginStatus(ParentContorlAccountInfo parentContorlAccountInfo, boolean isLogin) {
            if (parentContorlAccountInfo == null) {
                Logger2.info(TAG, "notifyAccountInfoAvailable ->  accountInfo is null");
                doProcess = 2;
                migrationBeforeView.setmDataComplete(true);
                return;
            }

            Logger2.info(TAG, "AccountChangeListener -> notifyAccountInfoAvailable isLogin=" + isLogin);
            judgeNeedMegreData();
        }
    };

    /**
     * Appends one StudentInfo per bound account to the existing list, each with create flag "1".
     * An empty nickname falls back to the user name: nickname "" with user name "Tom" gives "Tom".
     */
    private void initStudentList(List<BindingAccount> list) {
        if (mStudentInfoList == null) {
            mStudentInfoList = new StudentInfoList();
        }

        Logger2.info(TAG, "initStudentList:" + list.size());
        for (BindingAccount bindingAccount : list) {
            StudentInfo studentInfo = new StudentInfo();
            studentInfo.setFamilyId(bindingAccount.getFamilyId());
            studentInfo.setUserId(bindingAccount.getBindingUserId());
            if (bindingAccount.getNickName().isEmpty()) {
                studentInfo.setNickName(bindingAccount.getUserName());
            } else {

                studentInfo.setNickName(bindingAccount.getNickName());
            }


            studentInfo.setIsCreate("1");
            studentInfo.setPortrait(bindingAccount.getIconUrl());
            mStudentInfoList.getStudentInfoList().add(studentInfo);
        }
    }

    /**
     * With no families, every student is migrated as new. Otherwise checkMigrationData decides,
     * and the request is sent here only when no merge is needed, because a merge goes to the
     * family-merge screen instead. Both requests report through mDataMigrationInterface.
     */
    private void getMagicHomeFamily() {
        ParentControlClientUtil.getInstance().getSupportInterface().getFamilyList(new Consumer<List<FamilyObj>>() {

            @Override
            public void accept(List<FamilyObj> familyObjList) {
                if (familyObjList == null || familyObjList.size() == 0) {
                    Logger2.info(TAG, "getFamilyList-> new Create");
                    MigrationRequestClient.getInstance().requestMigrate(mStudentInfoList, mDataMigrationInterface);
                } else {
                    if (!checkMigrationData(familyObjList)) {
                        Logger2.info(TAG, "getFamilyList:" + familyObjList.size());
                        MigrationRequestClient.getInstance().requestMigrate(mStudentInfoList, mDataMigrationInterface);
                    }
                }
            }
        });
    }

    /**
     * Each student takes only the first family that matches, either by an equal non-empty family
     * id or, failing that, by an equal nickname. An id match is stored as settled with create flag
     * "0" and needs no merge. A nickname match stays unsettled and makes the result true. For
     * example, a student with id "f2" and nickname "A", checked against families [f1 "A", f2 "B"],
     * matches f1 by nickname first, so a merge is needed. Unmatched students stay out of
     * megreList.
     */
    private boolean checkMigrationData(List<FamilyObj> familyList) {
        boolean needMegre = false;
        // Drops the per-student beans that megreOrNewCreate added, so only matched students
        // remain.
        megreList.clear();
        for (StudentInfo studentInfo : mStudentInfoList.getStudentInfoList()) {
            for (FamilyObj familyObj : familyList) {
                if (!TextUtils.isEmpty(studentInfo.getFamilyId()) &&
                        studentInfo.getFamilyId().equals(familyObj.getFamilyId())) {
                    MegreStudentBean bean = new MegreStudentBean();
                    bean.setFamilyId(familyObj.getFamilyId());
                    bean.setNickName(familyObj.getFamilyNickName());
                    bean.setPortrait(familyObj.getFileUrl());
                    bean.setStudentInfo(studentInfo);
                    bean.setEdit(true);
                    bean.getStudentInfo().setIsCreate("0");
                    megreList.add(bean);
                    break;
                } else {
                    if (studentInfo.getNickName().equals(familyObj.getFamilyNickName())) {
                        MegreStudentBean bean = new MegreStudentBean();
                        bean.setFamilyId(familyObj.getFamilyId());
                        bean.setNickName(familyObj.getFamilyNickName());
                        bean.setPortrait(familyObj.getFileUrl());
                        bean.setStudentInfo(studentInfo);
                        megreList.add(bean);
                        needMegre = true;
                        break;
                    }
                }
            }

        }

        // On a merge, the first unsettled candidate is loaded into the merge view before the
        // family-merge step is queued for animationEnd.
        if (needMegre) {
            Logger2.info(TAG, "checkMigrationData->megre:" + megreList.size());
            editMigrationData();
            doProcess = 1;
            migrationBeforeView.setmDataComplete(true);
        }

        return needMegre;


    }

    /**
     * Shows the in-progress scene again and lets the host restart. No request is sent here.
     */
    public void retryMigrationDoing() {
        toSwitchView(migrationDoingView, null);
        mMigrationDataView.resetMigration();
    }

    /**
     * Each student first gets a plain bean with its own family id and nickname. These beans
     * survive only when no family list is found, because checkMigrationData clears them.
     */
    public void megreOrNewCreate(List<BindingAccount> list) {
        initStudentList(list);
        for (StudentInfo studentInfo : mStudentInfoList.getStudentInfoList()) {
            MegreStudentBean bean = new MegreStudentBean();
            bean.setFamilyId(studentInfo.getFamilyId());
            bean.setNickName(studentInfo.getNickName());
            bean.setStudentInfo(studentInfo);
            megreList.add(bean);
        }
        getMagicHomeFamily();

    }

    public void goMegreFailed() {
        toSwitchView(mergeFailView, null);
        mMigrationDataView.mergeFail();


    }

    /**
     * Combines a bounds change with fade out and fade in for the switch to the merge scene. It
     * then updates the page indicator for the candidate that editMigrationData set up.
     */
    public void goFamilyMegre() {
        TransitionSet set = new TransitionSet();
        set.addTransition(new ChangeBounds())
                .addTransition(new Fade(Fade.OUT))
                .addTransition(new Fade(Fade.IN));
        toSwitchView(familyMergeView, set);
        mMigrationDataView.familyMerge();
        mgreShowPage();

    }

    /**
     * Returns whether cancelling is allowed now. In the in-progress state the running animation is
     * the before view's, because goMigrationDoing only animates that view and does not switch
     * scenes. In the merge state it is the merge view's. Every other state allows cancel.
     */
    public boolean judeCancel() {
        Logger2.info(TAG, "judeCancel ->currentSatus: " + currentSatus);
        if (currentSatus == migrationDoingView.viewOrder()) {
            return !migrationBeforeView.isAnimationRuning();
        } else if (currentSatus == familyMergeView.viewOrder()) {
            return !familyMergeView.isAnimationRuning();
        } else {
            return true;
        }

    }

    /**
     * Replays the host callback for the current state. State 1 calls goMigrationDoing again, which
     * restarts the before view's status animation. The case values must match the viewOrder values
     * stored in currentSatus, or this throws.
     */
    public void refreshView() {
        switch (currentSatus) {
            case 0:
                mMigrationDataView.migrationBefore();
                break;
            case 1:
                goMigrationDoing();
                break;
            case 2:
                mMigrationDataView.familyMerge();
                break;
            case 4:
                mMigrationDataView.mergeFail();
                break;
            case 3:
                mMigrationDataView.mergeSucess();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + currentSatus);
        }
    }

    /**
     * The value returned by the host's mergeSucess() is passed, together with the student list,
     * into the success view.
     */
    public void goMegreSucess() {
        toSwitchView(mergeSucessView, null);
        mergeSucessView.initData(mStudentInfoList,mMigrationDataView.mergeSucess());

    }

    public int getCurrentSatus() {
        return currentSatus;
    }

    /**
     * Stays on the before scene and runs its status animation. It records the in-progress view's
     * order, so judeCancel and refreshView treat the flow as being in that state.
     */
    public void goMigrationDoing() {
        migrationBeforeView.changeStatusAnimator();
        currentSatus = migrationDoingView.viewOrder();
        mMigrationDataView.migrationDoing();

    }

    public ViewGroup getRootView() {
        return mViewGroup;
    }

    public StudentInfoList getStudentInfoList() {
        return mStudentInfoList;
    }

    /**
     * Runs the scene change with the given transition, or the default one when null. It then
     * records the new view's order as the current state.
     */
    public void toSwitchView(MigrationBaseView view, Transition transition) {


        if (transition != null) {
            TransitionManager.go(view.getScene(), transition);
        } else {
            TransitionManager.go(view.getScene());

        }
        currentSatus = view.viewOrder();


    }

    /**
     * Uses mMegreMigrationInterface, so the outcome switches straight to the success or failure
     * scene instead of waiting for an animation.
     */
    public void retryMigration() {
        MigrationRequestClient.getInstance().requestMigrate(mStudentInfoList, mMegreMigrationInterface);
    }


    /**
     * Runs the step queued in doProcess, then resets it to -1. An animation that ends with nothing
     * queued does nothing, and a queued step runs at most once.
     */
    private AnimationCompleteInterface animationCompleteInterface = new AnimationCompleteInterface() {
        @Override
        public void animationEnd() {
            Logger2.info(TAG, "AnimationEnd:" + doProcess);
            if (doProcess == 0) {
                goMegreSucess();
            } else if (doProcess == 1) {
                goFamilyMegre();
            } else if (doProcess == 2) {
                goMegreFailed();
            }
            doProcess = -1;

        }
    };

    /**
     * Handles the result of the first migration request. It reports the outcome, queues step 0 or
     * step 2 for animationEnd, and marks the before view's data complete.
     */
    private DataMigrationInterface mDataMigrationInterface = new DataMigrationInterface() {

        @Override
        public void onSuccess(int status) {

        }

        @Override
        public void onSuccess(BaseResponsePdu responsePdu) {
            List<String> tempList = new ArrayList<>();
            // Collects the family id of each bind relation and reports the ids with the result
            // description. A response of any other type skips the report but is still treated as
            // success.
            if (responsePdu instanceof BindRelationRspPdu) {
                BindRelationRspPdu rspPdu = (BindRelationRspPdu) responsePdu;
                for (BindRelationObj bindRelationObj : rspPdu.getmBindRelationList()) {
                    tempList.add(bindRelationObj.getFamilyId());
                }
                ParentControlClientUtil.getInstance().getSupportInterface().migrationComplete(tempList, rspPdu.getResultDesc());
            }
            doProcess = 0;
            mMigrationDataView.saveParentDataSPValue();
            migrationBeforeView.setmDataComplete(true);

        }

        // Reports a null id list with the error code and queues the failure step.
        @Override
        public void onFail(String errorCode) {
            ParentControlClientUtil.getInstance().getSupportInterface().migrationComplete(null, errorCode);
            doProcess = 2;
            migrationBeforeView.setmDataComplete(true);

        }
    };

    /**
     * Handles the result of retry and merge requests. It reports the outcome the same way, but
     * switches scenes through runOnUi instead of queueing a step.
     */
    private DataMigrationInterface mMegreMigrationInterface = new DataMigrationInterface() {

        @Override
        public void onSuccess(int status) {

        }

        @Override
        public void onSuccess(BaseResponsePdu responsePdu) {
            Logger2.info(TAG, "mDataMigrationInterface->onSuccess:" + responsePdu);
            List<String> tempList = new ArrayList<>();
            if (responsePdu instanceof BindRelationRspPdu) {
                BindRelationRspPdu rspPdu = (BindRelationRspPdu) responsePdu;
                for (BindRelationObj bindRelationObj : rspPdu.getmBindRelationList()) {
                    tempList.add(bindRelationObj.getFamilyId());
                }
                ParentControlClientUtil.getInstance().getSupportInterface().migrationComplete(tempList, rspPdu.getResultDesc());
            }
            mMigrationDataView.saveParentDataSPValue();
            mMigrationDataView.runOnUi(() -> {
                goMegreSucess();
            });

        }

        @Override
        public void onFail(String errorCode) {
            ParentControlClientUtil.getInstance().getSupportInterface().migrationComplete(null, errorCode);
            mMigrationDataView.runOnUi(() -> {
                goMegreFailed();
            });


        }
    };

    /**
     * Copies family id, portrait and create flag from the bean's student into every list entry
     * with the same user id. With isAllTrance the whole list is sent through
     * mMegreMigrationInterface. Otherwise the next unsettled candidate is shown and the page
     * indicator is updated.
     */
    public void megreDataToTrancen(MegreStudentBean megreStudentBean, boolean isAllTrance) {
        for (StudentInfo studentInfo : mStudentInfoList.getStudentInfoList()) {
            if (megreStudentBean.getStudentInfo().getUserId().equals(studentInfo.getUserId())) {
                studentInfo.setFamilyId(megreStudentBean.getStudentInfo().getFamilyId());
                studentInfo.setPortrait(megreStudentBean.getStudentInfo().getPortrait());
                studentInfo.setIsCreate(megreStudentBean.getStudentInfo().getIsCreate());
            }
        }

        if (isAllTrance) {
            MigrationRequestClient.getInstance().requestMigrate(mStudentInfoList, mMegreMigrationInterface);
        } else {
            editMigrationData();
            mgreShowPage();
        }

    }

    /**
     * True when every candidate is settled, and also when megreList is empty.
     */
    public boolean isEditComplete() {
        for (MegreStudentBean bean : megreList) {
            if (!bean.isEdit()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Settles and shows at most one candidate per call, the first one not yet settled. If all are
     * settled, nothing changes.
     */
    public void editMigrationData() {
        for (MegreStudentBean bean : megreList) {
            if (!bean.isEdit()) {
                bean.setEdit(true);
                familyMergeView.setMegreData(bean);
                break;
            }
        }

    }

    /**
     * Shown only when there is more than one candidate: "1/2" while any remain unsettled, "2/2"
     * once all are. For example, with two candidates, the first one shown by checkMigrationData
     * gives "1/2". After megreDataToTrancen with isAllTrance false settles the second, it gives
     * "2/2".
     */
    private void mgreShowPage() {
        if (megreList.size() > 1) {
            mMigrationDataView.updateMegrePage(isEditComplete() ? "2/2" : "1/2");
        }
    }

    /**
     * Changes only the recorded state. No scene is switched.
     */
    public void setCurrentSatus(int currentSatus) {
        this.currentSatus = currentSatus;
    }

    public FamilyMergeView getFamilyMergeView() {
        return familyMergeView;
    }

    /**
     * Replaces the list that initStudentList appends to and that the migration requests send.
     */
    public void setStudentInfoList(StudentInfoList studentInfoList) {
        mStudentInfoList = studentInfoList;
    }
}

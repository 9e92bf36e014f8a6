/*
 * Result page after a migration. initData takes the migrated children, regroups the same list into
 * new children and merged children, and gives each non-empty group a header item. In one host
 * package it reports the size of each group. It then binds the list to the HwSubHeader through
 * MigrationFamliyListAdapter and a LinearLayoutManager. The page sorts at position 3 and never
 * reports a running animation.
 */
package com.hihonor.parentcontrol.parentaar.migration.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.migration.MigrationDataPresenter;
import com.hihonor.parentcontrol.parentaar.migration.MigrationFamliyListAdapter;
import com.hihonor.parentcontrol.parentaar.migration.bean.StudentInfo;
import com.hihonor.parentcontrol.parentaar.migration.bean.StudentInfoList;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 迁移完成之后的结果页
 */
@NBSInstrumented
public class MergeSucessView extends MigrationBaseView {
    public static int VIEW_ORDER = 3;
    private HwSubHeader mSubHeader;
    private List<StudentInfo> newInfoList;
    private List<StudentInfo> megreInfoList;

    private StudentInfoList studentInfoList;
    private MigrationFamliyListAdapter migrationFamliyListAdapter;

    public MergeSucessView(Context context, MigrationDataPresenter mMigrationDataPresenter) {
        super(context, R.layout.migration_data_sucess, mMigrationDataPresenter);
    }

    /**
     * Splits the children by isCreate: "1" means new and "0" means merged. Each non-empty group is
     * prefixed with a synthetic header item that carries the group's flag, the header mark and the
     * group title. For example, [A(1), B(0), C(1)] becomes [H1, A, C, H0, B]. Items with any other
     * flag are left out. getIsCreate must not be null, since equals is called on it.
     */
    private void createHeader() {
        boolean isNewHeaderShowed = false;
        boolean isMergeHeaderShowed = false;
        for (StudentInfo studentInfo : studentInfoList.getStudentInfoList()) {
            if (studentInfo.getIsCreate().equals("1")) {
                if (!isNewHeaderShowed) {
                    StudentInfo studentInfoAdd = new StudentInfo();
                    studentInfoAdd.setIsCreate(studentInfo.getIsCreate());
                    studentInfoAdd.setHeader(true);
                    studentInfoAdd.setNickName(mContext.getString(R.string.migration_sucess_content));
                    newInfoList.add(studentInfoAdd);
                    newInfoList.add(studentInfo);
                    isNewHeaderShowed = true;
                } else {
                    newInfoList.add(studentInfo);
                }

            } else if (studentInfo.getIsCreate().equals("0")) {
                if (!isMergeHeaderShowed) {
                    StudentInfo studentInfoAdd = new StudentInfo();
                    studentInfoAdd.setIsCreate(studentInfo.getIsCreate());
                    studentInfoAdd.setHeader(true);
                    studentInfoAdd.setNickName(mContext.getString(R.string.migration_sucess_content1));
                    megreInfoList.add(studentInfoAdd);
                    megreInfoList.add(studentInfo);
                    isMergeHeaderShowed = true;
                } else {
                    megreInfoList.add(studentInfo);
                }
            }
        }
        // Rewrites the caller's list in place, so the same StudentInfoList object later holds the
        // header items too.
        studentInfoList.getStudentInfoList().clear();
        studentInfoList.getStudentInfoList().addAll(newInfoList);
        studentInfoList.getStudentInfoList().addAll(megreInfoList);
        // Reports only when the running package name equals the one checked here.
        if ("com.hihonor.magichome".equals(CommonUtils2.getAppPackageName(mContext))) {
            // 上报合并与新建的孩子数量（去掉标题项）
            LinkedHashMap<String,String> mParamBody = ReporterUtils.newParams();
            // One is subtracted for the header item, so a group with no children is reported as
            // -1.
            mParamBody.put("megre", String.valueOf(megreInfoList.size()-1));
            mParamBody.put("create", String.valueOf(newInfoList.size()-1));

            ReporterUtils.reportNamedWithParams("800001360", mParamBody);
        }

    }

    @Override
    public void destoryView() {

    }

    /**
     * Must run before the page is shown. It resets both group lists, regroups the given list, and
     * then attaches the adapter and layout manager to the given HwSubHeader.
     */
    public void initData(StudentInfoList studentInfoList, HwSubHeader hwSubheader) {
        mSubHeader = hwSubheader;
        this.studentInfoList = studentInfoList;
        newInfoList = new ArrayList<>();
        megreInfoList = new ArrayList<>();
        createHeader();
        migrationFamliyListAdapter = new MigrationFamliyListAdapter(mContext, this.studentInfoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mSubHeader.setLayoutManager(layoutManager);
        mSubHeader.setAdapter(migrationFamliyListAdapter);
    }

    @Override
    public void initView(View view) {

    }

    /**
     * This page has no animation to wait for.
     */
    @Override
    public boolean isAnimationRuning() {
        return false;
    }

    @Override
    public int viewOrder() {
        return VIEW_ORDER;
    }

    /**
     * Only the instrumentation enter/exit hooks run; no click is handled.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * A screen that lists the current family's members as rows and ends with an "add member" row.
 * initData observes the repository's families LiveData, and each new value rebuilds the rows
 * through showMembers. Tapping a member row closes the screen. Tapping the add row opens
 * "/family_lib/add" with child_login_hint set, then closes this screen. showMembers relies on the
 * adapter that initFeedView creates, so initView must have run before the first families value is
 * delivered.
 */
package com.hihonor.magichome.familyspace.ui.add;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivitySelectFamilyMemberBinding;
import com.hihonor.magichome.familyspace.ui.vh.FamilyAddMemberItemVH;
import com.hihonor.magichome.familyspace.ui.vh.FamilyMemberItemVH2;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.ListUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Route(path = "/family_lib/select", name = "选择家人", extras = 1)
public class SelectFamilyMemberActivity extends BaseActivity {
    /**
     * Assigned in setContentView and used by initAppBar and initFeedView, so it must be set before
     * they run.
     */
    public ActivitySelectFamilyMemberBinding binding;
    /**
     * The same list instance is given to the item decoration and the adapter. It is cleared and
     * refilled on each update rather than replaced, so both keep seeing the current rows.
     */
    public final List<SimpleLItemData> itemList = new ArrayList<>();
    public LAdapter adapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void onAppBarBack(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Used when there are no members. This screen finishes after starting navigation, so going
     * back does not return here.
     */
    private void openAddMemberWithHint() {
        ARouter.getInstance().build("/family_lib/add")
                .withBoolean("child_login_hint", true)
                .navigation();
        finish();
    }

    /**
     * Used for the add row placed after existing members. It sends the same route and extra, then
     * finishes.
     */
    private void openAddMemberFromList() {
        ARouter.getInstance().build("/family_lib/add")
                .withBoolean("child_login_hint", true)
                .navigation();
        finish();
    }

    private void initAppBar() {
        binding.appBar.setAppBarListener(v -> onAppBarBack(v));
        binding.appBar.setTitle(R.string.widget_family_select_member);
    }

    /**
     * The decoration receives itemList itself, so it always reads the current rows without being
     * rebuilt.
     */
    private void initFeedView() {
        adapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(itemList));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    /**
     * Copies id, file id, file URL and nickname into a row model. Its click only finishes this
     * screen and passes no result back.
     */
    public final void addMemberItem(FamilyBean bean) {
        FamilyMemberItemVH2.ItemViewData data = new FamilyMemberItemVH2.ItemViewData();
        data.familyId = bean.getFamilyId();
        data.fileId = bean.getFileId();
        data.fileUrl = bean.getFileUrl();
        data.memberName = bean.getFamilyNickName();
        data.onClick = this::finish;
        itemList.add(data);
    }

    /**
     * Each call rebuilds itemList from scratch. A null or empty list gives a single add row with
     * size left at its default. Otherwise there is one row per member plus a trailing add row
     * whose size is the member count. For example, 3 families give 4 rows with size 3.
     */
    public final void showMembers(List families) {
        itemList.clear();
        if (ListUtil.isEmpty(families)) {
            FamilyAddMemberItemVH.ItemViewData data = new FamilyAddMemberItemVH.ItemViewData();
            data.onClick = this::openAddMemberWithHint;
            itemList.add(data);
            adapter.setData(itemList);
            return;
        }
        // The list is raw, so each element is cast to FamilyBean. A different element type would
        // fail here with ClassCastException.
        families.forEach(it -> addMemberItem((FamilyBean) it));
        FamilyAddMemberItemVH.ItemViewData data = new FamilyAddMemberItemVH.ItemViewData();
        data.onClick = this::openAddMemberFromList;
        data.size = families.size();
        itemList.add(data);
        adapter.setData(itemList);
    }

    @Override
    public void setContentView() {
        // DataBindingUtil inflates the layout from getResId, sets it as the content view, and
        // returns the binding used by the init methods.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_select_family_member;
    }

    @Override
    public void initData() {
        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        // Each delivered list re-runs showMembers.
        FamilyRepository.getInstance().families.observe(this, list -> showMembers(list));
    }

    @Override
    public void initView() {
        initAppBar();
        initFeedView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The instrumentation begin and end calls bracket super. The same pattern is used in
        // onRestart, onResume and onStart. onStop uses one call before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}

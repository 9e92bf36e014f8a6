/*
 * Card editing screen that lists the cards shown on and hidden from a family space and lets the
 * user move each card between the two groups. On start it picks a mode: with pt config params it
 * loads and edits pt cards, otherwise edu cards, both through FamilyEditorCardVM. The view model
 * pushes page states and card components through LiveData. Each component rebuilds the shared
 * itemList as header and card rows and hands it to the adapter. Taps on card rows send add or
 * remove requests, with the family id, back to the view model.
 */
package com.hihonor.magichome.familyspace.ui.edit;

import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpCommonBinding;
import com.hihonor.magichome.familyspace.domain.bean.EduCardEditComponent;
import com.hihonor.magichome.familyspace.domain.bean.PtCardEditComponent;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.familyspace.ui.vh.FamilyEditorCardVH;
import com.hihonor.magichome.familyspace.ui.vh.SubHeaderVH;
import com.hihonor.magichome.familyspace.vm.FamilyEditorCardVM;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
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

/** 卡片编辑页面
 */
@NBSInstrumented
@Route(path = "/family_lib/pt_editor_card", name = "卡片编辑页面", extras = 1)
public class FamilyEditorCardListActivityV2
        extends BaseActivity {
    /**
     * These fields are filled from the launching intent under these key names, so the names must
     * match the extras the caller puts.
     */
    @Autowired(name = "familyId")
    public String familyId;

    @Autowired(name = "is_support_task_square")
    public boolean supportTaskSquare;

    @Autowired(name = "pt_config_params")
    public PtConfigParams ptConfigParams;

    public ActivityFaSpCommonBinding binding;

    public LAdapter adapter;
    /**
     * Reused for every rebuild and shared by reference with the item decoration, so it is cleared
     * in place rather than replaced.
     */
    public final List<SimpleLItemData> itemList = new ArrayList<>();
    public FamilyEditorCardVM viewModel;

    @Override
    public void setContentView() {
        // Inflating through data binding gives binding the views that setupFeedView, setupAppBar
        // and getExceptionHookView use.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(FamilyEditorCardVM.class);

        // All three streams are observed with this activity as lifecycle owner, so values are
        // delivered only while the page is started.
        viewModel.pageEvents.getLiveData().observe(this, this::onPageStateChanged);
        viewModel.ptCardData.getLiveData().observe(this, this::bindPtCardComponent);
        viewModel.eduCardData.getLiveData().observe(this, this::bindEduCardComponent);

        // ptConfigParams decides the mode: non-null loads pt cards with those params, null loads
        // edu cards with the task-square flag. The later add and remove calls follow the same
        // split.
        if (ptConfigParams != null) {
            viewModel.loadPtCards(familyId, ptConfigParams);
        } else {
            viewModel.loadEduCards(familyId, supportTaskSquare);
        }
    }

    @Override
    public void initView() {
        setupAppBar();
        setupFeedView();
    }

    private void setupFeedView() {
        adapter = new LAdapter();

        // The decoration receives itemList itself, so it reads the rows of each later rebuild.
        binding.feedView.addItemDecoration(new FeedItemDecoration(itemList));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    private void setupAppBar() {
        binding.appBar.setAppBarListener(this::onAppBarClick);
        binding.appBar.setTitle(R.string.family_space_editor);
    }

    private void onPageStateChanged(Pair<Event, PageContext> pageState) {
        showPageState(pageState.first, pageState.second);
    }

    /**
     * Any app-bar click closes the page; the instrumentation enter and exit calls bracket finish.
     */
    public final void onAppBarClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getResId() {
        return R.layout.activity_fa_sp_common;
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    /**
     * Rebuilds the list from scratch: a header and the shown cards when select is non-empty, then
     * a header and the hidden cards when noSelect is non-empty. For select [A, B] and an empty
     * noSelect the list holds three rows: header, A, B. adapter must already exist, since setData
     * is called at the end.
     */
    public final void bindEduCardComponent(EduCardEditComponent component) {
        itemList.clear();
        if (ListUtil.isNotEmpty(component.select)) {
            SubHeaderVH.ItemViewData hd = new SubHeaderVH.ItemViewData();
            hd.title = getString(R.string.family_space_editor_show);
            itemList.add(hd);

            component.select.forEach(data -> addEduShownCard(data));
        }
        if (ListUtil.isNotEmpty(component.noSelect)) {
            SubHeaderVH.ItemViewData hd = new SubHeaderVH.ItemViewData();
            hd.title = getString(R.string.family_space_editor_no_show);
            itemList.add(hd);

            component.noSelect.forEach(data -> addEduHiddenCard(data));
        }

        adapter.setData(itemList);
    }

    public final void unselectEduCard(Card data) {
        viewModel.removeEduCard(familyId, data);
    }
    /**
     * isAdd false marks a card that is currently shown, and tapping it asks the view model to
     * remove the card for this family. The row key comes from data.name().
     */
    public final void addEduShownCard(Card data) {
        FamilyEditorCardVH.ItemViewData cd = new FamilyEditorCardVH.ItemViewData();
        cd.key = data.name();
        cd.card = data;
        cd.isAdd = false;
        cd.onClick = () -> unselectEduCard(data);
        itemList.add(cd);
    }

    public final void selectEduCard(Card data) {
        viewModel.addEduCard(familyId, data);
    }

    /**
     * isAdd true marks a hidden card, and tapping it asks the view model to add the card.
     */
    public final void addEduHiddenCard(Card data) {
        FamilyEditorCardVH.ItemViewData cd = new FamilyEditorCardVH.ItemViewData();
        cd.key = data.name();
        cd.card = data;
        cd.isAdd = true;
        cd.onClick = () -> selectEduCard(data);
        itemList.add(cd);
    }



    /**
     * Same layout as the edu variant; only the row handlers differ, passing ptConfigParams along
     * with each add or remove request.
     */
    public final void bindPtCardComponent(PtCardEditComponent component) {
        itemList.clear();
        if (ListUtil.isNotEmpty(component.select)) {
            SubHeaderVH.ItemViewData hd = new SubHeaderVH.ItemViewData();
            hd.title = getString(R.string.family_space_editor_show);
            itemList.add(hd);

            component.select.forEach(data -> addPtShownCard(data));
        }
        if (ListUtil.isNotEmpty(component.noSelect)) {
            SubHeaderVH.ItemViewData hd = new SubHeaderVH.ItemViewData();
            hd.title = getString(R.string.family_space_editor_no_show);
            itemList.add(hd);

            component.noSelect.forEach(data -> addPtHiddenCard(data));
        }

        adapter.setData(itemList);
    }

    public final void unselectPtCard(Card data) {
        viewModel.removePtCard(familyId, data, ptConfigParams);
    }

    public final void addPtShownCard(Card data) {
        FamilyEditorCardVH.ItemViewData cd = new FamilyEditorCardVH.ItemViewData();
        cd.key = data.name();
        cd.card = data;
        cd.isAdd = false;
        cd.onClick = () -> unselectPtCard(data);
        itemList.add(cd);
    }

    public final void selectPtCard(Card data) {
        viewModel.addPtCard(familyId, data, ptConfigParams);
    }

    public final void addPtHiddenCard(Card data) {
        FamilyEditorCardVH.ItemViewData cd = new FamilyEditorCardVH.ItemViewData();
        cd.key = data.name();
        cd.card = data;
        cd.isAdd = true;
        cd.onClick = () -> selectPtCard(data);
        itemList.add(cd);
    }

    /**
     * Instrumentation hooks wrap the framework callbacks below. Begin markers run before the super
     * call and end markers after it, so each measured span covers the super work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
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
        // onStop has a single marker, placed before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}

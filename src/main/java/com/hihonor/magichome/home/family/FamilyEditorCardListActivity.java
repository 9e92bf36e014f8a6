/*
 * Lets the user choose which family-space cards are shown, using two lists: the shown cards in
 * server order, and the hidden cards among the three known types. FamilyEditorCardViewModel loads
 * the current list, and each item click asks it to remove or append one card. Every list it posts
 * back replaces cardList, and refreshList then rebuilds both adapters from it. Both builders read
 * cardList, so each of the three known card types appears in exactly one of the two lists. On
 * destroy, the first loaded list is compared with the latest one, and a FamilySpaceActRefreshEvent
 * is posted only if they differ.
 */
package com.hihonor.magichome.home.family;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityFamilySpaceEditorBinding;
import com.hihonor.magichome.home.family.receiver.FamilySpaceActRefreshEvent;
import com.hihonor.magichome.home.family.vh.FamilyEditorCardNoShowItemVH;
import com.hihonor.magichome.home.family.vh.FamilyEditorCardShowItemVH;
import com.hihonor.magichome.home.family.view.FamilyEditorRecyclerView;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.UpdateDataMode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * The editing logic lives in initView, initData and the two update methods; the lifecycle
 * overrides at the bottom only wrap their super calls with NBS tracing hooks.
 */
@NBSInstrumented
public class FamilyEditorCardListActivity extends BaseActivity {

    public static final String TAG = FamilyEditorCardListActivity.class.getSimpleName();

    /**
     * Filled by setContentView; initView and initData read its views, so it must be set before
     * them.
     */
    public ActivityFamilySpaceEditorBinding binding;

    public FamilyEditorCardViewModel viewModel;

    /**
     * The adapters are created once and kept; each refresh hands them a freshly built item list in
     * PartUpdate mode instead of replacing them.
     */
    public final LAdapter showAdapter = new LAdapter();
    public final LAdapter noShowAdapter = new LAdapter();

    /**
     * Left-hand title views of the two subheaders, looked up in initView and hidden whenever their
     * list is empty.
     */
    public HwTextView showTitle;
    public HwTextView noShowTitle;

    /**
     * Card type ids currently shown; every list the view model posts replaces it wholesale, while
     * originalCardList keeps the first loaded list for the change check in onDestroy.
     */
    public List<String> cardList = new ArrayList<>();

    // 原始数据
    public List<String> originalCardList = new ArrayList<>();

    @Override
    public int getResId() {
        return R.layout.activity_family_space_editor;
    }

    @Override
    public void setContentView() {
        // DataBindingUtil inflates the layout and installs it as the content view in one step,
        // returning the generated binding.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView start");
        // Scoped to this activity, so the view model and its pending requests outlive
        // configuration changes and are cleared only when the activity finishes.
        viewModel = new ViewModelProvider(this).get(FamilyEditorCardViewModel.class);
        showTitle = binding.subTitleShow.findViewById(R.id.hwsubheader_title_left);
        showTitle.setText(getString(R.string.family_space_editor_show));

        noShowTitle = binding.subTitleNoShow.findViewById(R.id.hwsubheader_title_left);
        noShowTitle.setText(getString(R.string.family_space_editor_no_show));
    }

    @Override
    public void initData() {
        LogUtil.info(TAG, "initData start");

        // The query starts before the observers are registered; LiveData delivers its latest value
        // to an observer once it becomes active, so an early reply is not lost.
        viewModel.loadCardList();
        getWindow().setNavigationBarColor(
                getColor(R.color.colorToolbarBg));

        KExt.ifPresent(binding.showRecycler, (Consumer<FamilyEditorRecyclerView>) it-> {
            it.setLayoutManager(new LinearLayoutManager(
                    HonorApplication.getContext(), RecyclerView.VERTICAL, false));
            // Cards move between the two lists only through item clicks, so drag and swipe are
            // switched off on both lists.
            it.setDragEnabled(false);
            it.setSwipeEnabled(false);
            it.setAdapter(showAdapter);
        });

        KExt.ifPresent(binding.noShowRecycler, (Consumer<FamilyEditorRecyclerView>) it-> {
            it.setLayoutManager(new LinearLayoutManager(
                    HonorApplication.getContext(), RecyclerView.VERTICAL, false));
            it.setDragEnabled(false);
            it.setSwipeEnabled(false);
            it.setAdapter(noShowAdapter);
        });

        // On first load both fields point at the same list, which becomes the baseline for
        // onDestroy. Example: a reply of [card_type_usage, card_type_fraud] shows those two, and
        // card_type_location lands in the hidden list.
        viewModel.getCardList().observe(this, it-> {
            LogUtil.info(TAG, "strings size " + it.size());
            originalCardList = it;
            cardList = it;
            refreshList();
        });

        // After a removal, the server's resulting list becomes the shown list; originalCardList is
        // left alone so onDestroy can detect the change.
        viewModel.getRemoveCardList().observe(this, it-> {
            LogUtil.info(TAG, "getRemoveCardInfo strings size : " + it.size());
            // 从展示列表移除
            cardList = it;
            refreshList();

        });

        // As with removal, the returned list replaces cardList and both lists are rebuilt.
        viewModel.getAppendCardList().observe(this, it-> {
            LogUtil.info(TAG, "getAppendCardInfo strings size : " + it.size());
            // 添加至展示列表
            cardList = it;
            refreshList();

        });
    }

    /**
     * Both lists derive from cardList, so they are always rebuilt together to stay complementary.
     */
    public void refreshList() {
        LogUtil.info(TAG, "refreshList start");
        updateShowCards();
        updateNoShowCards();
    }

    /**
     * Builds shown items in cardList order, so the server's order is the display order. Ids other
     * than the three known types fall to the default branch and are skipped, and a repeated id
     * gives a repeated row.
     */
    public final void updateShowCards() {
        KExt.ifPresent(new ArrayList<FamilyEditorCardShowItemVH.ItemViewData>(), it-> {
            for (String item : cardList) {
                switch (item) {
                    case "card_type_usage":
                        it.add(new FamilyEditorCardShowItemVH.ItemViewData(R.drawable.ic_family_usage,
                                HonorApplication.getContext().getString(R.string.home_family_usage_count), 0,
                                new FamilyEditorCardShowItemVH.OnItemClick() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // A click only sends the removal; the row stays until the
                                        // server's list arrives through removeListLiveData. The
                                        // position argument is not used.
                                        viewModel.removeCard("card_type_usage");
                                    }
                                }));
                        break;
                    case "card_type_location":
                        it.add(new FamilyEditorCardShowItemVH.ItemViewData(R.drawable.ic_family_app_locate,
                                HonorApplication.getContext().getString(R.string.family_locate_name), 0,
                                new FamilyEditorCardShowItemVH.OnItemClick() {
                                    @Override
                                    public void onItemClick(int position) {
                                        viewModel.removeCard("card_type_location");

                                    }
                                }));
                        break;
                    case "card_type_fraud":
                        it.add(new FamilyEditorCardShowItemVH.ItemViewData(R.drawable.ic_family_fraud_reminder,
                                HonorApplication.getContext().getString(R.string.home_family_fraud_reminder), 0,
                                new FamilyEditorCardShowItemVH.OnItemClick() {
                                    @Override
                                    public void onItemClick(int position) {
                                        viewModel.removeCard("card_type_fraud");

                                    }
                                }));
                        break;

                    default:
                        break;
                }
            }
            // With nothing shown, the subheader and its list are hidden together.
            showTitle.setVisibility(it.size() > 0? View.VISIBLE: View.GONE);
            binding.showRecycler.setVisibility(it.size() > 0 ? View.VISIBLE : View.GONE);
            showAdapter.updateData(it, UpdateDataMode.PartUpdate);
        });
    }

    /**
     * Builds hidden items in the fixed order usage, location, fraud, adding each known type that
     * cardList lacks. Example: cardList [card_type_location] yields usage then fraud; with all
     * three shown, the list is empty and its section is hidden.
     */
    public final void updateNoShowCards() {
        KExt.ifPresent(new ArrayList<FamilyEditorCardNoShowItemVH.ItemViewData>(), it-> {
            if (!cardList.contains("card_type_usage")) {
                FamilyEditorCardNoShowItemVH.ItemViewData itemViewData = new FamilyEditorCardNoShowItemVH.ItemViewData(R.drawable.ic_family_usage,
                        HonorApplication.getContext().getString(R.string.home_family_usage_count), 0,
                        new FamilyEditorCardNoShowItemVH.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // Appending also goes through the server; the row moves only when
                                // appendListLiveData delivers the new list.
                                viewModel.appendCard("card_type_usage");
                            }
                        });
                it.add(itemViewData);
            }

            if (!cardList.contains("card_type_location")) {
                FamilyEditorCardNoShowItemVH.ItemViewData itemViewData = new FamilyEditorCardNoShowItemVH.ItemViewData(R.drawable.ic_family_app_locate,
                        HonorApplication.getContext().getString(R.string.family_locate_name), 0,
                        new FamilyEditorCardNoShowItemVH.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                viewModel.appendCard("card_type_location");

                            }
                        });
                it.add(itemViewData);
            }

            if (!cardList.contains("card_type_fraud")) {
                FamilyEditorCardNoShowItemVH.ItemViewData itemViewData = new FamilyEditorCardNoShowItemVH.ItemViewData(R.drawable.ic_family_fraud_reminder,
                        HonorApplication.getContext().getString(R.string.home_family_fraud_reminder), 0,
                        new FamilyEditorCardNoShowItemVH.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                viewModel.appendCard("card_type_fraud");

                            }
                        });
                it.add(itemViewData);
            }
            noShowTitle.setVisibility(it.size() > 0? View.VISIBLE: View.GONE);
            binding.noShowRecycler.setVisibility(it.size() > 0 ? View.VISIBLE : View.GONE);
            noShowAdapter.updateData(it, UpdateDataMode.PartUpdate);
        });
    }

    @Override
    public void onDestroy() {
        // Objects.equals compares the lists element by element, so order counts. If a card is
        // removed and then added back, the lists are equal again only when the server's list
        // matches the original in both content and order, and then no event is posted.
        if (!Objects.equals(originalCardList, cardList)) {
            LogUtil.info(TAG, "onDestroy_card changed");
            // Sent only when the shown set or its order differs from the first load, so listeners
            // are not notified when nothing changed.
            EventBus.getDefault()
                    .post(new FamilySpaceActRefreshEvent(false));
        } else {
            LogUtil.info(TAG,"onDestroy_card no changed");
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the measured creation time covers everything
        // super.onCreate does.
        NBSTraceEngine.startTracing(FamilyEditorCardListActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with begin and end instrumentation
        // calls; onStart and onStop report to the application state monitor first.
        NBSAppInstrumentation.activityRestartBeginIns(FamilyEditorCardListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FamilyEditorCardListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FamilyEditorCardListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FamilyEditorCardListActivity.class.getName());
        super.onStop();
    }

}

/*
 * Shows two lists of function cards and lets the user reorder them, remove cards from the upper
 * list and add cards from the lower one, with OtherFunctionPresenter holding the data. initView
 * reads feature flags from the launching intent, builds the toolbar and section titles, and then
 * calls initAdapters. initAdapters passes the flags to the presenter, asks it for the app list and
 * the saved order, and wires both adapters back to it. The presenter answers through the
 * OrderListView callbacks updateItems and onItemMoved. The editing flag and the originalItems and
 * originalSubItems snapshots are shared by the edit toggle, the back handling and those callbacks,
 * so that Done saves through the presenter and Back while editing rolls the lists back.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.presenter.OtherFunctionPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.display.CardDragCallback;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.StudyUpAdapter;
import com.hihonor.parentcontrol.parentaar.view.OrderListView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class OtherFunctionActivity extends BaseActivity2 implements OrderListView {

    /**
     * Upper, draggable list; it is the only recycler given the HnItemTouchHelper.
     */
    private HwRecyclerView normalRecycler;

    /**
     * Lower list of further functions, driven by subItemAdapter, whose add callback moves an item
     * up through the presenter.
     */
    private HwRecyclerView allRecycler;

    private StudyUpAdapter itemAdapter;

    private StudyUpAdapter subItemAdapter;

    private HnItemTouchHelper itemTouchHelper;

    private LinearLayout moreActionView;

    private HwImageView addImage;

    private HwTextView addText;

    /**
     * True only between enterEditMode and exitEditMode. It decides whether the toolbar control
     * saves or enters edit mode, and whether Back cancels or leaves the screen.
     */
    private boolean editing;

    /**
     * The list instance handed to itemAdapter when it is built; it starts empty.
     */
    private List<Item> allItems;

    private List<Item> allSubItems;

    private com.hihonor.uikit.phone.hwtextview.widget.HwTextView secondTitleText;

    private View secondTitleView;

    private View firstTitleView;

    private OtherFunctionPresenter presenter;

    /**
     * Read from the "user_type" extra with a default of 0, and passed unchanged to
     * presenter.setCareConfig along with the flags below.
     */
    private int userType;

    /**
     * Each support flag defaults to false when its intent extra is absent.
     */
    private boolean supportGeo;

    private boolean supportRestReminder;

    private boolean supportContentControl;

    private boolean supportSightProtect;

    private boolean supportConcentrationKey;

    private boolean supportRemoteLockKey;

    private boolean supportDevOptPtt;

    /**
     * Snapshot that Back restores while editing. It is filled at the end of initAdapters and
     * replaced whenever updateItems gets changed set to true.
     */
    private List<Item> originalItems = new ArrayList<Item>();

    private List<Item> originalSubItems = new ArrayList<Item>();

    @Override
    public void initView() {
        // Every screen build starts out of edit mode, so the toolbar shows the text control and
        // not the image control.
        editing = false;
        Intent intent = getIntent();
        userType = intent.getIntExtra("user_type", 0);
        supportGeo = intent.getBooleanExtra("support_geo", false);
        supportRestReminder = intent.getBooleanExtra("support_rest_reminder", false);
        supportContentControl = intent.getBooleanExtra("support_content_control", false);
        supportSightProtect = intent.getBooleanExtra("support_sight_protect", false);
        supportConcentrationKey = intent.getBooleanExtra("support_concentration_key", false);
        supportRemoteLockKey = intent.getBooleanExtra("support_remote_lock_key", false);
        supportDevOptPtt = intent.getBooleanExtra("support_dev_opt_ptt", false);
        ScreenUtils2.setupStatusBar(this,
                getResources().getColor(R.color.main_activity_background));
        setContentView(R.layout.activity_other_fuction);
        bindNormalViewHnBlurBasePattern();
        setTitle(R.string.mobile_guardian);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.main_activity_background));
        addText = findViewById(R.id.base_add_tx);
        addImage = findViewById(R.id.base_add);
        // The text control is the visible toggle outside edit mode; enterEditMode swaps it for the
        // image control, which is labelled as Done.
        addText.setVisibility(View.VISIBLE);
        // Both controls route to the same toggle, so whichever one is visible behaves identically.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                onEditToggleClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                onEditToggleClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        moreActionView = findViewById(R.id.ll_more_action_view);
        normalRecycler = findViewById(R.id.recycler_normal);
        normalRecycler.setLayoutManager(new LinearLayoutManager(this));
        firstTitleView = findViewById(R.id.title_first);
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView tv =
                firstTitleView.findViewById(R.id.title_left);
        // Widens the title's parent container to full width so the first section title is not
        // wrapped to its content.
        LinearLayout ll = (LinearLayout) tv.getParent();
        ViewGroup.LayoutParams params = ll.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ll.setLayoutParams(params);
        // The title string resource is formatted with the fixed argument 8.
        tv.setText(getString(R.string.parent_aar_permanent_function_new, 8));
        secondTitleView = findViewById(R.id.title_second);
        secondTitleText = secondTitleView.findViewById(R.id.title_left);
        secondTitleText.setText(R.string.other_function);
        // This must stay last, because initAdapters calls setVisibility on secondTitleText and
        // would fail if the second title were not yet looked up.
        initAdapters();
    }

    /**
     * Done saves after leaving edit mode. The snapshot is not refreshed here; it changes only when
     * the presenter later calls updateItems with changed set to true.
     */
    private void onEditToggleClicked() {
        if (editing) {
            // 点击完成退出编辑模式并保存
            exitEditMode();
            presenter.saveData();
        } else {
            // 点击编辑进入编辑模式的操作
            enterEditMode();
        }
    }

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        // The field is kept because initAdapters calls into it, so the presenter must exist before
        // initView reaches that point.
        presenter = new OtherFunctionPresenter(this, this);
        return presenter;
    }

    /**
     * Adapters receive the new lists only when they are ArrayList instances; other List types are
     * skipped silently. The second title is hidden only for a non-null empty subItems; null keeps
     * it visible.
     */
    @Override
    public void updateItems(List<Item> items, List<Item> subItems, boolean changed) {
        if (items instanceof ArrayList) {
            itemAdapter.setData((ArrayList<Item>) items);
        }
        if (subItems instanceof ArrayList) {
            subItemAdapter.setData((ArrayList<Item>) subItems);
        }
        if (subItems != null && subItems.size() == 0) {
            if (secondTitleText != null) {
                secondTitleText.setVisibility(View.GONE);
            }
        } else {
            if (secondTitleText != null) {
                secondTitleText.setVisibility(View.VISIBLE);
            }
        }

        // With changed set, the upper snapshot is always replaced, but the lower snapshot is
        // replaced only when subItems is non-empty. For example, changed true with an empty
        // subItems hides moreActionView and keeps the old lower snapshot. INVISIBLE keeps the
        // view's layout space, unlike GONE.
        if (changed) {
            originalItems.clear();
            originalItems.addAll(items);
            if (subItems != null && subItems.size() != 0) {
                moreActionView.setVisibility(View.VISIBLE);
                originalSubItems.clear();
                originalSubItems.addAll(subItems);
            } else {
                moreActionView.setVisibility(View.INVISIBLE);
            }
        } else if (subItems != null && subItems.size() != 0) {
            moreActionView.setVisibility(View.VISIBLE);
        } else {
            moreActionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition, List<Item> items) {
        // The passed list is ignored; the adapter just moves its own row, so presenter and adapter
        // positions must already agree.
        itemAdapter.moveItem(fromPosition, toPosition);
    }

    /**
     * setCareConfig runs first so the presenter knows the flags before loadAppList and loadOrder
     * use them.
     */
    private void initAdapters() {
        // 绑定应用列表、获取排序表
        presenter.setCareConfig(userType,
                supportGeo,
                supportRestReminder,
                supportContentControl,
                supportSightProtect,
                supportConcentrationKey,
                supportRemoteLockKey,
                supportDevOptPtt);

        presenter.loadAppList();

        allItems = new ArrayList<>();
        allSubItems = new ArrayList<>();
        // Type 0 adapter. Remove and move events are forwarded to the presenter by position. A
        // long press enters edit mode and returns false, so the view still handles the press
        // itself.
        itemAdapter = new StudyUpAdapter(this, true, allItems, 0,
            new StudyUpAdapter.OnItemActionListener() {
                @Override
                public void onRemove(int position) {
                    presenter.removeItem(position);
                }

                @Override
                public void onMove(int fromPosition, int toPosition) {
                    presenter.moveItem(fromPosition, toPosition);
                }
            },
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v);
                    // 长按进入编辑模式
                    if (!editing) {
                        enterEditMode();
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    return false;
                }
            },
            new StudyUpAdapter.OnItemEventListener() {
            });
        normalRecycler.setAdapter(itemAdapter);
        // Dragging is wired through a CardDragCallback over itemAdapter; the lower list has no
        // touch helper.
        itemTouchHelper = new HnItemTouchHelper(new CardDragCallback(itemAdapter));
        itemTouchHelper.m(normalRecycler);
        allRecycler = findViewById(R.id.recycler_all);
        allRecycler.setLayoutManager(new LinearLayoutManager(this));
        // allSubItems was created empty a few lines above, so this always hides the second title
        // at this point; a later updateItems can show it again.
        if ((allSubItems != null) && (allSubItems.size() == 0)) {
            secondTitleText.setVisibility(View.GONE);
        } else {
            secondTitleText.setVisibility(View.VISIBLE);
        }
        // 初始化更多操作的Adapter
        subItemAdapter = new StudyUpAdapter(this, true, allSubItems, 1,
            new StudyUpAdapter.OnItemAddListener() {
                @Override
                public void add(int position) {
                    presenter.addItem(position);
                }
            },
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v);
                    if (!editing) {
                        enterEditMode();
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    return false;
                }
            });
        allRecycler.setAdapter(subItemAdapter);

        // The snapshot below copies whatever allItems and allSubItems hold after loadOrder
        // returns, which becomes the baseline for a Back that cancels editing.
        presenter.loadOrder();

        originalItems.addAll(allItems);
        originalSubItems.addAll(allSubItems);
    }

    private void enterEditMode() {
        // In edit mode the navigation icon becomes a cancel icon, and the image control takes over
        // as the Done button.
        mToolbar.setNavigationIcon(R.drawable.ic_public_cancel);
        mToolbar.setNavigationContentDescription(getString(R.string.btn_cancel));
        addImage.setContentDescription(getString(R.string.finish_done));
        setTitle(R.string.edit_content);
        addImage.setVisibility(View.VISIBLE);
        addText.setVisibility(View.GONE);
        // The flag is set before the adapters switch, so the long-press listeners see editing as
        // true from now on.
        editing = true;
        itemAdapter.setEditMode(true);
        subItemAdapter.setEditMode(true);
    }

    private void exitEditMode() {
        // Restores the back icon, the normal title and the text control, mirroring enterEditMode
        // step for step.
        mToolbar.setNavigationIcon(R.drawable.ic_public_back);
        mToolbar.setNavigationContentDescription(getString(R.string.action_bar_up_new_description));
        setTitle(R.string.mobile_guardian);
        addImage.setVisibility(View.GONE);
        addText.setVisibility(View.VISIBLE);
        addText.setContentDescription(getString(R.string.edit_content));
        editing = false;
        itemAdapter.setEditMode(false);
        subItemAdapter.setEditMode(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // On ACTION_DOWN anywhere on screen, an open tip in the upper list gets the event first.
        // The event is then still dispatched normally, so that touch is not consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (itemAdapter != null && itemAdapter.isTipsShowing()) {
                itemAdapter.onTipsTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Activity.setTitle(int) passes through this override, so the resource titles set elsewhere
     * also reach the action bar when one exists and the text is non-empty.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getActionBar() != null && !TextUtils.isEmpty(title)) {
            getActionBar().setTitle(title);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean isNeedNoNetworkBlocking() {
        // Reports false to the base class for this screen.
        return false;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Both lists are rebound on every resume, so changes made while the screen was hidden are
        // redrawn.
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
        if (subItemAdapter != null) {
            subItemAdapter.notifyDataSetChanged();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back while editing acts as Cancel. Both adapters get the snapshot back and the presenter
        // restores the same order before edit mode ends; nothing is saved.
        if (editing) {
            // 取消编辑的操作
            if (originalItems instanceof ArrayList) {
                itemAdapter.setData((ArrayList<Item>) originalItems);
            }
            if (originalSubItems instanceof ArrayList) {
                subItemAdapter.setData((ArrayList<Item>) originalSubItems);
            }
            presenter.restoreOrder(originalItems, originalSubItems);
            exitEditMode();
        } else {
            // 正常的返回操作
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // A Back key-down finishes the activity directly and then still passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

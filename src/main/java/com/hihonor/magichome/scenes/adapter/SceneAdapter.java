/*
 * Feeds a RecyclerView from one mixed list holding a title row, scene rows and a footer row.
 * getItemViewType picks the row kind by the element's class, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. Scene rows show condition and action icons
 * through SceneUtil and, for auto scenes, a switch whose toggles are checked and sent through the
 * ScenesManager singleton. Row taps also route through that singleton. setList swaps the data,
 * while sceneKey, sceneValue and isFullList change how the footer link and dividers behave.
 */
package com.hihonor.magichome.scenes.adapter;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scenes.ICallBackYoYo;
import com.hihonor.magichome.scenes.R;
import com.hihonor.magichome.scenes.Utils.SceneUtil;
import com.hihonor.magichome.scenes.Utils.SysUtil;
import com.hihonor.magichome.scenes.api.ScenesManager;
import com.hihonor.magichome.scenes.model.BottomBean;
import com.hihonor.magichome.scenes.model.SceneRemoteBean;
import com.hihonor.magichome.scenes.model.TitleBean;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.List;

/**
 * 场景列表的Adapter
 */
public class SceneAdapter extends RecyclerView.Adapter {
    /**
     * Row-kind codes returned by getItemViewType and switched on when creating and binding
     * holders; they only need to be distinct.
     */
    private static final int TITLE_TYPE = 0x01;

    private static final int BOTTOM_TYPE = 0x02;

    private static final int SCENE_TYPE = 0x03;

    public Context context;

    /**
     * Elements are TitleBean, BottomBean or SceneRemoteBean; any other type is treated as a scene
     * row and cast to SceneRemoteBean when bound.
     */
    public List<Object> sceneList;

    /**
     * When true every scene row keeps its divider; when false the row at index size-2 hides it.
     */
    public boolean isFullList = false;

    public final LayoutInflater layoutInflater;

    /**
     * sceneKey and sceneValue both start empty and are handed to toMoreScenes when the footer is
     * tapped.
     */
    public String sceneKey = "";

    public String sceneValue = "";

    public SceneAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private static void onSceneClick(SceneRemoteBean sceneRemoteBean, View v) {
        // An auto flag of 1 becomes false for the second argument and any other value becomes
        // true; the boutique flag passes through, and the last argument is always empty.
        ScenesManager.getInstance().toDetailPage(sceneRemoteBean.getSceneId(), sceneRemoteBean.getIsAuto() != 1,
            sceneRemoteBean.isBoutiqueScene(), "");
    }

    private static void onAddSceneClick(View v) {
        ScenesManager.getInstance().toScenePage();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound until setList supplies data.
        return (sceneList == null) ? 0 : sceneList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row kind comes from the element's class, checked title first and then footer; everything
        // else is a scene row.
        if (sceneList.get(position) instanceof TitleBean) {
            return TITLE_TYPE;
        } else if (sceneList.get(position) instanceof BottomBean) {
            return BOTTOM_TYPE;
        }
        return SCENE_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == SCENE_TYPE) {
            SceneManualHolder sceneManualHolder = (SceneManualHolder) holder;
            // A recycled holder still carries the listener of the row it showed before. Without
            // this, the setChecked below would fire it and toggle that other row's scene.
            sceneManualHolder.autoSwitch.setOnCheckedChangeListener(null); // 清除监听器
            if (sceneList != null) {
                SceneRemoteBean sceneRemoteBean = (SceneRemoteBean) sceneList.get(position);
                sceneManualHolder.titleText.setText(sceneRemoteBean.getSceneName());
                // 设置图标
                sceneManualHolder.bindScene(sceneRemoteBean);
                // The switch is shown only when the auto flag is 2. Other rows still get a
                // listener but keep the switch hidden.
                if (sceneRemoteBean.getIsAuto() == 2) {
                    sceneManualHolder.autoSwitch.setVisibility(View.VISIBLE);
                } else {
                    sceneManualHolder.autoSwitch.setVisibility(View.GONE);
                }

                // The lambda captures this bind's bean, so a tap opens the scene shown at bind
                // time.
                holder.itemView.setOnClickListener(v -> {
                    // 点击跳转详情页
                    onSceneClick(sceneRemoteBean, v);
                });

                // Status 1 shows as checked; any other status shows as unchecked.
                sceneManualHolder.autoSwitch.setChecked((sceneRemoteBean.getStatus()) == 1);
                sceneManualHolder.autoSwitch.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        // Set around programmatic setChecked calls so the callback they trigger
                        // returns at once instead of being handled as user input.
                        private boolean isUpdating = false;

                        // 统一封装开关更新逻辑
                        private void updateSceneStatus(boolean isBouTiqueScene) {
                            // The id is read from the list at the bind-time position, while the
                            // status below comes from the captured bean.
                            String sceneId = ((SceneRemoteBean) sceneList.get(position)).getSceneId();
                            // Any status other than 1 counts as off. For example, status 0 gives
                            // oldStatus 0, the bean becomes 1, the switch is checked and status 1
                            // is sent.
                            int oldStatus = sceneRemoteBean.getStatus() == 1 ? 1 : 0;
                            sceneRemoteBean.setStatus(1 - oldStatus);

                            // 强制刷新一次场景开关
                            isUpdating = true;
                            // The switch is moved to the new state under the guard, so this change
                            // is not handled as a fresh toggle.
                            sceneManualHolder.autoSwitch.setChecked(!(oldStatus == 1));
                            isUpdating = false;

                            // The new status is sent only after the bean and switch are updated
                            // locally.
                            ScenesManager.getInstance().setSceneStatus(sceneId, 1 - oldStatus, isBouTiqueScene);
                        }

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Swallows the callback caused by a programmatic setChecked and clears
                            // the guard for the next real toggle.
                            if (isUpdating) {
                                isUpdating = false;
                                return;
                            }
                            // The user's flip is undone at once by putting the switch back to the
                            // model's state. It only moves again when updateSceneStatus runs, so a
                            // failed network check leaves the switch unchanged.
                            boolean desiredState = (sceneRemoteBean.getStatus() == 1);
                            isUpdating = true;
                            sceneManualHolder.autoSwitch.setChecked(desiredState);
                            isUpdating = false;
                            // With no network, a toast is shown and the scene keeps its current
                            // status.
                            if (!SysUtil.isNetworkAvailable(context)) {
                                ScenesManager.getInstance().showNetWorkErrorToast();
                                return;
                            }

                            // 精品场景处理
                            if (((SceneRemoteBean) sceneList.get(position)).isBoutiqueScene()) {
                                // Status 0 means the scene is off, so turning it on first asks for
                                // the remote switch status. Both onSuccess and onFail go on to
                                // updateSceneStatus(true), so the answer delays the toggle but
                                // does not stop it.
                                if (sceneRemoteBean.getStatus() == 0) {
                                    String bizCode = ((SceneRemoteBean) sceneList.get(position)).getSubBusinessCode();
                                    ScenesManager.getInstance().getYoYoSwitchStatus(bizCode,
                                        new ICallBackYoYo.Stub() {
                                            @Override
                                            public void onSuccess() throws RemoteException {
                                                // 成功回调
                                                updateSceneStatus(true);
                                            }

                                            @Override
                                            public void onFail() throws RemoteException {
                                                // 失败回调
                                                updateSceneStatus(true);
                                            }
                                        });
                                } else {
                                    // 关闭操作
                                    updateSceneStatus(true);
                                }
                            }
                            // 普通场景直接处理
                            else {
                                // Ordinary scenes flip at once without a remote check.
                                updateSceneStatus(false);
                            }
                        }
                    });
            }
            // The divider is hidden only on the row just before the last item when the list is not
            // full. For example, with five items only position 3 hides it.
            if (isFullList || sceneList.size() - 2 != position) {
                sceneManualHolder.divider.setVisibility(View.VISIBLE);
            } else {
                sceneManualHolder.divider.setVisibility(View.GONE);
            }
        }
        else if (holder.getItemViewType() == BOTTOM_TYPE) {
            MyBottomHolder myBottomHolder = (MyBottomHolder) holder;
            // The footer label is two resource strings joined with nothing between them.
            myBottomHolder.titleLeft.setText(context.getResources().getText(R.string.more) +
                context.getResources().getString(R.string.scene_add_scene));
            // Tapping the footer opens the full scene list, filtered by the current sceneKey and
            // sceneValue.
            myBottomHolder.titleLeft.setOnClickListener(v ->
                ScenesManager.getInstance().toMoreScenes(sceneKey, sceneValue));
        }
        else if (holder.getItemViewType() == TITLE_TYPE) {
            MyTitleHolder myTitleHolder = (MyTitleHolder) holder;
            myTitleHolder.titleLeft.setText(context.getResources().getString(R.string.my_scene));
            myTitleHolder.moreText.setText(context.getResources().getString(R.string.mine_item_setting));
            // Tapping the title row's right area opens the scene page through onAddSceneClick.
            myTitleHolder.rightContainer.setOnClickListener(SceneAdapter::onAddSceneClick);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView attaches each row itself.
        if (viewType == TITLE_TYPE) {
            View view = layoutInflater.inflate(R.layout.layout_title, parent, false);
            return new MyTitleHolder(view);
        } else if (viewType == BOTTOM_TYPE) {
            View view = layoutInflater.inflate(R.layout.layout_bottom, parent, false);
            return new MyBottomHolder(view);
        } else if (viewType == SCENE_TYPE) {
            View view = layoutInflater.inflate(R.layout.manual_scene_type_layout, parent, false);
            return new SceneManualHolder(view, context);
        } else {
            // getItemViewType yields only the three codes above, so its own mapping never leads
            // here.
            return null;
        }
    }

    public void setSceneValue(String sceneValue) {
        this.sceneValue = sceneValue;
    }

    public void setFullList(boolean fullList) {
        isFullList = fullList;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    /**
     * 设置列表
     *
     * @param sceneList 传入列表
     */
    public void setList(final List<Object> sceneList) {
        // The given list reference is kept, so later changes to that list show only after the
        // adapter is notified again.
        this.sceneList = sceneList;
        // Rebinds every row, since no finer change information is worked out.
        notifyDataSetChanged();
    }

    public class MyTitleHolder extends RecyclerView.ViewHolder {
        public final FrameLayout rightContainer;

        public final HwTextView titleLeft;

        public final HwTextView moreText;

        public MyTitleHolder(View itemView) {
            super(itemView);
            rightContainer = itemView.findViewById(R.id.hwsubheader_right_container);
            titleLeft = itemView.findViewById(R.id.hwsubheader_title_left);
            moreText = itemView.findViewById(R.id.hwsubheader_more_text);
        }
    }

    public class MyBottomHolder extends RecyclerView.ViewHolder {
        public TextView titleLeft;

        public MyBottomHolder(View itemView) {
            super(itemView);
            titleLeft = itemView.findViewById(R.id.hwsubheader_title_left);
        }
    }

    public class SceneManualHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that was passed to super.
         */
        public final View itemView;

        public final HwSwitch autoSwitch;

        public final HwImageView bigIcon;

        public final FrameLayout bigIconFrame;

        public final HwImageView iconOne;

        public final HwImageView iconSecond;

        public final FrameLayout secondInnerFrame;

        public final HwImageView firstInnerIcon;

        public final HwImageView iconFirst;

        public final HwImageView secondInnerIcon;

        public final FrameLayout firstInnerFrame;

        public final FrameLayout actionsRootFirst;

        public final FrameLayout actionsRootSecond;

        public final Context context;

        public final HwTextView titleText;

        public final View divider;

        public SceneManualHolder(View itemView, Context context) {
            super(itemView);
            this.itemView = itemView;
            bigIcon = itemView.findViewById(R.id.iv_big_one);
            bigIconFrame = itemView.findViewById(R.id.fl_one);
            iconOne = itemView.findViewById(R.id.iv_one);
            iconSecond = itemView.findViewById(R.id.iv_second);
            secondInnerFrame = itemView.findViewById(R.id.fl_second_inner);
            firstInnerIcon = itemView.findViewById(R.id.iv_first_inner);
            iconFirst = itemView.findViewById(R.id.iv_first);
            secondInnerIcon = itemView.findViewById(R.id.iv_second_inner);
            firstInnerFrame = itemView.findViewById(R.id.fl_first_inner);
            actionsRootFirst = itemView.findViewById(R.id.fl_actions_root_first);
            actionsRootSecond = itemView.findViewById(R.id.fl_actions_root_second);
            autoSwitch = itemView.findViewById(R.id.switch_auto_button);
            titleText = itemView.findViewById(R.id.tv_title);
            divider = itemView.findViewById(R.id.view_divided);
            this.context = context;
        }

        /**
         * A null bean leaves the row's icons as they were from any earlier bind.
         */
        public void bindScene(SceneRemoteBean sceneRemoteBean) {
            if (sceneRemoteBean == null) {
                return;
            }

            // 前提条件
            SceneUtil.applyConditionIcon(context, sceneRemoteBean.getConditions(), bigIcon, bigIconFrame, iconOne);

            // 执行动作
            if (sceneRemoteBean.getActions() == null || sceneRemoteBean.getActions().size() <= 0) {
                // 动作空
                actionsRootFirst.setVisibility(View.GONE);
                // A null or empty action list hides both action slots.
                actionsRootSecond.setVisibility(View.GONE);
            } else if (sceneRemoteBean.getActions().size() == 1) {
                // With exactly one action, only the first slot is shown and filled from action 0.
                actionsRootFirst.setVisibility(View.VISIBLE);
                actionsRootSecond.setVisibility(View.GONE);
                SceneUtil.applyDeviceIcon(context, sceneRemoteBean.getActions().get(0).getActionType(),
                        sceneRemoteBean.getActions().get(0).getDevId(), sceneRemoteBean.getActions().get(0).getPrdId(),
                        iconFirst, firstInnerFrame, firstInnerIcon);
            } else {
                // 执行动作多个，显示前两个
                actionsRootFirst.setVisibility(View.VISIBLE);
                // With more than two actions, only indexes 0 and 1 get icons; with three actions,
                // the third is not shown.
                actionsRootSecond.setVisibility(View.VISIBLE);
                SceneUtil.applyDeviceIcon(context, sceneRemoteBean.getActions().get(0).getActionType(),
                        sceneRemoteBean.getActions().get(0).getDevId(), sceneRemoteBean.getActions().get(0).getPrdId(),
                        iconFirst, firstInnerFrame, firstInnerIcon);
                SceneUtil.applyDeviceIcon(context, sceneRemoteBean.getActions().get(1).getActionType(),
                        sceneRemoteBean.getActions().get(1).getDevId(), sceneRemoteBean.getActions().get(1).getPrdId(),
                        iconSecond, secondInnerFrame, secondInnerIcon);
            }
        }
    }
}

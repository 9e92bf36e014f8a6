/*
 * Recycler adapter for a list of on/off message settings. Each row shows an icon, a title and a
 * summary taken from resource IDs, plus a switch set from the item's status. When the user toggles
 * a switch, the change goes to the single listener set through setOnSwitchChangeListener, together
 * with the row's position and data item.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.data.MessageSettingsData;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;

import java.util.List;

/**
 * 微聊消息设置适配器
 */
public class MessageSettingsAdapter extends CommonRecyclerAdapter<MessageSettingsData> {
  /**
   * This field is read when a switch is toggled, not when a row is bound. A listener set after
   * binding therefore still receives toggles from rows that are already shown.
   */
  private OnSwitchChangeListener onCheckedChangeListener;

  public MessageSettingsAdapter(@Nullable List<MessageSettingsData> data) {
    super(data);
    recyclerEnable = false;
  }

  @NonNull
  @Override
  public CommonAdapterItem<MessageSettingsData> createItem(Object type) {
    return new CommonAdapterItem<MessageSettingsData>() {
      private ImageView iconView;
      private WatchTextView titleView;
      private WatchTextView summaryView;
      private HwSwitch switchBtn;

      @Override
      public void bindViews(@NonNull View root) {
        iconView = root.findViewById(R.id.message_settings_item_icon);
        titleView = root.findViewById(R.id.message_settings_item_title);
        summaryView = root.findViewById(R.id.message_settings_item_summary);
        switchBtn = root.findViewById(R.id.message_settings_item_switch);
      }

      @Override
      public void setViews() {

      }

      @Override
      public int getLayoutResId() {
        return R.layout.kidswatch_message_settings_item;
      }

      @Override
      public void handleData(MessageSettingsData setting, final int position) {
        iconView.setImageResource(setting.resId);
        titleView.setText(setting.titleId);
        summaryView.setText(setting.summaryId);
        final int status = setting.status;
        // Only a status of 1 shows the switch as on; 0 or any other value shows it off. This runs
        // before the new listener is attached.
        switchBtn.setChecked(status == 1);
        switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
          // Checked changes made in code, such as the setChecked call during binding, do not come
          // with a pressed state and are ignored. Only toggles by the user are reported.
          if (!buttonView.isPressed()) {
            return;
          }
          // With no listener set, a toggle changes only the switch on screen; the setting's status
          // field is not updated here.
          if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onSwitchChanged(isChecked, position, setting);
          }
        });
      }
    };
  }

  public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
    onCheckedChangeListener = listener;
  }

  /**
   * SwitchCheckedListener
   */
  public interface OnSwitchChangeListener {
    /**
     * SwitchChanged
     *
     * @param isChecked 开关状态
     * @param position 下标
     * @param setting 数据
     */
    void onSwitchChanged(boolean isChecked, int position,
        MessageSettingsData setting);
  }
}

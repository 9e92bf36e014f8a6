/*
 * A RecyclerView adapter lists a device's properties for scene editing, one row per DeviceProfiles
 * entry, all inflated from the same layout. Each row shows either a check indicator, for
 * checkbox-type properties, or a forward arrow. For enum-type properties the current value is
 * appended to the title in a secondary colour. Tapping a row only reports its position to the
 * click listener through refreshThePropertyList. The adapter reads the caller's list directly, so
 * the item count and rows follow whatever that list holds.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ScenePropertyListAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ScenePropertyListAdpter.class.getSimpleName();

    public Context context;

    /**
     * This is the caller's list held by reference. Item count and binding both read it live.
     */
    public List<DeviceProfiles> profileList;

    public OnAdpterClickListener clickListener;

    /**
     * ScenePropertyListAdpter
     * @param context context
     * @param deviceList deviceList
     * @param clickListener clickListener
     */
    public ScenePropertyListAdpter(Context context, List<DeviceProfiles> deviceList,
                                   OnAdpterClickListener clickListener) {
        this.context = context;
        this.profileList = deviceList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(final int position) {
        // There is a single view type, so every row is created as this adapter's ViewHolder.
        return 1;
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(profileList);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final DeviceProfiles bDevice = profileList.get(position);
        // onCreateViewHolder only ever returns ViewHolder, so this check passes for all rows this
        // adapter creates.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            //适配镜像
            if (SysUtil.isRtl()) {
                // In right-to-left layouts the arrow is turned 180 degrees so that it points along
                // the reading direction.
                viewHolder.arrow.setRotation(180);
            }
            // subValue stays empty unless the property is enum-typed, so only enum rows get the
            // two-colour title.
            String subValue = "";
            if ("ACTION_CHECKBOX".equals(bDevice.getValueType())) {
                viewHolder.arrow.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // The box is checked whenever the value is non-null, whatever its content. An
                // empty-string value therefore still shows as checked.
                viewHolder.checkBox.setChecked(null != bDevice.getValue());
            } else if ("ACTION_LIST_ENUM".equals(bDevice.getValueType())) {
                subValue = bDevice.getValue();
                viewHolder.arrow.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.GONE);

            } else {
                viewHolder.arrow.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // An enum row whose value is null or empty falls back to the plain name.
            if (TextUtils.isEmpty(subValue)) {
                viewHolder.title.setText(bDevice.getName());
            } else {
                StringUtil.setTwoColorText(context, viewHolder.title,
                        bDevice.getName(), R.color.textColorPrimary,
                        subValue, R.color.textColorSecondary, true);
            }
            LogUtil.logInfo(TAG, " bDevice.getValue() =" + bDevice.getValue() + "position"+position);

            // A new listener is attached on each bind and captures the position at bind time.
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (clickListener != null) {
                        clickListener.refreshThePropertyList(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            //最后一项时  不显示下划线
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.add_text_arrow, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public HwTextView title;
        public LinearLayout container;
        public HwImageView arrow;
        public HwRadioButton checkBox;
        public View divider;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            // container is the whole tappable row. title, arrow, check indicator and divider are
            // looked up once per holder.
            container = itemView.findViewById(R.id.main);
            title = (HwTextView) itemView.findViewById(R.id.title);
            arrow = (HwImageView) itemView.findViewById(R.id.next_btn);
            checkBox = (HwRadioButton) itemView.findViewById(R.id.confirm_btn);
            divider = (View) itemView.findViewById(R.id.card_line);
        }
    }
}

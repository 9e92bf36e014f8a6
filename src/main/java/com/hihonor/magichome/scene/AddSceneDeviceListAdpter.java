/*
 * Renders a list of device property entries as rows of one card in a RecyclerView; each row shows
 * the device name, room and icon. Tapping a row reports an analytics event and hands the entry
 * plus the stored selected position to the click listener. All rows share one view type, and
 * onBindViewHolder chooses the background and vertical padding from the row's place in the list,
 * so the rows read as a header, middle rows and a footer, with no divider under the last row.
 * updateData swaps the list and position without notifying the RecyclerView, so the caller has to
 * refresh the adapter afterwards.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class AddSceneDeviceListAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddSceneDeviceListAdpter";
    /**
     * Backing list; null or empty makes getItemCount return 0 and onBindViewHolder return early.
     */
    public  List<DeviceCaPropertyInfo> deviceList;

    public Context context;
    public OnAdpterClickListener clickListener;

    /**
     * Not compared with row positions here; it is only forwarded to the click listener with each
     * tapped entry.
     */
    public int selectedPosition;

    public AddSceneDeviceListAdpter(Context context, List<DeviceCaPropertyInfo> list, int selectedPosition, OnAdpterClickListener listener) {
        this.context = context;
        deviceList = list;
        clickListener = listener;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Replaces the list reference and selected position but calls no notify method, so rows
     * already on screen keep their old data until the adapter is refreshed.
     */
    public void updateData(List<DeviceCaPropertyInfo> list, int selectedPosition) {
        this.deviceList = list;
        this.selectedPosition = selectedPosition;
    }

    /**
     * All rows use the same layout, so one constant type keeps every view holder reusable for any
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; a list of three entries gives 3.
        return (deviceList != null && !deviceList.isEmpty()) ? deviceList.size() : 0;
    }

    /**
     * Fills the row from the entry at position, loads its icon and wires the click handler, then
     * styles the row by position; a null entry still gets the styling but no text, icon or click
     * handler.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Runs before the empty-list check, so the row tag is set even when nothing else is bound.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        final DeviceCaPropertyInfo deviceCaPropertyInfo = deviceList.get(position);
        if (holder instanceof AddSceneDeviceListAdpter.ViewHolder) {
            AddSceneDeviceListAdpter.ViewHolder viewHolder = (AddSceneDeviceListAdpter.ViewHolder) holder;
            if (deviceCaPropertyInfo != null) {
                viewHolder.titleText.setText(deviceCaPropertyInfo.getDevName());
                viewHolder.subTitleText.setText(deviceCaPropertyInfo.getRoomName());
                // Looks the device up by id only to get its sub-type for loadIcon; when no device
                // is found the sub-type stays the empty string.
                DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, deviceCaPropertyInfo.getDeviceId(), false, false);
                String subDeviceType = "";
                if (deviceInfo != null) {
                    subDeviceType = deviceInfo.getSubDevType();
                }
                // A fresh entity is built and only devType, iconId and prodId are copied, so
                // loadIcon sees just these three fields; with no product info they keep their
                // default values.
                ProductInfoEntity mProductInfo = new ProductInfoEntity();
                if (deviceCaPropertyInfo.getProdInfo() != null) {
                    mProductInfo.devType = deviceCaPropertyInfo.getProdInfo().devType;
                    mProductInfo.iconId = deviceCaPropertyInfo.getProdInfo().iconId;
                    mProductInfo.prodId = deviceCaPropertyInfo.getProdInfo().prodId;
                }
                // Asks for the small icon file together with the entry's dev id and the sub-type
                // found above.
                DeviceUtil.loadIcon(viewHolder.deviceImage.getContext(), viewHolder.deviceImage, mProductInfo, "Icon_S.png", subDeviceType,
                        deviceCaPropertyInfo.getDevId());
                // The handler captures this row's entry, but it reads the selectedPosition field
                // only when tapped, so a later updateData changes the position passed to the
                // listener.
                viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // An insertion-ordered map keeps the analytics fields in the order they
                        // are added; productID carries the entry's category id.
                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                        hashMap.put("eventTag", "020000103");
                        hashMap.put("eventDesc", "itemClick");
                        hashMap.put("operName", "itemClick");
                        hashMap.put("productID", deviceCaPropertyInfo.getCatgId());
                        HAUtil.reportEvent880012100(hashMap);
                        // With no listener the analytics event is still reported and the tap does
                        // nothing else.
                        if (clickListener != null) {
                            clickListener.refreshServiceItem(deviceCaPropertyInfo, selectedPosition);
                        }
                        // Closes the instrumentation span opened at the top of onClick.
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            // Start and end insets come from the UI kit's list card dimensions and are applied to
            // the divider view, not to the row itself.
            int paddingStart = viewHolder.itemView.getResources().getDimensionPixelSize(
                    com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_listcard_padding_start);
            int paddingEnd = viewHolder.itemView.getResources().getDimensionPixelSize(
                    com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_listcard_padding_end);
            int bgId;
            int paddingVertical;

            // Checked in this order: a single row gets the full card with top and bottom padding;
            // the first of several gets the header with top padding only; the last gets the footer
            // with bottom padding only; any other row gets the middle background with no vertical
            // padding. With 3 rows, position 0 is header, 1 middle and 2 footer.
            if (getItemCount() == 1) {
                // 一个数据时
                bgId = R.drawable.bg_card;
                paddingVertical = viewHolder.itemView.getResources().getDimensionPixelSize(
                        com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_element_vertical_xsmall);
                // Keeps the row's current start and end padding and sets only top and bottom.
                viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingStart(), paddingVertical, viewHolder.itemView.getPaddingEnd(), paddingVertical);
            } else if (position == 0) {
                // 第一个数据时
                bgId = R.drawable.bg_card_header;
                paddingVertical = viewHolder.itemView.getResources().getDimensionPixelSize(
                        com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_element_vertical_xsmall);
                viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingStart(), paddingVertical, viewHolder.itemView.getPaddingEnd(), 0);
            } else if (position == getItemCount() - 1) {
                // 最后一个数据时
                bgId = R.drawable.bg_card_footer;
                // This call zeroes top and bottom, and the call two steps down then sets the
                // bottom padding, leaving only bottom padding.
                viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingStart(), 0, viewHolder.itemView.getPaddingEnd(), 0);
                paddingVertical = viewHolder.itemView.getResources().getDimensionPixelSize(
                        com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_element_vertical_xsmall);
                viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingStart(), 0, viewHolder.itemView.getPaddingEnd(), paddingVertical);
            } else {
                // 中间位置数据
                bgId = R.drawable.bg_card_middle;
                // Zero vertical padding also clears padding left from an earlier binding of a
                // reused holder.
                viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingStart(), 0, viewHolder.itemView.getPaddingEnd(), 0);
            }

            // Set on every bind so a reused holder never keeps the background of its previous
            // position.
            viewHolder.itemView.setBackgroundResource(bgId);

            // 将内容部分距离左右侧保持一定距离
            viewHolder.cardLine.setPadding(paddingStart, viewHolder.cardLine.getPaddingTop(), paddingEnd, viewHolder.cardLine.getPaddingBottom());

            //最后一个item不显示分隔线
            if (position == getItemCount() - 1) {
                viewHolder.cardLine.setVisibility(View.GONE);
            } else {
                // Restores the divider on a holder that was last bound at the final position.
                viewHolder.cardLine.setVisibility(View.VISIBLE);
            }

            // In right-to-left layouts the arrow is rotated half a turn so it points the other
            // way.
            if (SysUtil.isRtl()) {
                viewHolder.arrowImage.setRotation(180);
            }
        }

    }

    /**
     * Inflates without attaching to the parent and ignores viewType, since getItemViewType returns
     * one value for every row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(com.hihonor.magichome.R.layout.add_scene_device_item,null));
    }

    /**
     * Looks up each row view once; the image button background is cleared and the device image and
     * arrow container are made visible here, so binding does not repeat these steps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public RelativeLayout imageButtonLayout;
        public HwImageView deviceImage;
        public HwImageView arrowImage;
        public LinearLayout nextLayout;
        public HwTextView titleText;
        public HwTextView subTitleText;
        public View cardLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(com.hihonor.magichome.R.id.main);
            imageButtonLayout = itemView.findViewById(com.hihonor.magichome.R.id.img_button);
            cardLine = itemView.findViewById(com.hihonor.magichome.R.id.card_line);
            imageButtonLayout.setBackground(null);
            deviceImage = itemView.findViewById(com.hihonor.magichome.R.id.device_img);
            deviceImage.setVisibility(View.VISIBLE);
            titleText = itemView.findViewById(com.hihonor.magichome.R.id.title_text);
            subTitleText = itemView.findViewById(com.hihonor.magichome.R.id.subTitle_text);
            nextLayout = itemView.findViewById(com.hihonor.magichome.R.id.next);
            nextLayout.setVisibility(View.VISIBLE);
            // This is the view onBindViewHolder rotates for right-to-left layouts.
            arrowImage = itemView.findViewById(com.hihonor.magichome.R.id.add_scene_device_arrow);
        }
    }

}

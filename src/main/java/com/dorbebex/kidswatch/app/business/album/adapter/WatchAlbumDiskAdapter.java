package com.dorbebex.kidswatch.app.business.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.widget.RoundedImageView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudListBean;
import com.dorbebex.kidswatch.app.business.album.presentation.manager.WatchUnreadManager;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册云盘列表Adapter
 */
public class WatchAlbumDiskAdapter extends CommonRecyclerAdapter<CloudListBean> {
    /**
     * 数据Item
     */
    public static final int TYPE_DATA_ITEM = 0;

    /**
     * 上下数据分割线(包含模块分割线)
     */
    public static final int TYPE_SPACE_DIVIDER = 1;

    /**
     * Unread paths for the current device. This list is kept as it is when no device is available
     * or the lookup returns null.
     */
    private final List<String> mRedHotPathList = new ArrayList<>();

    private final Context context;

    public WatchAlbumDiskAdapter(Context context, @Nullable List<CloudListBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public Object getItemType(CloudListBean item) {
        if (item.isDivider) {
            return TYPE_SPACE_DIVIDER;
        } else {
            return TYPE_DATA_ITEM;
        }
    }

    @Override
    @NonNull
    public CommonAdapterItem<CloudListBean> createItem(Object type) {
        // The type is the Integer returned by getItemType. Any value other than TYPE_SPACE_DIVIDER
        // builds a data row.
        if (Integer.parseInt(String.valueOf(type)) == TYPE_SPACE_DIVIDER) {
            return new CommonAdapterItem<CloudListBean>() {

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_album_disk_item_divider;
                }

                @Override
                public void bindViews(@NonNull View root) {
                }

                @Override
                public void setViews() {

                }

                @Override
                public void handleData(CloudListBean cloudListBean, int position) {

                }
            };
        } else {
            return new CommonAdapterItem<CloudListBean>() {
                private RoundedImageView mIconIv;

                private TextView tvTitle;

                private View vUnread;
                private TextView tvContent;
                private RelativeLayout rlRoot;
                private View divider;

                @Override
                public int getLayoutResId() {
                    return R.layout.kidswatch_album_disk_item;
                }

                @Override
                public void bindViews(@NonNull View root) {
                    rlRoot = root.findViewById(R.id.rl_root);
                    mIconIv = root.findViewById(R.id.iv_left_icon);
                    tvTitle = root.findViewById(R.id.tv_disk_title);
                    vUnread = root.findViewById(R.id.v_disk_unread);
                    tvContent = root.findViewById(R.id.tv_disk_content);
                    divider = root.findViewById(R.id.divider);
                }

                @Override
                public void setViews() {

                }

                @Override
                public void handleData(final CloudListBean data, final int position) {
                    // The background follows the two radius flags: both set gives single, top only
                    // gives top, bottom only gives bottom, and neither gives full. The divider
                    // above a row is hidden only on a top-rounded row.
                    if (data.isTopRadius) {
//                      处理分割线隐藏以及背景颜色
                        divider.setVisibility(View.GONE);
                        rlRoot.setBackgroundResource(data.isBottomRadius
                                ? R.drawable.kidswatch_common_setting_bg_single : R.drawable.kidswatch_common_setting_bg_top);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                        rlRoot.setBackgroundResource(data.isBottomRadius
                                ? R.drawable.kidswatch_common_setting_bg_bottom : R.drawable.kidswatch_common_setting_bg_full);
                    }

                    Glide.with(mIconIv.getContext())
                            .load(data.getIcon())
                            .placeholder(ContextCompat.getDrawable(mIconIv.getContext(), R.color.magic_placeholder))
                            .into(mIconIv);
                    tvTitle.setText(data.getCloudName());
                    // The "using" label takes precedence over the note. A null or empty note hides
                    // the content line.
                    if (data.isCloudUsed()) {
                        tvContent.setText(R.string.kidswatch_using);
                        tvContent.setVisibility(View.VISIBLE);
                    } else {
                        if (TextUtils.isEmpty(data.getNote())) {
                            tvContent.setVisibility(View.GONE);
                        } else {
                            tvContent.setText(data.getNote());
                            tvContent.setVisibility(View.VISIBLE);
                        }
                    }

                    // The unread dot shows only on the album whose cloudAlbumId is "1", and only
                    // while the unread paths include the album main page.
                    if (TextUtils.equals(data.cloudAlbumId, "1")
                            && mRedHotPathList.contains("/kidswatch/WatchAlbumMainActivity")) {
                        vUnread.setVisibility(View.VISIBLE);
                    } else {
                        vUnread.setVisibility(View.GONE);
                    }
                }
            };
        }
    }

    /**
     * Does nothing if there is no current device or its deviceId is empty. A null result keeps the
     * previous list instead of clearing it.
     */
    private void setRedHotPathList() {
        DeviceInfo mDeviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.deviceId)) {
            return;
        }
        List<String> path = WatchUnreadManager.getInstance().getUnreadPath(context, mDeviceInfo.deviceId);
        if (path != null) {
            mRedHotPathList.clear();
            mRedHotPathList.addAll(path);
        }
    }

    /**
     * The dot state is not stored in the beans, so every row is rebound after the paths are
     * reloaded.
     */
    public void refreshRedHot() {
        setRedHotPathList();
        notifyDataSetChanged();
    }

    /**
     * The paths are loaded before super.setData, so rows bound for the new data already see them.
     */
    @Override
    public void setData(@NonNull List<CloudListBean> data) {
        setRedHotPathList();
        super.setData(data);
    }
}

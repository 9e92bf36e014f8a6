/*
 * Shows the home page's usual devices as a horizontal RecyclerView of folder items, driven by a
 * LiveData of folders. Binding creates one typeList that the adapter, the divider decoration's
 * callback and the observer all share, so that list is cleared and refilled in place. Each emitted
 * folder list goes through buildItemInfo, which turns folders that have devices into items and
 * flattens their devices into maps for an analytics report. The report is sent only when the
 * device list for the current home differs from the one last sent. The decoration reads group
 * types from typeList to place a thin divider after the last usual_device item.
 */
package com.hihonor.magichome.home.vh;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.databinding.VhHomeUsualDeviceListBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.home.usual.subpage.HomeUsualSubPage;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.UpdateDataMode;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 常用设备列表
 */
@LVHImpl(layoutIdStr = "vh_home_usual_device_list")
public class UsualDeviceListVH extends LVH<UsualDeviceListVH.ItemViewData> {

    private static final String TAG = "UsualDeviceListVH";

    /**
     * Binding for the inflated layout; bind, the padding and title updates, and the decoration
     * setup all reach the RecyclerView through it.
     */
    public final VhHomeUsualDeviceListBinding binding;

    /**
     * One adapter per holder: initDeviceList attaches it, and onUsualFoldersChanged passes it the
     * rebuilt item list.
     */
    public final LAdapter adapter = new LAdapter();

    /**
     * 上次上报的设备数据，按家庭ID缓存
     */
    public LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> reportedDevListMap = new LinkedHashMap<>();

    public UsualDeviceListVH(@NotNull View itemView) {
        super(itemView);
        // Binds to the view that the creator has already inflated, so no new inflation happens
        // here.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull UsualDeviceListVH.ItemViewData data) {
        super.bind(data);
        // typeList is a single shared object: the decoration callback and the LiveData observer
        // both capture it, so later emissions refill it in place and the decoration sees the new
        // types.
        List<UsualDeviceItemVH.ItemViewData> typeList = new ArrayList<>();

        // The RecyclerView is set up first, so the adapter and decoration are in place when the
        // observer delivers a list.
        KExt.ifPresent(binding.usualDeviceList, v -> initDeviceList(typeList, v));

        // Observing starts only with HomeUsualSubPage.Params, which supply the view model and the
        // lifecycle owner.
        KExt.ifPresent(getParams(), p -> observeUsualFolders(typeList, p));
    }

    /**
     * 将常用文件夹转为参数集合。
     *
     * @param usualFolderList 文件夹集合
     * @return 参数集合
     */
    public final List<UsualDeviceItemVH.ItemViewData> buildItemInfo(List<UsualFolder> usualFolderList) {
        LogUtil.info(TAG, "buildItemInfo");
        List<UsualDeviceItemVH.ItemViewData> itemViewDataList = new ArrayList<>();
        // Null or empty input returns an empty list and skips reporting, so the cached report
        // stays as it was.
        if (usualFolderList == null || usualFolderList.size() == 0) {
            LogUtil.info(TAG, "usualFolderList is null");
            return itemViewDataList;
        }

        ArrayList<LinkedHashMap<String, String>> devList = new ArrayList<>();
        for (UsualFolder folder : usualFolderList) {
            // Null folders and folders without devices produce no item and add nothing to the
            // report list.
            if (folder == null) {
                continue;
            }
            List<DeviceInfo> deviceInfoList = folder.getDeviceInfoList();
            if (deviceInfoList == null || deviceInfoList.size() == 0) {
                LogUtil.info(TAG, "deviceInfoList is null");
                continue;
            }
            LogUtil.info(TAG, "buildItemInfo, first devId: " + SecurityUtil.anonymize(deviceInfoList.get(0)
                    .getDevId()) + " ,devType : " + folder.getDevType() + " , FolderType : " + folder.getFolderType());
            UsualDeviceItemVH.ItemViewData itemViewData = new UsualDeviceItemVH.ItemViewData();
            // The item's devType is filled from the folder type, not from folder.getDevType(); the
            // decoration compares this value with "usual_device".
            itemViewData.devType = folder.getFolderType();
            itemViewData.deviceInfoList = deviceInfoList;
            itemViewDataList.add(itemViewData);
            // Every device of every kept folder is flattened into devList in folder order; for
            // example, folders with 2 and 3 devices give 5 maps.
            addDevDataMaps(deviceInfoList, devList);
        }

        // Reporting is attempted on every rebuild; reportUsualDevices itself drops a repeat of the
        // same list for the same home.
        reportUsualDevices(devList);
        return itemViewDataList;
    }

    /**
     * 功能描述: 合成设备数据的ArrayList.
     *
     * @param deviceInfoList deviceInfoList
     * @param devList 设备数据集合
     */
    public final void addDevDataMaps(List<DeviceInfo> deviceInfoList, ArrayList<LinkedHashMap<String, String>> devList) {
        // Appends one map per device, in order, to the caller's list; buildItemInfo only calls
        // this with a non-empty deviceInfoList.
        for (int i = 0; i < deviceInfoList.size(); i++) {
            devList.add(DeviceUtil.getDevDataMap(deviceInfoList.get(i)));
        }
    }

    /**
     * Returns the common params only when they are HomeUsualSubPage.Params, and null otherwise.
     */
    private HomeUsualSubPage.Params getParams() {
        Object params = getCommonParams();
        if (params instanceof HomeUsualSubPage.Params) {
            return (HomeUsualSubPage.Params) params;
        }
        return null;
    }

    /**
     * 初始化RecyclerView
     */
    public final void initDeviceList(List<UsualDeviceItemVH.ItemViewData> typeList, RecyclerView recyclerView) {
        // Horizontal and not reversed, so position 0 sits at the leading edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The adapter is tagged with the same params object, or with null when the params are of
        // another type.
        adapter.setTag(getParams());
        // Existing decorations are removed from the last index back to 0, so the indices stay
        // valid during removal; without this step, each bind would add another decoration and
        // stack the dividers.
        for (int i = binding.usualDeviceList.getItemDecorationCount() - 1; i >= 0; i--) {
            binding.usualDeviceList.removeItemDecorationAt(i);
        }
        // The callback looks up types in the shared typeList, so it reflects the list last
        // refilled by onUsualFoldersChanged.
        binding.usualDeviceList.addItemDecoration(new UsualDeviceDecoration(pos -> getDevTypeAt(typeList, pos)));
    }

    /**
     * UI更新，同时计算设备上报的数据
     *
     * @param typeList        内容列表
     * @param usualFolderList 常用文件夹列表
     */
    public final void onUsualFoldersChanged(List<UsualDeviceItemVH.ItemViewData> typeList,
            List<UsualFolder> usualFolderList) {
        LogUtil.info(TAG, "usualFolderList size : " + usualFolderList.size());
        // typeList is cleared and refilled rather than replaced, because the decoration callback
        // holds this exact list object.
        typeList.clear();
        List<UsualDeviceItemVH.ItemViewData> dataList = buildItemInfo(usualFolderList);
        // Padding is set from the new count; a count of 0 also hides the title.
        updateListPadding(dataList.size());
        binding.usualDeviceListTitle.setVisibility(dataList.size() == 0 ? View.GONE : View.VISIBLE);
        typeList.addAll(dataList);
        // The adapter receives the same list object that the decoration reads.
        adapter.updateData(typeList, UpdateDataMode.PartUpdate);
    }

    /**
     * Registers an observer on the view model's merged usual-folder LiveData, scoped to the params
     * owner; each emitted list is passed to onUsualFoldersChanged with the shared typeList.
     */
    public final void observeUsualFolders(List<UsualDeviceItemVH.ItemViewData> typeList, HomeUsualSubPage.Params p) {
        p.viewModel.getMergedUsualLiveData().observe(Objects.requireNonNull(getParams()).owner,
                (Observer<List<UsualFolder>>) list -> onUsualFoldersChanged(typeList, list));
    }

    /**
     * 根据条目数量设置列表内边距
     *
     * @param size 长度
     */
    public final void updateListPadding(int size) {
        // Zero items get a 1-pixel top padding; any other count gets none.
        if (size == 0) {
            binding.usualDeviceList.setPadding(0, 1, 0, 0);
        } else {
            binding.usualDeviceList.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Sends the device report only when devList is non-empty and differs from the list last sent
     * for the current home.
     */
    public final void reportUsualDevices(ArrayList<LinkedHashMap<String, String>> devList) {
        if (devList != null && !devList.isEmpty()) {

            final LinkedHashMap<String, Object> event = new LinkedHashMap<>();
            event.put("eventTag", "020000151");
            String description = "UsualDeviceInfoReport";
            event.put("eventDesc", description);
            // The event gets "" for an empty home ID, while the cache below is keyed by the raw
            // value.
            String homeId = WallpaperConfig.getCurrentHomeId();
            event.put("homeID", StringUtil.isEmpty(homeId) ? "" : homeId);
            event.put("devList", devList);
            // A missing or empty cache entry means this is the first report for this home.
            List<LinkedHashMap<String, String>> devListOld = reportedDevListMap.get(homeId);
            if (devListOld == null || devListOld.size() == 0) {
                HAUtil.reportEvent(event);
                // Clearing before storing keeps at most one home in the cache; going from home A
                // to home B and back to A therefore reports for A again.
                reportedDevListMap.clear();
                reportedDevListMap.put(homeId, devList);
                return;
            }
            // List equality compares the device maps in order, so the same devices in a new order
            // count as a change; [d1, d2] after [d2, d1] is reported.
            if (!devListOld.equals(devList)) {
                HAUtil.reportEvent(event);
                reportedDevListMap.clear();
                reportedDevListMap.put(homeId, devList);
            }
        }
    }

    /**
     * Bounds-checked lookup for the decoration; a position outside the list, such as -1
     * (NO_POSITION) or the list size, gives null.
     */
    public static String getDevTypeAt(List<UsualDeviceItemVH.ItemViewData> data, int pos) {
        if (pos >= 0 && pos < data.size()) {
            return data.get(pos).devType;
        }
        return null;
    }


    /**
     * Carries no fields of its own; the list content comes from the observed LiveData, not from
     * the bound data.
     */
    @Unique
    public static class ItemViewData extends SimpleLItemData {
    }

    /**
     * Reserves a 1-pixel right offset after the last item of the "usual_device" group when a
     * different group follows, and draws a vertical divider there.
     */
    public class UsualDeviceDecoration extends RecyclerView.ItemDecoration {
        public final Paint paint;

        public UsualDeviceDecorationCallBack callBack;

        /**
         * UsualDeviceDecoration
         *
         * @param callBack usual device callback
         */
        public UsualDeviceDecoration(UsualDeviceDecorationCallBack callBack) {
            this.callBack = callBack;

            paint = new Paint();
            // The divider color is read once, from the tertiary text color of the holder's
            // context.
            paint.setColor(UsualDeviceListVH.this.getContext().getColor(R.color.textColorTertiary));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // The next position's type comes from the callback, which returns null past the end of
            // the list.
            int position = parent.getChildAdapterPosition(view);
            String groupType = callBack.getGroupType(position);

            // 判断下一个 item 的分组类型
            if ("usual_device".equals(groupType)) {
                String nextItemType = callBack.getGroupType(position + 1);
                // With types [usual_device, usual_device, other]: position 1 sees "other" next and
                // gets right = 1; position 0 sees an equal type and falls through; a final
                // usual_device item sees null and gets no offset.
                if (!StringUtil.isEqual(groupType, nextItemType)
                    && nextItemType != null) {
                    //该item是改组的最后一个item
                    outRect.right = 1;
                    return;
                }
            }
            // Every other item keeps the offsets set by super, with top set to 0.
            outRect.top = 0;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);

            // Walks the attached children in layout order; the return inside the loop stops it
            // after the first divider is drawn.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);

                // 判断是否属于常用设备分组
                String groupType = callBack.getGroupType(position);
                if ("usual_device".equals(groupType)) {
                    // 判断下一个 item 的分组类型
                    String nextItemType = callBack.getGroupType(position + 1);
                    if (!StringUtil.isEqual(groupType, nextItemType)
                        && nextItemType != null) {
                        // The divider's vertical range comes from the RecyclerView's top plus a
                        // 10dp margin and is 48dp tall, not taken from the child's bounds.
                        int top = parent.getTop();
                        int rectHeight = 48;
                        int verticalMargin = 10;

                        int height = UxUtils.dpToPx(view.getResources(), rectHeight);
                        int margin = UxUtils.dpToPx(view.getResources(), verticalMargin);

                        // The rectangle is one pixel wide, just right of the child, which matches
                        // the 1-pixel right offset from getItemOffsets.
                        c.drawRect(view.getRight(), top + margin, view.getRight() + 1,
                            top + margin + height, this.paint);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Maps an adapter position to its group type; returning null for out-of-range positions keeps
     * a divider from being placed.
     */
    public interface UsualDeviceDecorationCallBack {
        /**
         * 根据条目位置返回该位置的分组名称
         *
         * @param position 条目位置
         * @return 该位置的分组名称
         */
        String getGroupType(int position);
    }
}

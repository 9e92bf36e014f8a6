/*
 * Holder for a horizontal strip of rooms: the constructor sets up a nested list with its own
 * LAdapter and a FeedItemDecoration, and bind feeds each new room list both to the adapter and to
 * roomItems, the list the decoration was given.
 */
package com.hihonor.magichome.home.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.databinding.VhHomeUsualRoomCategoryBinding;
import com.hihonor.magichome.familyspace.helper.LItemDataUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_home_usual_room_category")
public class RoomCategoryVH extends LVH<RoomCategoryVH.ItemViewData> {
    private static final String TAG = "RoomCategoryVH";
    public final VhHomeUsualRoomCategoryBinding binding;
    public final LAdapter adapter = new LAdapter();
    /**
     * Owned by this holder and shared with the decoration; it must stay the same list object, so
     * bind refills it instead of replacing it.
     */
    public final List<SimpleLItemData> roomItems = new ArrayList<>();

    public RoomCategoryVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        if (binding == null) {
            return;
        }
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so rooms scroll sideways, not reversed.
        binding.roomCategoryList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 0, false));
        binding.roomCategoryList.addItemDecoration(new FeedItemDecoration(roomItems));
        binding.roomCategoryList.setAdapter(adapter);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        LogUtil.logInfo(TAG, "bind: ");
        roomItems.clear();
        roomItems.addAll(data.roomList);
        adapter.setData(data.roomList);
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {

        @Key
        public String keyId;
        public List<RoomVH.ItemViewData> roomList;
        @Content
        public String selectRoomId;

        @Override
        public boolean contentSameWith(@NonNull LItemData newItem) {
            List<RoomVH.ItemViewData> newRoomList = newItem instanceof ItemViewData ? ((ItemViewData) newItem).roomList : null;
            // roomList has no @Key or @Content mark, so the base comparison is combined with a
            // separate list check through LItemDataUtils; a non-ItemViewData item supplies a null
            // list.
            return super.contentSameWith(newItem) && LItemDataUtils.isListContentSame(
                    newRoomList, roomList
            );
        }

        @NonNull
        @Override
        public LItemData copy() {
            ItemViewData copyData = (ItemViewData) super.copy();
            // The copy gets its own ArrayList holding the same room items, so later adds or
            // removals on this list leave the copy's list alone; roomList must not be null here,
            // or the ArrayList constructor throws.
            copyData.roomList = new ArrayList<>(roomList);
            return copyData;
        }
    }
}

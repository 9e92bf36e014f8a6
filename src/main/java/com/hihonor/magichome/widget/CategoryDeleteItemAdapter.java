/*
 * Lists rooms with their device counts and keeps the ticked rooms as a set of room ids rather than
 * positions, so ticks survive row recycling and scrolling. Every change to that set, whether from
 * a tap or from replacing the list, ends by giving the listener the new size. The check boxes are
 * shown only when mode is 1.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.homemanager.RoomInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 房间删除列表：每行一个房间（名称、设备数）和勾选框，勾选数变化时通知页面
 */
public class CategoryDeleteItemAdapter extends RecyclerView.Adapter<CategoryDeleteItemAdapter.RoomHolder> {
    /**
     * 勾选数量变化回调
     */
    public interface CategoryCheckedListener {
        void onCheckedCountChanged(int count);
    }

    private final Context context;

    /**
     * The adapter's own copy of the caller's list; getRooms returns this live list.
     */
    private final List<RoomInfo> rooms = new ArrayList<>();

    /**
     * Rooms that share an id share one tick and count once.
     */
    private final HashSet<String> selectedRoomIds = new HashSet<>();

    private final int mode;

    private CategoryCheckedListener checkedListener;

    /**
     * Starts with nothing ticked and does not notify the listener.
     */
    public CategoryDeleteItemAdapter(Context context, ArrayList<RoomInfo> rooms, int mode) {
        this.context = context;
        this.mode = mode;
        if (rooms != null) {
            this.rooms.addAll(rooms);
        }
    }

    public void setCheckedListener(CategoryCheckedListener listener) {
        this.checkedListener = listener;
    }

    public List<RoomInfo> getRooms() {
        return rooms;
    }

    /**
     * 换一批房间时清空已勾选的房间
     */
    public void setRooms(ArrayList<RoomInfo> newRooms) {
        rooms.clear();
        if (newRooms != null) {
            rooms.addAll(newRooms);
        }
        selectedRoomIds.clear();
        notifyDataSetChanged();
        // Reports a count of 0 after the clear.
        notifyCheckedCount();
    }

    /**
     * Returns the live set, so the caller sees later ticks, and any change the caller makes alters
     * the adapter's state.
     */
    public HashSet<String> getSelectedRoomIds() {
        return selectedRoomIds;
    }

    @NonNull
    @Override
    public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryListItemView itemView = new CategoryListItemView(context);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Visibility is set once at creation, since mode is final.
        itemView.checkBox.setVisibility(mode == 1 ? CategoryListItemView.VISIBLE : CategoryListItemView.GONE);
        return new RoomHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomHolder holder, int position) {
        RoomInfo room = rooms.get(position);
        holder.listItemView.setMianTitle(room.getRoomName());
        holder.listItemView.setSubTitle(String.valueOf(room.getDevCount()));
        // Every row but the last shows a divider.
        holder.listItemView.setDividerVisible(position < rooms.size() - 1);
        // The old listener is removed first because a recycled holder still carries the listener
        // of the room it showed before; setChecked would otherwise fire it and tick or untick that
        // other room.
        holder.listItemView.checkBox.setOnCheckedChangeListener(null);
        holder.listItemView.checkBox.setChecked(selectedRoomIds.contains(room.getRoomId()));
        holder.listItemView.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedRoomIds.add(room.getRoomId());
            } else {
                selectedRoomIds.remove(room.getRoomId());
            }
            notifyCheckedCount();
        });
        // Tapping anywhere on the row toggles the box, which updates the set through the listener
        // above.
        holder.listItemView.setOnClickListener(v -> holder.listItemView.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    private void notifyCheckedCount() {
        if (checkedListener != null) {
            checkedListener.onCheckedCountChanged(selectedRoomIds.size());
        }
    }

    /**
     * 房间行
     */
    public static class RoomHolder extends RecyclerView.ViewHolder {
        public final CategoryListItemView listItemView;

        public RoomHolder(@NonNull CategoryListItemView itemView) {
            super(itemView);
            this.listItemView = itemView;
        }
    }
}

/*
 * Lists local songs with album art, name, optional singer and a selection marker, followed by one
 * extra padding row. getItemCount adds one to the song count and getItemViewType gives that final
 * position the padding type, so onCreateViewHolder inflates a plain spacer there and
 * onBindViewHolder binds only MusicHolder rows. displayMode decides whether song rows get grouped
 * card backgrounds and whether the spacer gets a minimum height. Row clicks go through
 * onItemClicked to the optional ItemClickListener with the song and its position.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.widget.RoundedImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class LocalMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    public final int itemViewType = 1;

    public final int paddingViewType = 2;

    public List<MusicInputInfo> musicList;

    public ItemClickListener itemClickListener;

    /**
     * Value 1 removes row backgrounds and gives the spacer a fixed minimum height; any other value
     * draws grouped card backgrounds.
     */
    public int displayMode;

    public LocalMusicAdapter(Context context, List<MusicInputInfo> musicList, int displayMode) {
        this.context = context;
        this.musicList = musicList;
        this.displayMode = displayMode;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the padding row, so the other methods never
        // index a null list.
        if (musicList == null) {
            return 0;
        }
        // Example: three songs give four positions, 0 to 2 for songs and 3 for the padding row.
        return musicList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个位置添加Padding
        if (position == musicList.size()) {
            return paddingViewType;
        }
        return itemViewType;
    }

    /**
     * Replaces the list and rebinds every row; passing null empties the adapter.
     */
    public void setMusicList(List<MusicInputInfo> list) {
        this.musicList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The count excludes the padding row, so bindMusicItem treats the last song, not the
        // spacer, as the last item.
        int itemCount = musicList.size();
        if (holder instanceof MusicHolder) {
            MusicHolder musicHolder = (MusicHolder) holder;
            MusicInputInfo item = musicList.get(position);
            bindMusicItem(musicHolder, item, position, itemCount);
        }
    }

    public final void bindMusicItem(MusicHolder holder, MusicInputInfo item, int position, int itemCount) {
        // Example with three songs in card mode: position 0 gets the top-rounded background, 1 the
        // flat card colour, 2 the bottom-rounded background and a hidden divider; a single song
        // gets the fully rounded background.
        boolean last = false;
        if (position == itemCount - 1) {
            last = true;
        }
        if (displayMode == 1) {
            holder.container.setBackgroundResource(0);
        } else {
            if (itemCount == 1) {
                holder.container.setBackgroundResource(R.drawable.round_corner_white_bg);
            } else {
                if (position == 0) {
                    holder.container.setBackgroundResource(R.drawable.round_corner_top_white_bg);
                } else if (last) {
                    holder.container.setBackgroundResource(R.drawable.round_corner_bottom_white_bg);
                } else {
                    holder.container.setBackgroundColor(context.getColor(R.color.magic_listcard_bg));
                }
            }
        }
        // The lambda captures the item and position as they were at bind time.
        holder.container.setOnClickListener(view -> {
            onItemClicked(item, position, view);
        });
        // Glide shows the music icon while the art loads and also when loading fails, for example
        // when the song has no album art.
        Uri albumArtUri = MusicManager.getAlbumArtUri(item.getSongId(), item.getAlbumId());
        RequestBuilder<Drawable> build = Glide.with(context).load(albumArtUri)
                .error(R.drawable.icsvg_public_music_filled);
        build.placeholder(R.drawable.icsvg_public_music_filled).into(holder.icon);
        holder.nameView.setText(item.getName());
        if (TextUtils.isEmpty(item.getSinger())) {
            holder.singerView.setVisibility(View.GONE);
        } else {
            holder.singerView.setVisibility(View.VISIBLE);
            holder.singerView.setText(item.getSinger());
        }
        // INVISIBLE rather than GONE keeps the last row the same height as the others.
        holder.divider.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        // Selection is shown by swapping the marker's background drawable, as the marker is an
        // image view rather than a checkable button.
        if (item.isSelected()) {
            holder.radioButton.setBackgroundResource(R.drawable.hwradiobutton_checked_bg);
        } else {
            holder.radioButton.setBackgroundResource(R.drawable.hwradiobutton_unchecked_bg);
        }
    }

    public final void onItemClicked(MusicInputInfo item, int position, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The listener is optional; without one, clicks are only recorded by the instrumentation
        // calls.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_local_music, parent, false);
            return new MusicHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_local_music_padding, parent, false);
            // The spacer has a fixed minimum height only in display mode 1; otherwise it takes the
            // height set by its layout.
            if (displayMode == 1) {
                view.setMinimumHeight(context.getResources()
                        .getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large_2));
            }
            return new PaddingHolder(view);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Caches the views of one song row so bindMusicItem does not look them up on every bind.
     */
    public static class MusicHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;

        public final RoundedImageView icon;

        public final HwTextView nameView;

        public final HwTextView singerView;

        public final HwImageView radioButton;

        public final View divider;

        public MusicHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_all);
            icon = itemView.findViewById(R.id.music_icon);
            nameView = itemView.findViewById(R.id.music_name);
            singerView = itemView.findViewById(R.id.music_singer);
            radioButton = itemView.findViewById(R.id.music_radiobutton);
            divider = itemView.findViewById(R.id.line);
        }
    }

    public static class PaddingHolder extends RecyclerView.ViewHolder {
        public PaddingHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the clicked song and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(MusicInputInfo info, int position);
    }
}

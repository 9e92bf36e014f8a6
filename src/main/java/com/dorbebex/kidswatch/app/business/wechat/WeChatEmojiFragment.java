package com.dorbebex.kidswatch.app.business.wechat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.business.wechat.adapters.WeChatEmojiAdapter;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatEmojiModel;
import com.dorbebex.kidswatch.app.business.wechat.viewmodels.WeChatFlowViewModel;

import java.util.List;

/**
 * One page of the chat page's emoji panel: the emojis of one group in a grid; a tap sends the
 * emoji through the chat's view model.
 */
public class WeChatEmojiFragment extends Fragment {
    private static final int SPAN_COUNT = 4;

    private WeChatFlowViewModel viewModel;
    private List<WeChatEmojiModel.EmojiData> emojiList;

    /**
     * Gives the page its view model and emojis; returns the page.
     */
    public WeChatEmojiFragment bindData(WeChatFlowViewModel viewModel, List<WeChatEmojiModel.EmojiData> emojiList) {
        this.viewModel = viewModel;
        this.emojiList = emojiList;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), SPAN_COUNT));
        WeChatEmojiAdapter adapter = new WeChatEmojiAdapter(emojiList);
        adapter.setItemClickListener((view, position, emojiData) -> {
            if (viewModel != null) {
                viewModel.sendEmojiMessage(emojiData);
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}

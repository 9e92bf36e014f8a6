/*
 * Search bar fragment with a SearchView, a cancel button and a recent-search panel, reporting to
 * three optional host callbacks. Text and focus changes both go through updateHistPanel, which
 * shows the panel only while the box has focus, is empty and CoreManager's shared list is not
 * empty. It tells the host to hide or show its view only when that visibility flips. A submit,
 * from the keyboard or a recent item, trims the query, moves it to the front of the list capped at
 * MAX_HIST_SIZE, drops focus and hands the query to the host.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.databinding.FragmentSearchBinding;
import com.hihonor.android.support.databinding.HistItemBinding;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.utils.common.StringUtils;

import java.util.List;

/**
 * Search box of the support screens. While the box has focus and is empty, the recent searches
 * are shown in place of the host's content; a submitted query goes to the host's
 * SearchSubmitListener and to the front of the recent searches.
 */
public class SearchFragment extends Fragment {

    /**
     * Recent searches beyond this count are cut from the end on each submit.
     */
    private static final int MAX_HIST_SIZE = 10;

    /**
     * Lets the host hide its own content while the recent searches are shown.
     */
    public interface HostViewOperator {
        void hideHostViewOnHistPanelShow();

        void showHostViewOnHistPanelGone();
    }

    /**
     * Receives a submitted query; returns whether it was handled.
     */
    public interface SearchSubmitListener {
        boolean doSearch(String query);
    }

    /**
     * Replaces the cancel button's own action (leaving the search box).
     */
    public interface CustomCancelOperator {
        void onSearchCancel();
    }

    /**
     * Text to put in the box when the view is built, set by newInstance or by setQuery before
     * onCreateView.
     */
    private String initialQuery;

    /**
     * Keeps the cancel button visible even when the box has no focus.
     */
    private boolean showCancel;

    private FragmentSearchBinding binding;

    private HostViewOperator hostViewOperator;

    private SearchSubmitListener searchSubmitListener;

    private CustomCancelOperator customCancelOperator;

    /**
     * Reads CoreManager's recent list directly, so it shows whatever that shared list holds.
     */
    private final HistAdapter histAdapter = new HistAdapter();

    public SearchFragment() {
    }

    public SearchFragment(Activity activity) {
    }

    /**
     * Fields are set on the instance rather than through arguments, so a fragment the system
     * recreates through the no-arg constructor comes back with no initial query and showCancel
     * false.
     */
    public static SearchFragment newInstance(String query, boolean showCancel, Activity activity) {
        SearchFragment fragment = new SearchFragment(activity);
        fragment.initialQuery = query;
        fragment.showCancel = showCancel;
        return fragment;
    }

    public void setHostViewOperator(HostViewOperator operator) {
        this.hostViewOperator = operator;
    }

    public void setSearchSubmitListener(SearchSubmitListener listener) {
        this.searchSubmitListener = listener;
    }

    public void setCustomCancelOperator(CustomCancelOperator operator) {
        this.customCancelOperator = operator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        binding.rvHist.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        binding.rvHist.setAdapter(histAdapter);
        // Keeps the search field expanded rather than collapsed to an icon.
        binding.supportSearchBar.setIconifiedByDefault(false);
        if (!StringUtils.isEmpty(initialQuery)) {
            // Passing false fills the box without running a search.
            binding.supportSearchBar.setQuery(initialQuery, false);
        }
        binding.supportSearchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return submit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                updateHistPanel();
                // Returning false leaves SearchView's default handling of the change in place.
                return false;
            }
        });
        binding.supportSearchBar.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            // Cancel shows while the box has focus, or at all times when showCancel is set.
            binding.btnSearchCancel.setVisibility(hasFocus || showCancel ? View.VISIBLE : View.GONE);
            updateHistPanel();
        });
        binding.btnSearchCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        binding.btnSearchCancel.setOnClickListener(v -> {
            if (customCancelOperator != null) {
                customCancelOperator.onSearchCancel();
            } else {
                // Without a custom operator, cancel clears the text and drops focus, and the
                // listeners then hide the panel and give the host its view back.
                clearQueryText();
                binding.supportSearchBar.clearFocus();
            }
        });
        binding.btnHistClear.setOnClickListener(v -> {
            // Clears the shared list, so the recent searches are gone for every screen that reads
            // it.
            CoreManager.getHistList().clear();
            updateHistPanel();
        });
        // Starts hidden, so the first updateHistPanel that decides to show the panel counts as a
        // change and notifies the host.
        binding.histPanel.setVisibility(View.GONE);
        return binding.getRoot();
    }

    public void setQuery(String query) {
        if (binding != null) {
            binding.supportSearchBar.setQuery(query, false);
        } else {
            // Before onCreateView the text is stored and applied when the view is built.
            initialQuery = query;
        }
    }

    public void clearQueryText() {
        setQuery("");
    }

    private boolean submit(String query) {
        if (StringUtils.isBlank(query)) {
            // A blank query is reported as handled with no search, and the recent list is left
            // unchanged.
            return true;
        }
        String trimmed = query.trim();
        List<String> hist = CoreManager.getHistList();
        // Removing first keeps duplicates out: resubmitting a query that is third in the list
        // moves it to the front instead of adding a copy.
        hist.remove(trimmed);
        hist.add(0, trimmed);
        // With 10 stored, a new query makes 11, and the last, oldest one is removed.
        while (hist.size() > MAX_HIST_SIZE) {
            hist.remove(hist.size() - 1);
        }
        // Dropping focus before the update hides the panel, since the panel needs focus to show.
        binding.supportSearchBar.clearFocus();
        updateHistPanel();
        // Returns false when no listener is set, so SearchView treats the submit as unhandled.
        return searchSubmitListener != null && searchSubmitListener.doSearch(trimmed);
    }

    private void updateHistPanel() {
        if (binding == null) {
            return;
        }
        boolean show = binding.supportSearchBar.hasFocus()
                && StringUtils.isEmpty(binding.supportSearchBar.getQuery())
                && !CoreManager.getHistList().isEmpty();
        // Compared with the current visibility so the host callbacks fire only on a real change,
        // not on every keystroke.
        boolean shown = binding.histPanel.getVisibility() == View.VISIBLE;
        // The rows are refreshed on every call, even when visibility stays the same, because a
        // submit or a clear changes the list.
        histAdapter.notifyDataSetChanged();
        if (show == shown) {
            return;
        }
        binding.histPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (hostViewOperator != null) {
            if (show) {
                hostViewOperator.hideHostViewOnHistPanelShow();
            } else {
                hostViewOperator.showHostViewOnHistPanelGone();
            }
        }
    }

    private final class HistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HistItemBinding item = HistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String query = CoreManager.getHistList().get(position);
            HistItemBinding.bind(holder.itemView).tvHist.setText(query);
            holder.itemView.setOnClickListener(v -> {
                // Puts the chosen text in the box first; the box is then no longer empty, so the
                // panel hides before the submit runs.
                binding.supportSearchBar.setQuery(query, false);
                submit(query);
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list on every call, so notifyDataSetChanged after any change to it
            // keeps the rows and the list in step.
            return CoreManager.getHistList().size();
        }
    }
}

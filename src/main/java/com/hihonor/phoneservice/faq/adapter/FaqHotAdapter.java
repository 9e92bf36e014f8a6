/*
 * Backs a list of top FAQ entries: setData filters the given entries down to those whose isTop is
 * "Y", getCount caps the visible rows at maxCount, and getView binds each row's title and hides
 * the image view on the last visible row.
 */
package com.hihonor.phoneservice.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hihonor.phoneservice.faq.R;
import com.hihonor.phoneservice.faq.common.webapi.response.FaqKnowledgeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the top (hot) FAQ entries, showing at most six of them.
 */
public class FaqHotAdapter extends BaseAdapter {

    /**
     * Upper bound on the rows shown; for example, 10 top entries give a count of 6, while 4 give
     * 4.
     */
    public int maxCount = 6;

    public Context context;

    public List<FaqKnowledgeList.FaqKnowledge> hotList = new ArrayList<>();

    public FaqHotAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets the entries, keeping only those marked as top.
     *
     * @param hotList all entries
     */
    public void setData(List<FaqKnowledgeList.FaqKnowledge> hotList) {
        this.hotList = filterTop(hotList);
    }

    /**
     * Keeps the input order; the argument must not be null, and entries with any isTop other than
     * "Y" are dropped.
     */
    public final List<FaqKnowledgeList.FaqKnowledge> filterTop(List<FaqKnowledgeList.FaqKnowledge> temp) {
        List<FaqKnowledgeList.FaqKnowledge> hotList = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            if ("Y".equals(temp.get(i).getIsTop())) {
                hotList.add(temp.get(i));
            }
        }
        return hotList;
    }

    @Override
    public int getCount() {
        return hotList.size() <= maxCount ? hotList.size() : maxCount;
    }

    @Override
    public Object getItem(int i) {
        // Bounds are checked against the full filtered list, not the capped count, so indexes past
        // maxCount still return entries.
        if (hotList != null && i >= 0 && i < hotList.size()) {
            return hotList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the tag instead of looking the views up again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.faq_sdk_adapter_hot_issues_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = view.findViewById(R.id.hot_tv);
            viewHolder.imageView = view.findViewById(R.id.hot_item_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Uses the capped count, so with 8 top entries the image is hidden at position 5.
        viewHolder.imageView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.textView.setText(hotList.get(position).getKnowledgeTitle());
        return view;
    }

    public static class ViewHolder {
        public TextView textView;

        public View imageView;
    }
}

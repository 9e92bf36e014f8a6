/*
 * Backs a list of non-top FAQ entries: setData keeps only the entries whose isTop is "N", and
 * every kept entry is shown. getView binds the title, applies start and end margins and hides the
 * image view on the last row. Entries whose isTop is neither "Y" nor "N" appear in neither this
 * adapter nor FaqHotAdapter.
 */
package com.hihonor.phoneservice.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hihonor.phoneservice.faq.R;
import com.hihonor.phoneservice.faq.base.util.FaqTahitiUtils;
import com.hihonor.phoneservice.faq.common.webapi.response.FaqKnowledgeList;
import com.hihonor.phoneservice.faq.widget.FaqItemRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the FAQ entries that are not marked as top.
 */
public class FaqOtherAdapter extends BaseAdapter {

    public List<FaqKnowledgeList.FaqKnowledge> list = new ArrayList<>();

    public Context context;

    public FaqOtherAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets the entries, keeping only those not marked as top.
     *
     * @param allList all entries
     */
    public void setData(List<FaqKnowledgeList.FaqKnowledge> allList) {
        this.list = filterNotTop(allList);
    }

    /**
     * Keeps the input order; the argument must not be null, and a null isTop does not match.
     */
    public final List<FaqKnowledgeList.FaqKnowledge> filterNotTop(List<FaqKnowledgeList.FaqKnowledge> temp) {
        List<FaqKnowledgeList.FaqKnowledge> notTopList = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            if ("N".equals(temp.get(i).getIsTop())) {
                notTopList.add(temp.get(i));
            }
        }
        return notTopList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range indexes return null instead of throwing.
        if (list != null && i >= 0 && i < list.size()) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied and the list supplies default ones.
            view = LayoutInflater.from(context).inflate(R.layout.faq_sdk_adapter_hot_issues_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = view.findViewById(R.id.hot_tv);
            viewHolder.imageView = view.findViewById(R.id.hot_item_img);
            viewHolder.itemLayout = view.findViewById(R.id.item_rl);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Margins are applied again on every bind, so recycled rows always get the resource values
        // whatever was set before.
        FaqTahitiUtils.setMargins(viewHolder.itemLayout,
            context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_max_start),
            context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_max_end));
        // The image is hidden only on the final row; for example, with 3 entries it is hidden at
        // position 2.
        viewHolder.imageView.setVisibility(i == getCount() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.textView.setText(list.get(i).getKnowledgeTitle());
        return view;
    }

    public static class ViewHolder {
        public TextView textView;

        public View imageView;

        public FaqItemRelativeLayout itemLayout;
    }
}

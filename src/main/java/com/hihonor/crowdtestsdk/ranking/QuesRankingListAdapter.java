/*
 * Binds a list of QuesRankingShowData rows to a ListView using the view-holder pattern. Each row
 * shows the rank, user name, a progress bar on a 0 to 100 scale and the ranking value as a whole
 * number. Row views are inflated once and then recycled, with the holder kept in the view's tag.
 */
package com.hihonor.crowdtestsdk.ranking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;

import java.util.List;

public class QuesRankingListAdapter extends BaseAdapter {
    public Context context;

    public List<QuesRankingShowData> rankingShowDataList;

    public QuesRankingListAdapter(Activity activity, Context context, List<QuesRankingShowData> rankingShowDataList) {
        this.context = context;
        this.rankingShowDataList = rankingShowDataList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView stays empty instead of failing.
        if (rankingShowDataList == null) {
            return 0;
        }
        return rankingShowDataList.size();
    }

    @Override
    public Object getItem(final int itemIndex) {
        if (rankingShowDataList == null) {
            return 0;
        }
        return rankingShowDataList.get(itemIndex);
    }

    @Override
    public long getItemId(final int itemID) {
        // The row position doubles as its id.
        return itemID;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        RankingViewHolder rankingViewHolder;
        // A null view means nothing to recycle, so a new row is inflated and its child lookups are
        // cached in the holder.
        if (view == null) {
            rankingViewHolder = new RankingViewHolder();
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_ranking_ry, null);
            rankingViewHolder.rankingIndexView = (TextView) rootView.findViewById(R.id.ranking_item_index);
            rankingViewHolder.rankingNameView = (TextView) rootView.findViewById(R.id.ranking_item_name);
            rankingViewHolder.progressView = (ProgressBar) rootView.findViewById(R.id.ranking_item_progress);
            rankingViewHolder.rankingDataView = (TextView) rootView.findViewById(R.id.ranking_item_data);
            rootView.setTag(rankingViewHolder);
            view = rootView;
        } else {
            rankingViewHolder = (RankingViewHolder) view.getTag();
        }

        QuesRankingShowData showData = rankingShowDataList.get(position);
        // Concatenating with "" turns the int into text; passing the int to setText directly would
        // be read as a string resource id.
        rankingViewHolder.rankingIndexView.setText("" + showData.getRankingIndex());
        rankingViewHolder.rankingNameView.setText(showData.getUserName());
        // The bar's maximum is fixed at 100, so rankingProgress is treated as a percentage, e.g.
        // 45 fills 45 percent of the bar.
        rankingViewHolder.progressView.setMax(100);
        rankingViewHolder.progressView.setProgress(showData.getRankingProgress());
        // The cast drops the fraction, so a value of 12.9 is shown as "12".
        rankingViewHolder.rankingDataView.setText("" + (int) showData.getRankingData());
        // 高亮显示本人的排名
        if (!showData.isCurrentUser()) {
            rankingViewHolder.rankingNameView.setTextColor(Color.BLACK);
        }
        return view;
    }

    /**
     * Holds the four child views of a row so recycled rows skip the findViewById calls.
     */
    public class RankingViewHolder {
        public TextView rankingIndexView;

        public TextView rankingNameView;

        public ProgressBar progressView;

        public TextView rankingDataView;

    }
}

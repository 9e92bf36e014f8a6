/*
 * Binds leaderboard rows to a ListView. It holds the caller's list by reference, so changes to
 * that list show after notifyDataSetChanged. Each row's child views are found once and cached in a
 * RankingViewHolder stored as the tag of the recycled view. A row shows a medal or a rank number,
 * a display name and a point total.
 */
package com.hihonor.crowdtestsdk.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.RankingItemEntity;
import com.hihonor.crowdtestsdk.utils.OtherUtils;

import java.util.List;

public class TotalPointsRankingListAdapter extends BaseAdapter {

    public Context context;
    public List<RankingItemEntity> rankingList;


    /**
     * items is kept as given, not copied, and may be null, in which case getCount reports zero
     * rows.
     */
    public TotalPointsRankingListAdapter(Context context, List<RankingItemEntity> items) {
        this.context = context;
        this.rankingList = items;
    }

    @Override
    public int getCount() {
        return rankingList == null ? 0 : rankingList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankingList == null ? 0 : rankingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        RankingViewHolder viewholder;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // stored as its tag.
        if (convertView == null) {
            viewholder = new RankingViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_total_points_ranking_ry, null);
            viewholder.rankingIndexImage = (ImageView) convertView
                    .findViewById(R.id.ranking_item_index_image);
            viewholder.rankingIndexView = (TextView) convertView.findViewById(
                    R.id.ranking_item_index);
            viewholder.rankingNameView = (TextView) convertView.findViewById(R.id.ranking_item_name);
            viewholder.rankingDataView = (TextView) convertView.findViewById(
                    R.id.ranking_item_points);
            convertView.setTag(viewholder);
        } else {
            viewholder = (RankingViewHolder) convertView.getTag();
        }

        RankingItemEntity rankingItemEntity = rankingList.get(position);
        String userName = rankingItemEntity.getUserName();
        // showname and userName are read from the same getter.
        String showname = rankingItemEntity.getUserName();
        String data = String.valueOf(rankingItemEntity.getPoint());
        //根据接口返回结果，对前三名进行特殊处理
        if (position == 0) {
            viewholder.rankingIndexImage.setImageResource(R.drawable.personal_ranking_item_gold);
            viewholder.rankingIndexView.setText("");
        } else if (position == 1) {
            viewholder.rankingIndexImage.setImageResource(R.drawable.personal_ranking_item_silver);
            viewholder.rankingIndexView.setText("");
        } else if (position == 2) {
            viewholder.rankingIndexImage.setImageResource(R.drawable.personal_ranking_item_copper);
            viewholder.rankingIndexView.setText("");
        } else {
            // The image is cleared with resource 0 because a recycled row may still show a medal.
            // Position 3 shows the text "4", position 4 shows "5", and so on.
            viewholder.rankingIndexImage.setImageResource(0);
            viewholder.rankingIndexView.setText("" + (position + 1));
        }
        // If the name is empty, is the text "null" in any case, or contains a digit according to
        // OtherUtils.hasDigit, it shows as "Unknown" when it contains "no_user_matched" and as it
        // stands otherwise.
        if (TextUtils.isEmpty(showname) || "null".equalsIgnoreCase(showname) || OtherUtils.hasDigit(showname)) {
            if (userName != null && userName.contains("no_user_matched")) {
                viewholder.rankingNameView.setText("Unknown");
            } else {
                viewholder.rankingNameView.setText(userName);
            }
        } else {
            viewholder.rankingNameView.setText(showname);
        }
        // Points are shown as the plain decimal string of getPoint.
        viewholder.rankingDataView.setText(data);
        return convertView;
    }

    /**
     * Per-row cache of the four child views, kept with setTag so findViewById runs only when a row
     * is first inflated.
     */
    public class RankingViewHolder {

        public ImageView rankingIndexImage;
        public TextView rankingIndexView;
        public TextView rankingNameView;
        public TextView rankingDataView;
    }

}

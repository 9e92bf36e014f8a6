/*
 * Binds a list of PointsRankingItem rows to list rows for a points leaderboard, reusing row views
 * through a view holder kept in each view's tag. The rank shown comes from the row position, and
 * the top three rows get medal images instead of a number. The shown name falls back to the
 * account when the name looks unusable.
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
import com.hihonor.crowdtestsdk.bases.PointsRankingItem;
import com.hihonor.crowdtestsdk.utils.OtherUtils;

import java.util.List;

public class PointsRankingListAdapter extends BaseAdapter {
    public Context context;
    public List<PointsRankingItem> rankingList;

    public PointsRankingListAdapter(Context context, List<PointsRankingItem> rankingList) {
        this.context = context;
        this.rankingList = rankingList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder vh = null;
        // A new row is inflated and its child views are looked up once; recycled rows get them
        // back from the tag.
        if (convertView == null) {
            vh = new RankingViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_total_points_ranking_ry, null);
            vh.rankingIndexImage = convertView.findViewById(R.id.ranking_item_index_image);
            vh.rankingIndexView = convertView.findViewById(R.id.ranking_item_index);
            vh.rankingNameView = convertView.findViewById(R.id.ranking_item_name);
            vh.rankingDataView = convertView.findViewById(R.id.ranking_item_points);
            convertView.setTag(vh);
        } else {
            vh = (RankingViewHolder) convertView.getTag();
        }
        PointsRankingItem item = rankingList.get(position);
        String account = item.getUserAccount();
        String name = item.getUserName();
        String pointItem = String.valueOf(item.getTotalPoints());

        // The rank comes from the position, not from the item, so the list must already be in rank
        // order; position 0 gets gold, 1 gets silver and 2 gets copper.
        if (position == 0) {
            vh.rankingIndexImage.setImageResource(R.drawable.personal_ranking_item_gold);
            // The text is cleared because a recycled row may still show a number from a lower
            // position.
            vh.rankingIndexView.setText("");
        } else if (position == 1) {
            vh.rankingIndexImage.setImageResource(R.drawable.personal_ranking_item_silver);
            vh.rankingIndexView.setText("");
        } else if (position == 2) {
            vh.rankingIndexImage.setImageResource(R.drawable.personal_ranking_item_copper);
            vh.rankingIndexView.setText("");
        } else {
            // Resource id 0 clears any medal left on a recycled row; position 3 shows "4".
            vh.rankingIndexImage.setImageResource(0);
            vh.rankingIndexView.setText(""+(position+1));
        }

        // A name that is empty, is the text "null" in any letter case, or contains a digit is
        // replaced by the account. An account that contains no_user_matched is shown as "Unknown".
        if (TextUtils.isEmpty(name) || "null".equalsIgnoreCase(name) || OtherUtils.hasDigit(name)) {
            if (account.contains("no_user_matched")) {
                vh.rankingNameView.setText("Unknown");
            } else {
                vh.rankingNameView.setText(account);
            }
        } else {
            vh.rankingNameView.setText(name);
        }
        vh.rankingDataView.setText(pointItem);

        return convertView;
    }

    public class RankingViewHolder {
        public ImageView rankingIndexImage;
        public TextView rankingIndexView;
        public TextView rankingNameView;
        public TextView rankingDataView;
    }
}

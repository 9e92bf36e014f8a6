/*
 * Shows a search ranking list in a RecyclerView, capped at twenty rows, where each row has a
 * 1-based rank number, a title and an optional rounded image. onCreateViewHolder inflates the
 * hot-search row layout into a SearchRankingViewHolder. onBindViewHolder attaches a click handler
 * and calls the holder's bind, which reads the adapter's rankingList and writes the adapter's
 * shared rank field. The item click listener must be set through setOnItemClickListener before
 * rows are tapped.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchRankingBean;
import cn.dorbebex.qinxuan.recommend.OnItemClickListener;
import cn.dorbebex.qinxuan.widget.PadHomeViewPagerAdapter;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class SearchHotRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    public LayoutInflater inflater;

    public List<SearchRankingBean> rankingList;

    public Integer rank;

    public OnItemClickListener itemClickListener;

    public SearchHotRecommendAdapter(Context context, List<SearchRankingBean> rankingList) {
        this.context = context;
        this.rankingList = rankingList;
    }

    @Override
    public int getItemCount() {
        // The list may be longer than the number of rows shown: 35 entries give 20 rows, 5 entries
        // give 5, and a null list gives 0.
        return rankingList == null ? 0 : Math.min(20, rankingList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Rows are only bound when the position still lies inside rankingList, so a list that
        // shrank without a notify does not cause an out-of-range get.
        if(position < rankingList.size()) {
            final SearchRankingBean bean = rankingList.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it follows the row if items moved since binding.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            ((SearchRankingViewHolder) holder).bind(bean, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is rebuilt from the adapter's context for each new holder; the field only
        // keeps the latest one.
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.choice_home_hot_search_layout, parent, false);
        SearchRankingViewHolder viewHolder = new SearchRankingViewHolder(context, view);
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public class SearchRankingViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public ImageView image;
        public TextView titleText;

        public SearchRankingViewHolder(Context context, View itemView) {
            super(itemView);
            this.rankText = (TextView) itemView.findViewById(R.id.ll_content);
            rankText = (TextView) itemView.findViewById(R.id.hot_search_num);
            image = (ImageView) itemView.findViewById(R.id.hot_search_imageView);
            titleText = (TextView) itemView.findViewById(R.id.hot_search_textView);
            // Storing the holder as the row's tag lets code that only has the View get back to its
            // holder.
            itemView.setTag(this);
        }

        public void bind(SearchRankingBean data, int position) {
            // When isValidIndex rejects the index, none of the row's views are rewritten.
            if(PadHomeViewPagerAdapter.isValidIndex(rankingList, position)) {
                // rank is one field on the adapter, so each bind overwrites it; position 0 gives
                // rank 1 and the text "1".
                rank = position + 1;
                // Positions 0, 1 and 2 each get their own number colour, and every later row uses
                // the normal colour.
                if (position == 0) {
                    rankText.setTextColor(context.getResources().getColor(R.color.choice_home_hot_search_results_numFirst));
                } else if (position == 1) {
                    rankText.setTextColor(
                            context.getResources().getColor(R.color.choice_home_hot_search_results_numSecond));
                } else if (position == 2) {
                    rankText.setTextColor(
                            context.getResources().getColor(R.color.choice_home_hot_search_results_numThird));
                } else {
                    rankText.setTextColor(
                            context.getResources().getColor(R.color.choice_home_hot_search_results_normal));
                }
                rankText.setText(rank.toString());
                titleText.setText(rankingList.get(position).getTitle());
                // Visibility is set in both branches because a recycled row may still be visible
                // from an earlier binding.
                if (StringUtilEx.isNotEmpty(rankingList.get(position).getPhotoURL())) {
                    image.setVisibility(View.VISIBLE);
                    // The corner radius is 10dp converted to pixels for this screen, and the
                    // bundled 153×153 drawable is the placeholder.
                    GlideUtils.loadRoundedImage(context, rankingList.get(position).getPhotoURL(), image,
                        R.mipmap.bg_icon_153_153, UIUtils.dpToPx(context, 10f));
                } else {
                    image.setVisibility(View.GONE);
                }
            }
        }
    }
}

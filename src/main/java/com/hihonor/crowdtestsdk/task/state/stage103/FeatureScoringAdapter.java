/*
 * Binds each FeatureScoringItemEntity to a row holding a title and a rating bar, and writes rating
 * changes straight back into the entity, so the list returned by getScores holds the user's
 * current scores. Rows are recycled through a ViewHolder stored as the view's tag, and the last
 * row hides its divider.
 */
package com.hihonor.crowdtestsdk.task.state.stage103;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.state.stage103.entity.FeatureScoringItemEntity;
import com.hihonor.crowdtestsdk.widgets.ratingBar.RatingBar_ry;
import com.hihonor.crowdtestsdk.widgets.ratingBar.ScaleRatingBar_ry_ry;

import java.util.List;

public class FeatureScoringAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    private List<FeatureScoringItemEntity> scores;

    public FeatureScoringAdapter(Context mContext, List<FeatureScoringItemEntity> scores) {
        super();
        this.scores = scores;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows.
        if (null == scores) {
            return 0;
        }
        return scores.size();
    }

    public List<FeatureScoringItemEntity> getScores() {
        return scores;
    }

    @Override
    public FeatureScoringItemEntity getItem(int position) {
        if (null == scores) {
            return null;
        }
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row inflates its layout and caches the child views in the tag; a recycled row
        // reuses them without another findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_camera_shoot_score_item_ry,
                    null);
            holder.mTitle = (TextView) convertView.findViewById(R.id.title_tv);
            holder.mRatingBar = (ScaleRatingBar_ry_ry) convertView.findViewById(R.id.rating_bar);
            holder.mDivider = (View) convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (null == scores) {
            return convertView;
        }
        final FeatureScoringItemEntity bean = scores.get(position);
        if (null == bean) {
            return convertView;
        }
        if (bean.getScore() > 0) {
            holder.mRatingBar.setRating(bean.getScore());
        }
        holder.mTitle.setText(bean.getScoreName());
        // The listener is replaced on every bind so a recycled row writes to the entity now at
        // this position; the float rating is truncated, so 3.5 is stored as 3.
        holder.mRatingBar.setOnRatingChangeListener(new RatingBar_ry.OnRatingChangeListener() {
            @Override
            public void onRatingChange(RatingBar_ry ratingBar, float ratingCount) {
                bean.setScore((int) ratingCount);
            }
        });

        // INVISIBLE keeps the divider's space while hiding it; with 4 items only position 3 hides
        // it.
        if (position == scores.size() - 1) {
            holder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static class ViewHolder {

        private TextView mTitle;

        private View mDivider;

        private ScaleRatingBar_ry_ry mRatingBar;

    }
}

/*
 * Shows one activity as a card: the constructor inflates the card layout into this frame, and
 * setData copies the activity's name and description into its text views and loads its thumbnail
 * into the image view.
 */
package cn.dorbebex.qinxuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ActiveModel;
import cn.dorbebex.qinxuan.honorchoice.home.databinding.ChoiceHomeSearchActivityCardBinding;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.MCPUtils;

/**
 * The activity card above the search results: the activity's picture, name and description.
 */
public class SearchActivityCard extends FrameLayout {
    private final ChoiceHomeSearchActivityCardBinding binding;

    public SearchActivityCard(Context context) {
        this(context, null);
    }

    public SearchActivityCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout to this frame, so the binding's views are
        // already children of the card and need no further addView.
        binding = ChoiceHomeSearchActivityCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setData(ActiveModel active, String searchWord) {
        // With no activity the call returns at once, leaving whatever a previous call put in the
        // views.
        if (active == null) {
            return;
        }
        binding.tvActivityName.setText(active.getName());
        binding.tvActivityDetail.setText(active.getBewrite());
        GlideUtils.loadImage(getContext(), MCPUtils.buildThumbUrl(active.getPhotoPath(), active.getPhotoName()),
                R.mipmap.bg_icon_472_472, binding.ivActivity);
    }
}

/*
 * Reuses the generic recommend page but swaps in a health-specific adapter. Module rows are built
 * with the health squared layout, and only modules whose type passes the filter are kept.
 */
package cn.dorbebex.qinxuan.health.home.recommend;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.health.home.recommend.viewholder.HealthHomeSquaredViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.RecommendFragment;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter.RecommendAdapter;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeModuleBean;

public class HealthRecommendFragment extends RecommendFragment {
    @NonNull
    @Override
    public RecommendAdapter createAdapter() {
        return new RecommendAdapter(getActivity()) {
            @Override
            public RecyclerView.ViewHolder createModuleViewHolder(@NonNull ViewGroup parent) {
                // Every module row uses the health squared layout, inflated without attaching so
                // the RecyclerView supplies its layout parameters.
                return new HealthHomeSquaredViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.choice_home_health_squared_layout,parent,false));
            }

            @Override
            public boolean shouldAddModule(HomeModuleBean moduleBean) {
                // A null bean is dropped; otherwise a type of 0, 1, 6 or 7 passes and any other is
                // rejected, so type 6 is kept and type 3 is skipped.
                if (moduleBean == null) {
                    return false;
                } else {
                    // Only these module types are shown on the health page
                    return (moduleBean.getModuleType() == 0)
                            || (moduleBean.getModuleType() == 1)
                            || (moduleBean.getModuleType() == 6)
                            || moduleBean.getModuleType() == 7;
                }
            }
        };
    }
}

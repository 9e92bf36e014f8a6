/*
 * Holds an end-of-list row view; it adds no bindings or state beyond the base holder.
 */
package cn.dorbebex.qinxuan.recommend;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class RecommendLoadEndViewHolder extends RecyclerView.ViewHolder {

    public RecommendLoadEndViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
    }

}

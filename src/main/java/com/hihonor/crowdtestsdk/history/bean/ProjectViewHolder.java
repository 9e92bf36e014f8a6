/*
 * Holds one ImageView and one TextView, exposed both as public fields and through matching getters
 * and setters that read and assign those fields directly.
 */
package com.hihonor.crowdtestsdk.history.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class ProjectViewHolder {
    public ImageView projectIcon; // 项目的图
    public TextView tvProjectTitle; // 项目的名称

    public ImageView getProjectIcon() {
        return projectIcon;
    }

    public void setProjectIcon(ImageView projectIcon) {
        this.projectIcon = projectIcon;
    }

    public TextView getTvProjectTitle() {
        return tvProjectTitle;
    }

    public void setTvProjectTitle(TextView tvProjectTitle) {
        this.tvProjectTitle = tvProjectTitle;
    }

}

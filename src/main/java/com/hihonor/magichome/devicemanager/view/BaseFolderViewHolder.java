package com.hihonor.magichome.devicemanager.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 文件夹样式view holder 基类
 *
 */
public class BaseFolderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Check state returned by isChecked; it is public, so callers set it directly.
     */
    public boolean checked;

    protected BaseFolderViewHolder() {
        super(null);
    }

    /**
     * to get the check status
     * @return checked true or false check
     */
    public boolean isChecked() {
        return checked;
    }
}

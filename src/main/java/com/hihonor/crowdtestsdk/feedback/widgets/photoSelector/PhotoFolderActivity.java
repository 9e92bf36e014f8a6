/*
 * Picks images or videos by walking the folder's files instead of a media query. It starts at
 * mCurrentImgDir when set, else the public DCIM folder, and collects matching files depth-first
 * into mImgs. Each result uses the absolute path as both uri and path.
 */
package com.hihonor.crowdtestsdk.feedback.widgets.photoSelector;

import android.os.Environment;

import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.ImageBean.MediaPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片（包含视频）或视频（Android Q以下）：直接读取相册目录（或intent的dir）中的文件
 */
public class PhotoFolderActivity extends PhotoShowForQActivity {
    @Override
    public void setLayoutView() {
        super.setLayoutView();
        File dir = mCurrentImgDir != null ? mCurrentImgDir
            : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        List<MediaPath> files = new ArrayList<>();
        listFiles(dir, files);
        // An empty scan keeps whatever mImgs the parent screen already set.
        if (!files.isEmpty()) {
            mImgs = files;
        }
    }

    private void listFiles(File dir, List<MediaPath> out) {
        // listFiles gives null for a non-directory or an unreadable folder, which is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listFiles(file, out);
                continue;
            }
            // Matching ignores case, so "clip.MP4" counts as a video.
            String name = file.getName().toLowerCase();
            boolean isVideo = name.endsWith(".mp4");
            // Photo mode also lists .mp4 videos. Video mode lists only .mp4 files.
            boolean isPhoto = isVideo || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            if (isSelectPhotos ? isPhoto : isVideo) {
                out.add(new MediaPath(file.getAbsolutePath(), file.getAbsolutePath()));
            }
        }
    }
}

/*
 * Lists local music returned by MusicManager, lets the user narrow it with a submitted search, and
 * returns the picked song to the caller. initData queries the list and builds the adapter,
 * initView wires the app bar, the search icon and the SearchView, and the adapter's item click
 * calls returnSelectedMusic. The full list in musicList is never altered: searching only swaps
 * what the adapter shows, and closing search by back or by the app bar restores it. The chosen
 * song's file is turned into a content URI, with read access granted to another package, before it
 * goes into the result intent.
 */
package com.hihonor.magichome.activity.scene;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityPlayLocalMusicBinding;
import com.hihonor.magichome.scene.LocalMusicAdapter;
import com.hihonor.magichome.scene.MusicManager;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PlayLocalMusicActivity extends BaseActivity {
    private static final String TAG = "PlayLocalMusicTag";
    public ActivityPlayLocalMusicBinding binding;
    public LocalMusicAdapter adapter;
    public List<MusicInputInfo> musicList;
    /**
     * Must match a FileProvider authority declared for the app; otherwise getUriForFile throws
     * IllegalArgumentException and the song keeps its original uri.
     */
    public final String authority = "com.hihonor.magichome.appuploadfileprovider";

    @Override
    public int getResId() {
        return R.layout.activity_play_local_music;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_local_music);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void initData() {
        musicList = MusicManager.queryMusicList(this, null);
        // The adapter is built even for an empty list, because the search and back handlers call
        // setMusicList on it either way.
        adapter = new LocalMusicAdapter(this, musicList, 2);
        // An empty list shows the no-music view and hides the search icon, so search cannot be
        // opened; item clicks are wired only when there are songs.
        if (musicList.isEmpty()) {
            binding.localMusicTips.setVisibility(View.GONE);
            binding.llNoMusic.setVisibility(View.VISIBLE);
            binding.musicList.setVisibility(View.GONE);
            binding.appBar.setMenuIconVisible(false);
        } else {
            binding.localMusicTips.setVisibility(View.VISIBLE);
            binding.llNoMusic.setVisibility(View.GONE);
            binding.musicList.setVisibility(View.VISIBLE);
            binding.appBar.setMenuIconVisible(true);
            binding.musicList.enableOverScroll(false);
            binding.musicList.enablePhysicalFling(false);
            binding.musicList.setAdapter(adapter);
            adapter.setItemClickListener(this::returnSelectedMusic);
        }
    }

    @Override
    public void initView() {
        binding.appBar.setTitleText(getString(R.string.scene_add_action_local_music));
        binding.appBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            LogUtil.debug(TAG, "setAppBarListener:");
            // With search open, the navigation button closes it, clears the query and shows the
            // full list again, the same as onBackPressed; otherwise it finishes the activity.
            if (binding.appBar.getSearchContainer().getVisibility() == View.VISIBLE) {
                binding.appBar.setSearchVisible(false);
                binding.appBar.setMenuIconVisible(true);
                binding.appBar.getSearchView().setQuery("", false);
                binding.llNoMusic.setVisibility(View.GONE);
                binding.musicList.setVisibility(View.VISIBLE);
                adapter.setMusicList(musicList);
            } else {
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        binding.appBar.setMenuIconVisible(true);
        binding.appBar.setSubTitleVisible(false);
        binding.appBar.addMenuIcon(R.drawable.icsvg_public_search_regular,
            v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                binding.appBar.setSearchVisible(true);
                binding.appBar.setQueryHint(R.string.scene_add_action_search_song);
                binding.appBar.setMenuIconVisible(false);
                // The list is emptied when search opens, so nothing shows until a query is
                // submitted.
                adapter.setMusicList(new ArrayList<>());
                NBSActionInstrumentation.onClickEventExit();
            });
        binding.appBar.getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Filtering happens only on submit, and an empty submit is ignored so the list
                // keeps its current content. Returning false leaves the SearchView's default
                // submit handling in place.
                if (!TextUtils.isEmpty(s)) {
                    List<MusicInputInfo> filterList = MusicManager.filterMusic(musicList, s);
                    if (filterList.isEmpty()) {
                        binding.llNoMusic.setVisibility(View.VISIBLE);
                        binding.musicList.setVisibility(View.GONE);
                    } else {
                        binding.llNoMusic.setVisibility(View.GONE);
                        binding.musicList.setVisibility(View.VISIBLE);
                        adapter.setMusicList(filterList);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone never filters the list.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (binding.appBar.getSearchContainer().getVisibility() == View.VISIBLE) {
            binding.appBar.setSearchVisible(false);
            binding.appBar.setMenuIconVisible(true);
            binding.appBar.getSearchView().setQuery("", false);
            binding.llNoMusic.setVisibility(View.GONE);
            binding.musicList.setVisibility(View.VISIBLE);
            adapter.setMusicList(musicList);
        } else {
            super.onBackPressed();
        }
    }

    public final void returnSelectedMusic(MusicInputInfo musicInputInfo, int position) {
        Intent intent = new Intent();
        try {
            // getUri holds a file path here; it becomes a content URI under this app's provider.
            Uri pathUri = FileProvider.getUriForFile(mContext, authority, new File(musicInputInfo.getUri()));
            // Grants read access, marked persistable, to a fixed package so that package can open
            // the song.
            HonorApplication.getAppContext().grantUriPermission("com.hihonor.sceneservice", pathUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            LogUtil.info(TAG, "pathUri:" + pathUri.toString());
            musicInputInfo.setUri(pathUri.toString());
        } catch (IllegalArgumentException e) {
            LogUtil.debug(TAG, "pathUri IllegalArgumentException");
        }
        // The result carries the music info and a play type string, and the activity finishes with
        // RESULT_OK.
        intent.putExtra("extra_music_info", musicInputInfo);
        intent.putExtra("play_type", "2");
        setResult(RESULT_OK, intent);
        finish();
    }
}

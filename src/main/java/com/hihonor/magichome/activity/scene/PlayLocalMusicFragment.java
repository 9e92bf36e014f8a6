/*
 * Shows the local music list as a bottom sheet, lets the user search it, and posts the picked
 * track back to the parent fragment manager as a fragment result. onCreateView inflates the
 * binding and runs initView, which wires the app bar and search box and then calls initData.
 * initData fills musicInfos and the adapter from the fragment arguments, so both are set before
 * onStart sizes the sheet from musicInfos. musicInfos always holds the full list, while the
 * adapter shows the full list, a filtered list or an empty list, depending on the search state.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.FragmentPlayLocalMusicBinding;
import com.hihonor.magichome.scene.LocalMusicAdapter;
import com.hihonor.magichome.scene.MusicManager;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PlayLocalMusicFragment extends BottomSheetDialogFragment {
    private static final String TAG = "PlayLocalMusicFragmentTag";
    // 文件Provider的授权路径
    public final String fileProviderAuthority = "com.hihonor.magichome.appuploadfileprovider";
    public FragmentPlayLocalMusicBinding binding;
    public Context context;
    public LocalMusicAdapter adapter;
    /**
     * Full result of MusicManager.queryMusicList, never replaced by search, so leaving search mode
     * can restore it.
     */
    public List<MusicInputInfo> musicInfos;
    /**
     * Read from the "from_capsule" argument; picks the fragment result key used in
     * onMusicItemClicked.
     */
    public boolean fromCapsule;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LogUtil.logInfo(TAG, "create PlayLocalMusicFragment");
        // A plain BottomSheetDialog; its sheet container is recoloured and resized later in
        // onStart.
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        LogUtil.logInfo(TAG, "PlayLocalMusicFragment onCreateView");
        context = getContext();
        binding = FragmentPlayLocalMusicBinding.inflate(inflater);

        // initView ends by calling initData, so adapter and musicInfos exist before the root view
        // is returned.
        initView();

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return binding.getRoot();
    }

    private void initView() {
        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag initView");
        binding.titleImage.setOnClickListener(this::onCloseClicked);
        binding.appBar.setTitleText(getString(R.string.scene_add_action_local_music));
        binding.appBar.setAppBarListener(this::onAppBarClicked);
        binding.appBar.setRightIconVisible(true);
        binding.appBar.setCloseIconVisible(false);
        binding.appBar.setRightIcon(R.drawable.icsvg_public_search_regular, this::showSearchView);
        binding.appBar.getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submitted query is ignored, and the list keeps showing what it had,
                // which is empty right after entering search mode.
                if (!TextUtils.isEmpty(query)) {
                    List<MusicInputInfo> infos = MusicManager.filterMusic(musicInfos, query);
                    if (infos.isEmpty()) {
                        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag is null");
                        binding.llNoMusic.setVisibility(View.VISIBLE);
                        binding.musicList.setVisibility(View.GONE);
                    } else {
                        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag is infos.size():" + infos.size());
                        binding.llNoMusic.setVisibility(View.GONE);
                        binding.musicList.setVisibility(View.VISIBLE);
                        adapter.setMusicList(infos);
                    }
                }
                // Returning false leaves SearchView's default submit handling in place (e.g.
                // hiding the keyboard).
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering happens only on submit, not on each keystroke.
                return false;
            }
        });
        initData();
    }
    private void onCloseClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismissAllowingStateLoss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onAppBarClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag setAppBarListener");
        // 顶部标题栏按钮点击事件
        if (binding.appBar.getSearchContainer().getVisibility() == View.VISIBLE) {
            //  上一步按钮被点击
            binding.appBar.setSearchVisible(false);
            binding.appBar.setRightIconVisible(true);
            // Clears the text without submitting, so onQueryTextSubmit is not triggered by the
            // reset.
            binding.appBar.getSearchView().setQuery("", false);
            binding.llNoMusic.setVisibility(View.GONE);
            binding.musicList.setVisibility(View.VISIBLE);
            // Restores the unfiltered list after a search that may have shown the empty-state
            // view.
            adapter.setMusicList(musicInfos);
        } else {
            LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag dismissAllowingStateLoss");
            dismissAllowingStateLoss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showSearchView(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag showSearchView");
        binding.appBar.setSearchVisible(true);
        // 点击搜索图标
        binding.appBar.setQueryHint(R.string.scene_add_action_search_song);
        binding.appBar.setRightIconVisible(false);
        // Entering search empties the list, so results appear only after a query is submitted.
        adapter.setMusicList(new ArrayList<>());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag onStart" );
        // 设置背景透明
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(
            Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag bottomSheet" );
            CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The same height is used for the layout height and the peek height, and the sheet is
            // then expanded, so it opens at that full size at once.
            layoutParams.height = getPeekHeight();//设置高度
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Example: with a real display height of 2400 px, an empty list gives 2400 * 2 / 3 = 1600 px
     * and a non-empty list gives 2400 px. With no activity, dm keeps its default height of 0.
     */
    private int getPeekHeight() {
        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag getPeekHeight" );
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        if (null != activity) {
            // getRealMetrics reports the full physical display, system bars included.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }
        if (musicInfos.isEmpty()) {
            return dm.heightPixels * 2 / 3;
        } else {
            return dm.heightPixels;
        }
    }

    private void initData() {
        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag initData");
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.logError(TAG, "PlayLocalMusicFragmentTag bundle is null");
            return;
        }
        // Missing key defaults to false, which selects the "fragment_music_result" key.
        fromCapsule = bundle.getBoolean("from_capsule", false);
        MusicInputInfo audioInfo = bundle.getParcelable("extra_music_info");
        musicInfos = MusicManager.queryMusicList(context, audioInfo);
        adapter = new LocalMusicAdapter(context, musicInfos, 1);

        // With no music, the empty-state view is shown and the search icon is hidden, because
        // there is nothing to search; no adapter is attached and no click listener is set.
        if (musicInfos.isEmpty()) {
            LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag initData musicInputInfos is null");
            binding.llNoMusic.setVisibility(View.VISIBLE);
            binding.musicList.setVisibility(View.GONE);
            binding.appBar.setRightIconVisible(false);
        } else {
            binding.llNoMusic.setVisibility(View.GONE);
            binding.musicList.setVisibility(View.VISIBLE);
            binding.appBar.setRightIconVisible(true);
            binding.musicList.enableOverScroll(false);
            binding.musicList.enablePhysicalFling(false);
            binding.musicList.setAdapter(adapter);
            adapter.setItemClickListener(this::onMusicItemClicked);
        }
    }

    public final void onMusicItemClicked(MusicInputInfo audioInfo, int position) {
        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag position:" + position);

        try {
            // Turns the absolute file path stored in getUri into a content URI under this app's
            // provider.
            Uri pathUri = FileProvider
                .getUriForFile(context, fileProviderAuthority, new File(audioInfo.getUri()));
            // Read access is granted to the receiving package, with the persistable flag, so that
            // package can open the file through the content URI.
            HonorApplication.getAppContext().grantUriPermission("com.hihonor.sceneservice", pathUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            LogUtil.logDebug(TAG, "pathUri:" + pathUri.toString());
            audioInfo.setUri(pathUri.toString());
        } catch(IllegalArgumentException ex){
            LogUtil.logInfo(TAG, "pathUri IllegalArgumentException");
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_music_info", audioInfo);
        // This flow reports play type "2"; the recording flow in PlayRecordingActivity reports
        // "1".
        bundle.putString("play_type", "2");
        // The same info is also sent as a JSON string under "bottom_panel_output_info".
        bundle.putString("bottom_panel_output_info", GsonUtil.toJson5(audioInfo));

        LogUtil.logInfo(TAG, "PlayLocalMusicFragmentTag fromCapsule:" + fromCapsule);
        // The result goes to whichever listener on the parent fragment manager is registered for
        // the chosen key.
        getParentFragmentManager()
            .setFragmentResult(fromCapsule ? "result_callback" : "fragment_music_result", bundle);
        // Allowing state loss lets the sheet close even if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        // This and the lifecycle overrides below only call super and report the event to the
        // instrumentation agent.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

/*
 * Shows a single-choice bottom panel listing the scenes of the current home. When the view is
 * initialised, it requests the scene list over REST on an IO thread and turns the response into
 * choice items, manual scenes first and then automatic ones. Only after that does it run the base
 * class's view setup on the main thread. getSingleChoiceList exposes the built list, which stays
 * null until a load succeeds.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BaseSingleChoiceFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.bean.SceneListBeanReq;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene_api.SceneServer;
import com.hihonor.magichome.utils.GsonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * 场景选择
 */
public class SceneSelectFragment extends BaseSingleChoiceFragment {
    /**
     * Replaced by buildChoiceList on every successful load; null before the first one.
     */
    private List<SingleChoiceItemInfo> choiceList;

    /**
     * Serialises the input info to JSON and stores it under the "bottom_panel_input_info" argument
     * key.
     */
    public static SceneSelectFragment newInstance(@NonNull DialogInputInfo info) {
        SceneSelectFragment fragment = new SceneSelectFragment();
        // Supply input info as an argument.
        Bundle args = new Bundle();
        args.putString("bottom_panel_input_info", GsonUtil.toJson5(info));
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public String getTitle() {
        // requireContext throws if the fragment is not attached when the title is requested.
        return requireContext().getResources().getString(R.string
                .scene_effect_condition_local_next_scene_select_title);
    }

    @Nullable
    @Override
    public String getSubTitle() {
        // The panel has no subtitle.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    private Flowable<Integer> loadSceneList() {
        // The request is scoped to the home id currently held by the common service.
        SceneListBeanReq requestEntity = new SceneListBeanReq();
        requestEntity.setHomeId(SceneService.getCommonService().getHomeId());
        Flowable flowable = Flowable.just(requestEntity)
                .flatMap(SceneSelectFragment::fetchSceneList);

        if (flowable == null) {
            return Flowable.just(1);
        }

        // subscribeOn makes the upstream emission, the REST call and the list building all run on
        // IO. observeOn delivers results on the main thread, and onErrorComplete turns any failure
        // into plain completion with no emitted item.
        return flowable.flatMap((Function<ResponseEntity, Publisher>) this::buildChoiceList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete();
    }

    /**
     * Sets the multi-sub-scene flag from the scene ability service just before the request, so it
     * reflects support at the moment of loading.
     */
    private static Publisher fetchSceneList(SceneListBeanReq requestEntity) throws Throwable {
        requestEntity.setMultiSubScene(SceneServer.sceneAbilityService.isSupportMultiSubScene(LibContext.getInstance().getAppInfo().getContext()));
        return SceneRestApi.getInstance().getMySceneList(requestEntity);
    }

    private Publisher buildChoiceList(ResponseEntity resp) throws Throwable {
        // Any errorCode other than "0", or a null response, throws; the error is then completed
        // away, and choiceList keeps whatever it held before.
        if (resp == null || !"0".equals(resp.getErrorCode())) {
            throw new Exception("empty response");
        }

        // Response data is cast unchecked to a raw List and handed to the common service, which
        // splits it into manual and automatic scenes.
        List commonSceneDtos = (List) resp.getData();
        MySceneListInfo info = SceneService.getCommonService()
                .buildMySceneListBySceneDto(commonSceneDtos);
        // Each item shows the scene name and carries the scene id as its value; for manual A and B
        // plus automatic C, the list is [A, B, C].
        choiceList = new ArrayList<>();
        for (SceneBean bean : info.getManualList()) {
            SingleChoiceItemInfo item = new SingleChoiceItemInfo();
            item.setDescription(new TextWrapper(bean.getSceneName()));
            item.setDescriptionValue(bean.getSceneId());
            choiceList.add(item);
        }
        for (SceneBean bean : info.getAutoList()) {
            SingleChoiceItemInfo item = new SingleChoiceItemInfo();
            item.setDescription(new TextWrapper(bean.getSceneName()));
            item.setDescriptionValue(bean.getSceneId());
            choiceList.add(item);
        }
        // The emitted 1 only signals completion of the build; its value is ignored.
        return Flowable.just(1);
    }

    /**
     * Runs on the main thread after choiceList is filled, then runs the deferred base view setup.
     */
    private void onSceneListLoaded(View view, Integer result) throws Throwable {
        super.initCustomViews(view);
    }

    private void onSceneListError(View view, Throwable throwable) throws Throwable {
        super.initCustomViews(view);
    }

    @Override
    public List<SingleChoiceItemInfo> getSingleChoiceList() {
        return this.choiceList;
    }

    @Override
    public void initCustomViews(View view) {
        // Base initialisation is postponed until the asynchronous load emits, rather than running
        // immediately.
        loadSceneList()
                .doOnNext(n -> onSceneListLoaded(view, n))
                .doOnError(throwable -> onSceneListError(view, throwable))
                .subscribe();
    }
}

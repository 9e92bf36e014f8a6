/*
 * Base row for phone actions that speak text. Render parses the action's JSON param into
 * RemindVoiceInputInfo, fills in defaults and writes it back. It then shows a voice capsule chosen
 * by the device's synthesis and listening support, and stores the spoken prefix for subclasses in
 * mSpeak. A bottom single-choice picker swaps the voice by rewriting the param. The play button
 * previews the action through SceneVoicePlayerManager. The scene context's current play index, -1
 * for none, is shared by all rows to track which row is playing, and notifyIndex refreshes that
 * row.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.VoiceBean;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.util.player.SceneVoicePlayerManager;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.util.DoubleClickUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

@NBSInstrumented
public abstract class SwitchTtsVH<T extends PhoneActionBO> extends BaseActionVH<T> {

  protected static final String TAG = "SwitchTtsVH";

  /**
   * Holds the broadcast prefix plus the current voice name; subclasses read it through getSpeak
   * after calling render.
   */
  private String mSpeak;

  public SwitchTtsVH(@NonNull View itemView) {
    super(itemView);

  }

  @Override
  public void render(T model) {
    LogUtil.logWarn(TAG, "type：" + model.getEventId());
    RemindVoiceInputInfo remindVoiceInputInfo = getParamInfo(model.getParam());
    // A missing or unparsable param is replaced by a new object before initRemindInfo, so later
    // steps in render never get null.
    remindVoiceInputInfo = SceneUtil.initRemindInfo(
        remindVoiceInputInfo == null ? new RemindVoiceInputInfo()
            : remindVoiceInputInfo);
    String speak = SceneUtil.getSpeak(getContext(), remindVoiceInputInfo);
    // A speak text equal to the girl timbre label marks the info as yoyo.
    if (Objects.equals(speak, StringUtil.getLocalizedString(getContext(),
        R.string.scene_add_action_item_remind_broadcast_set_timbre_girl))) {
      remindVoiceInputInfo.setYoyo(true);
    }

    // The normalized param is written back on each render, so later parses see the defaults.
    model.setParam(GsonUtil.toJson5(remindVoiceInputInfo));
    // There are three cases. No synthesis but listening: the capsule shows the speak text only for
    // yoyo, else the girl timbre label. No synthesis and not TtsMessage: no capsule, and mSpeak is
    // just the prefix. Otherwise: the capsule shows the speak text.
    if (!SceneUtil.isSupportSynthesis() && SceneUtil.isSupportVoiceListening()) {
      getCapsuleView().appendText(getBroadcastUse());
      getCapsuleView().appendBlackCapsuleText(
          remindVoiceInputInfo.isYoyo()
              ? SceneUtil.getSpeak(getContext(), remindVoiceInputInfo)
              : getContext().getString(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl),
          model,
          t -> choiceSpeak(model));
      setSpeak(SceneUtil.getSpeak(getContext(), remindVoiceInputInfo));
    } else if (!SceneUtil.isSupportSynthesis() && !Objects.equals(model.getEventId(), "TtsMessage")) {
      setSpeak("");
    } else {
      getCapsuleView().appendText(getBroadcastUse());
      getCapsuleView().appendBlackCapsuleText(
          SceneUtil.getSpeak(getContext(), remindVoiceInputInfo),
          model,
          t -> choiceSpeak(model));
      setSpeak(SceneUtil.getSpeak(getContext(), remindVoiceInputInfo));
    }
    model.updateVersionBySpeak(remindVoiceInputInfo.getSpeak());
  }

  private void choiceSpeak(T model) {
    // The picker opens only when the remind list is non-empty.
    if (ListUtil.isNotEmpty(SceneUtil.getRemindList(getContext()))) {
      BottomSingleChoiceInfo choiceInfo = new BottomSingleChoiceInfo(model.getEventId());
      choiceInfo.setItemInfoList(
          getItemInfoList(model, getParamInfo(model.getParam())));
      SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(), choiceInfo,
          selectedInfo -> {
            for (RemindVoiceInputInfo info : SceneUtil.getRemindList(getContext())) {
              // Options are matched by name; the break stops at the first match.
              if (selectedInfo.getName().equals(info.getName())) {
                RemindVoiceInputInfo remindVoiceInputInfo = getParamInfo(model.getParam());
                if (remindVoiceInputInfo != null) {
                  remindVoiceInputInfo.setYoyo(info.isYoyo());
                  // Yoyo voices keep their speak value and clear speakV2; other voices store "0"
                  // as speak and carry their speakV2.
                  if (info.isYoyo()) {
                    remindVoiceInputInfo.setSpeak(info.getSpeak());
                    remindVoiceInputInfo.setSpeakV2("");
                  } else {
                    remindVoiceInputInfo.setSpeak("0");
                    remindVoiceInputInfo.setSpeakV2(info.getSpeakV2());
                  }
                }
                model.setParam(GsonUtil.toJson5(remindVoiceInputInfo));
                setSpeak(SceneUtil.getSpeak(getContext(), remindVoiceInputInfo));
                getSceneContext().setHasChange();
                break;
              }
            }

          });
    }
  }

  private String getBroadcastUse() {
    return StringUtil.getLocalizedString(getContext(),
        R.string.scene_add_action_item_remind_broadcast_use);
  }

  /**
   * Builds one picker item per remind-list entry. An item is marked as current by giving it the
   * model's event id. It matches on an equal non-empty speakV2, on an equal speak for yoyo with
   * empty speakV2, or on an equal speak when synthesis is unsupported.
   */
  private List<BottomSingleChoiceItemInfo> getItemInfoList(PhoneActionBO model,
      RemindVoiceInputInfo remindVoiceInputInfo) {
    List<BottomSingleChoiceItemInfo> list = new ArrayList<>();
    for (RemindVoiceInputInfo info : SceneUtil.getRemindList(getContext())) {
      BottomSingleChoiceItemInfo choiceItemInfo = new BottomSingleChoiceItemInfo();
      choiceItemInfo.setName(info.getName());
      choiceItemInfo.setYoyo(info.isYoyo());
      if (remindVoiceInputInfo != null
          && ((!TextUtils.isEmpty((remindVoiceInputInfo.getSpeakV2()))
          && Objects.equals(remindVoiceInputInfo.getSpeakV2(), info.getSpeakV2()))
          || (TextUtils.isEmpty(remindVoiceInputInfo.getSpeakV2())
          && remindVoiceInputInfo.isYoyo()
          && Objects.equals(remindVoiceInputInfo.getSpeak(), info.getSpeak()))
          || (!SceneUtil.isSupportSynthesis()
          && Objects.equals(info.getSpeak(), remindVoiceInputInfo.getSpeak())))) {
        choiceItemInfo.setEventId(model.getEventId());
      }
      list.add(choiceItemInfo);
    }
    return list;
  }

  @Override
  public void setLeftView(T model) {
    // Unsupported actions and devices with neither listening nor synthesis get the plain icon; all
    // others get the play icon.
    if (isNotSupport(model)) {
      setIcon();
    } else if (SceneUtil.isSupportVoiceListening() || (!SceneUtil.isSupportVoiceListening()
        && SceneUtil.isSupportSynthesis())) {
      setPlayIcon();
    } else {
      setIcon();
    }
    // The tap handler checks in order: fast double tap, event report, network, stop of current
    // playback, weather location. Each early return still calls onClickEventExit to pair with
    // onClickEventEnter.
    getPlayLayout().setOnClickListener(view -> {
      NBSActionInstrumentation.onClickEventEnter(view);
      if (DoubleClickUtil.isDoubleClick()) {
        LogUtil.logInfo(TAG, "itemView click fast return");
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      LinkedHashMap<String, String> map = new LinkedHashMap<>();
      map.put("eventTag", "050000307");
      map.put("eventDesc", "voice_audition_play");
      HAUtil.reportEvent880010100(map);

      LogUtil.logDebug(TAG, "position：" + getAbsoluteAdapterPosition());

      VoiceBean voiceBean = new VoiceBean();
      voiceBean.setActionId(model.getActionId());
      voiceBean.setType(model.getEventId());
      voiceBean.setParam(model.getParam());
      RemindVoiceInputInfo remindVoiceInputInfo = getParamInfo(model.getParam());
      if (!SysUtil.isNetworkAvailableNow()) {
        ToastUtil.showToast(R.string.msg_no_network_connection);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      // Tapping the row that is already playing stops it and returns. Tapping while another row
      // plays stops that playback and goes on to play this one.
      if (isStopPlay()) {
        LogUtil.logWarn(TAG, "play ----stop play return");
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      if (TextUtils.equals(model.getEventId(), "TtsWeather") && remindVoiceInputInfo != null) {
        // Weather in targetLocation mode needs a city code before it can be previewed.
        if (TextUtils.equals(remindVoiceInputInfo.getMode(), "targetLocation")
            && TextUtils.isEmpty(remindVoiceInputInfo.getCityCode())) {
          ToastUtil.showToast(R.string.please_select_location);
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
      }
      // Refreshes and clears any previous play index before playback; the player callback then
      // records this row as playing or resets it and redraws the icon.
      notifyIndex(false, true);
      setPlayProgress();
      SceneVoicePlayerManager.getInstance(getContext())
          .playVoice(voiceBean, remindVoiceInputInfo, model.getActionId(),
              isPlaying -> {
                setPlayIcon();
                notifyIndex(isPlaying, true);
              });
      NBSActionInstrumentation.onClickEventExit();
    });
    // Rebinding shows the stop icon only on the row whose position equals the shared play index
    // while the player is playing.
    if (SceneVoicePlayerManager.getInstance(getContext()).isPlaying()
        && getSceneContext().getCurrentPlayIndex() == getAbsoluteAdapterPosition()) {
      getPlayIcon()
          .setBackground(getContext().getDrawable(R.drawable.voice_stop_icon));

    } else {
      getPlayIcon()
          .setBackground(getContext().getDrawable(R.drawable.voice_play_icon));
    }
  }

  private boolean isStopPlay() {

    // Returns true only when this row was the one playing, after resetting its icon and clearing
    // the shared index.
    if (getSceneContext().getCurrentPlayIndex() != -1) {
      SceneVoicePlayerManager.getInstance(getContext()).stopPlay();
      if (getSceneContext().getCurrentPlayIndex() ==
          getAbsoluteAdapterPosition()) {
        getPlayIcon().setBackground(
            getContext().getDrawable(R.drawable.voice_play_icon));
        getSceneContext().setCurrentPlayIndex(-1);
        return true;
      }
    }
    return false;
  }

  public RemindVoiceInputInfo getParamInfo(String param) {
    return GsonUtil.fromJson5(param, RemindVoiceInputInfo.class);
  }

  public String getSpeak() {
    return mSpeak;
  }

  /**
   * When playing, records this row's position as the shared index; otherwise stops the player.
   * With isNotify and a valid index it refreshes that row with a non-null payload, and when not
   * playing it then resets the index. Example: index 3, isPlaying false, 5 items: stop, refresh
   * row 3, index becomes -1.
   */
  public void notifyIndex(boolean isPlaying, boolean isNotify) {
    RecyclerView.Adapter<?> adapter = getLAdapter();
    if (adapter == null) {
      return;
    }

    if (isPlaying) {
      getSceneContext().setCurrentPlayIndex(
          getAbsoluteAdapterPosition());
    } else {
      SceneVoicePlayerManager.getInstance(getContext()).stopPlay();
    }
    if (isNotify
        && getSceneContext().getCurrentPlayIndex() < getLAdapter()
        .getItemCount()
        && getSceneContext().getCurrentPlayIndex() != -1) {
      adapter.notifyItemChanged(getSceneContext().getCurrentPlayIndex(),
          new Object());
      if (!isPlaying) {
        getSceneContext().setCurrentPlayIndex(-1);
      }
    }
  }

  public void setSpeak(String speak) {
    // The prefix is always prepended, so setSpeak("") leaves only the broadcast prefix.
    mSpeak = getBroadcastUse() + speak;
  }
}

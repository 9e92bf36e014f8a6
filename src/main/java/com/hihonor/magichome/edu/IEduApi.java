package com.hihonor.magichome.edu;

import android.os.Bundle;

import com.hihonor.magichome.edu.bean.AccountInfo;
import com.hihonor.magichome.edu.bean.BindAccountInfo;
import com.hihonor.magichome.edu.bean.EduLauncherPushMsgModel;
import com.hihonor.magichome.edu.bean.SquareTaskRequest;
import com.hihonor.magichome.edu.bean.SquareTaskResponse;
import com.hihonor.magichome.edu.bean.StudyAnalyzeRequest;
import com.hihonor.magichome.edu.bean.StudyAnalyzeResponse;
import com.hihonor.magichome.edu.bean.StudyFunctionResponse;
import com.hihonor.magichome.edu.bean.StudyTaskRequest;
import com.hihonor.magichome.edu.bean.StudyTaskResponse;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Operations of the edu module. The get methods deliver results through the Consumer passed in,
 * not as return values. isSupportEduFeature is the only method that returns its answer directly.
 * ClientApiAdapter implements this interface by forwarding over a Call, and ServerApiAdapter
 * dispatches incoming calls to an implementation of it.
 */
public interface IEduApi {

  /**
   * 获取分析数据
   */
  void getStudyAnalyze(StudyAnalyzeRequest request, Consumer<StudyAnalyzeResponse> callback);
  /**
   * 获取任务数据
   */
  void getStudyTaskList(StudyTaskRequest request, Consumer<StudyTaskResponse> callback);

  /**
   * 设置绑定账号信息
   */
  void setBindAccountInfo(
      ArrayList<BindAccountInfo> defaultAccounts,
      ArrayList<String> allowAccounts,
      ArrayList<String> disableAccounts
  );

  /**
   * Registers a Runnable with the implementation. This interface does not state when, how often or
   * on which thread it runs.
   */
  void setRefreshAtListener(Runnable callback);
  /**
   * 获取广场任务数据
   * @param request 请求参数
   * @param callback 返回任务数据
   */
  void getTaskSquareList(SquareTaskRequest request, Consumer<SquareTaskResponse> callback);

  /**
   * 设置账号信息
   */
  void setAccountInfo(AccountInfo accountInfo);

  /**
   * 获取功能页数据
   *
   * @param consumer 回调
   * @param userId   用户信息
   * @param userName 用户名字
   */
  void getStudyFunction(
      Consumer<StudyFunctionResponse> consumer,
      String userId,
      String userName
  );

  /**
   * 主动获取隐私权授权
   */
  void tryOpenPrivacyPage(Consumer<Boolean> callback);

  /**
   * 消息推送
   */
  void sendPushMessage(EduLauncherPushMsgModel message);

  /**
   * 设置IM账号id提供者
   */
  void setImIdSupplier(Supplier<String>callback);

  /**
   * 跳转消息中心页面
   * @param messageId 消息ID
   */
  void navigateLauncherMessagePage(String messageId, String sourceIn);

  /**
   * 页面跳转
   * @param pageID 页面ID
   * @param input 页面参数
   */
  void navigatePage(String pageID, Bundle input);

  /**
   * 是否支持特色教育功能
   * @param featureType 特色教育功能所属区域
   * @param featureName 功能块名字
   * @return true 支持 false 不支持
   */
  boolean isSupportEduFeature(String featureType, String featureName);
}

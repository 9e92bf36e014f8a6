/*
 * Opens the task-square pages of the education module from a parent device item. The mutable
 * addTaskMode flag chooses between the add-task page and the my-tasks page. fillParentDeviceSource
 * installs a click action; when it runs, openTaskPage gets the edu API and navigateToTaskPage
 * builds a bundle and calls navigatePage. The bundle holds the user id, the imId and a grade
 * looked up through ExportInterfaceHelper. The flag is read at click time, so a setAddTaskMode
 * call made after the item is filled still changes where the tap goes. Child-watch items get
 * nothing from this widget.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.os.Bundle;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.info.TaskSquareCardInfo;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.parentcontrol.parentaar.helper.ExportInterfaceHelper;

/**
 * 任务广场卡片小部件类，用于显示任务广场的卡片
 */
public class TaskSquareCardWidget extends IMultiDeviceWidget<TaskSquareCardInfo, MultiDeviceWidgetContext> {
    /**
     * 卡片信息实例
     */
    public final TaskSquareCardInfo cardInfo = new TaskSquareCardInfo();
    /**
     * 是否为添加任务模式
     */
    public boolean addTaskMode = true;

    @Override
    public TaskSquareCardInfo getInfo() {
        // Returns the same cardInfo instance every time, so changes made to it are seen by every
        // caller, unlike widgets that build a new info per call.
        return cardInfo;
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> event, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // 默认启动发布任务页面
        itemInfoBuilder.setAction(() -> this.openTaskPage(event));
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> event, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // 任务卡广场仅支持父级设备
    }

    /**
     * 设置添加任务模式
     * 
     * @param addTaskMode 是否为添加任务模式
     */
    public void setAddTaskMode(boolean addTaskMode) {
        // The flag defaults to true (the add-task page); an action that is already attached picks
        // up the new value the next time it runs.
        this.addTaskMode = addTaskMode;
    }

    /**
     * 打开任务页面
     * 
     * @param event 事件实例
     */
    private void openTaskPage(ParentDeviceContext event) {
        // The edu API is fetched when the tap happens, not when the item is filled.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), s -> navigateToTaskPage(event, s));
    }

    /**
     * 跳转到任务页面
     * 
     * @param event 事件实例
     * @param eduApi 教育API实例
     */
    private void navigateToTaskPage(ParentDeviceContext event, IEduApi eduApi) {
        // 创建Bundle对象，用于传递数据
        Bundle bundle = new Bundle();
        // 设置绑定用户ID
        bundle.putString("bindUserId", StringUtil.extractUserId(event.bindUserId));
        // 设置imId
        bundle.putString("imId", StringUtil.extractImId(event.bindUserId));

        // The grade is looked up from the same two ids that go into the bundle. It is then logged
        // and put under "grade" in both branches, so both target pages receive it.
        int grade = ExportInterfaceHelper.getGrade(
            StringUtil.extractUserId(event.bindUserId), 
            StringUtil.extractImId(event.bindUserId)
        );
        LogUtil.logInfo("IMultiDeviceWidget", "TaskSquareCardWidget navigate bundle grade:" + grade);
        // The imId is logged only in masked form.
        LogUtil.logInfo("IMultiDeviceWidget", "TaskSquareCardWidget navigate bundle imId:" + SecurityUtil.maskContact(StringUtil.extractImId(event.bindUserId)));
        // 判断是否为添加任务模式，并设置相应的页面路由ID
        String routerId;
        // true routes to "task_square_add_task" and false to "task_square_my_task"; the bundle
        // contents are the same either way.
        if (addTaskMode) {
            LogUtil.logInfo("IMultiDeviceWidget", "TaskSquareCardWidget navigate to add task page");
            // 添加任务模式时的页面路由ID
            routerId = "task_square_add_task";
            bundle.putInt("grade",grade);
        } else {
            LogUtil.logInfo("IMultiDeviceWidget", "TaskSquareCardWidget navigate to SQUARE_MY_TASKS_PAGE");
            // 非添加任务模式时的页面路由ID
            routerId = "task_square_my_task";
            bundle.putInt("grade",grade);
        }
        
        // 通过教育API跳转到指定页面，并传递Bundle数据
        eduApi.navigatePage(routerId, bundle);
    }
}

/*
 * Round-trips a ContentEvent through the event bus: sendTestEvent posts a fixed text, and while
 * this presenter is registered, loadSuccess receives it on the main thread and shows its content.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.ContentEvent;
import com.hihonor.parentcontrol.parentaar.view.TestEventBusView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：测试eventbus接收发送
 */

public class TestEventBusPresenter extends BasePresenter2 {

    private TestEventBusView view;

    public TestEventBusPresenter(TestEventBusView view) {
        this.view = view;
    }

    public void sendTestEvent() {
        EventBusUtil.postEvent(new ContentEvent("test event bus msg"));
    }

    @Override
    public boolean isNeedRegister() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSuccess(com.hihonor.parentcontrol.parentaar.eventmanager.ContentEvent event) {
        // Null events are skipped; any ContentEvent posted elsewhere is shown too, not just the
        // one sent here.
        if (event == null) {
            return;
        }
        view.showText(event.getContent());
    }

}

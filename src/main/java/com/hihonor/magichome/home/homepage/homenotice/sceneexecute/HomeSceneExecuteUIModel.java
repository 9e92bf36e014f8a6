/*
 * Holds the scene-execution bean that HomeSceneExecuteNoticeHandler.show reads through
 * getSceneExecuteBean; the bean may be null, and the handler then shows nothing.
 */
package com.hihonor.magichome.home.homepage.homenotice.sceneexecute;

import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeUIModel;

public class HomeSceneExecuteUIModel extends HomeNoticeUIModel {

    private static final String TAG = "HomeThirdAppUIModel";

    public SceneExecuteNoticeMsgBean getSceneExecuteBean() {
        return sceneExecuteBean;
    }

    public SceneExecuteNoticeMsgBean sceneExecuteBean;


    public HomeSceneExecuteUIModel(SceneExecuteNoticeMsgBean noticeMsgBean) {
        this.sceneExecuteBean = noticeMsgBean;
    }

}

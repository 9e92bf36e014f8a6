// Stand-in for the video-call SDK's doodle implementation (not in the tree). Actions go through the
// native 2D layer via DoodleEngine; without a native engine no action handle is made, so conversions
// give null and nothing is generated.
package com.zenrimex.cloud;

import com.justalk.cloud.lemon.MtcConstants;

class JCDoodleImpl extends JCDoodle {
    private JCDoodleCallback callback;
    private JCDoodleInteractor interactor;
    private final DoodleEngine engine;

    JCDoodleImpl(JCDoodleCallback callback, DoodleEngine engine) {
        this.callback = callback;
        this.engine = engine;
    }

    @Override
    public void bindDoodleInteractor(JCDoodleInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public JCDoodleAction doodleActionFromString(String json) {
        long hAction = engine.parseAction(json);
        if (hAction == MtcConstants.ZMAXUINT) {
            return null;
        }
        engine.deleteAction(hAction);
        return null;
    }

    @Override
    public String stringFromDoodleAction(JCDoodleAction action) {
        long hAction = engine.createAction();
        if (action == null || hAction == MtcConstants.ZMAXUINT) {
            return null;
        }
        String text = engine.printAction(hAction);
        engine.deleteAction(hAction);
        return text;
    }

    @Override
    public void generateDoodleAction(JCDoodleAction action) {
        if (interactor == null) {
            return;
        }
        stringFromDoodleAction(action);
    }

    @Override
    public void destroyObj() {
        interactor = null;
        callback = null;
    }
}

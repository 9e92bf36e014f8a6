/*
 * Picks one AdBridge implementation when it is constructed and forwards each interface call to it
 * unchanged, with no logic of its own. The delegate stays fixed for the proxy's lifetime. setMode
 * is the only method outside the interface, and it takes effect only when the delegate is an
 * AdBridgeImpl.
 */
package com.hihonor.adsdk.base.widget.web.bridge;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * AdBridgeImpl 或者DefaultAdBridge 代理类
 *
 */
public class AdBridgeProxy implements AdBridge {

    /**
     * Final and assigned once in the constructor, so it is never null after construction and
     * cannot be swapped later.
     */
    private final AdBridge delegate;

    public AdBridgeProxy(int mode) {
        // Only mode 0 selects DefaultAdBridge; any other value, negatives included, selects
        // AdBridgeImpl.
        if (mode == 0) {
            delegate = new DefaultAdBridge();
        } else {
            delegate = new AdBridgeImpl();
        }
    }

    @Override
    public void loadAd(BaseAd ad) {

        delegate.loadAd(ad);

    }

    public void setMode(int mode) {
        // With a DefaultAdBridge delegate this call is silently ignored, because AdBridge has no
        // setMode method to forward to.
        if (delegate instanceof AdBridgeImpl) {
            ((AdBridgeImpl) delegate).setMode(mode);
        }
    }

    @Override
    public void setState(int state) {
        delegate.setState(state);
    }

    @Override
    public void loadUrl(String url) {
        delegate.loadUrl(url);
    }

    @Override
    public void runScript(String script) {
        delegate.runScript(script);
    }

    @Override
    public void reportEvent(String eventName, Integer eventType, String params) {
        delegate.reportEvent(eventName, eventType, params);
    }

    @Override
    public void sendEvent(int eventType, String domain) {
        delegate.sendEvent(eventType, domain);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        delegate.setBounds(left, top, right, bottom);
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void setDimensions(String windowSize, int with, int height) {
        delegate.setDimensions(windowSize, with, height);
    }

    @Override
    public void injectScript(String script) {
        delegate.injectScript(script);
    }

    @Override
    public void evaluateScript(String script) {
        delegate.evaluateScript(script);
    }

    @Override
    public void callJs(String script) {
        delegate.callJs(script);
    }
}

/*
 * Base class for one detection run. execute notifies the listener's detectStart, hands the work to
 * the subclass's query, then notifies detectEnd with the result. The listener defaults to NONE, so
 * execute works without setListener, and setListener returns this for chaining.
 */
package com.hihonor.cloudservice.framework.netdiag.tools;

import com.hihonor.cloudservice.framework.netdiag.listener.DetectEventListener;

import java.util.concurrent.ExecutorService;

/**
 * @ClassName IQuery
 * @Description 检测抽象类
 */
public abstract class IQuery {
    private static final String TAG = "IQuery";

    /**
     * 同步监听器
     */
    public DetectEventListener listener = DetectEventListener.NONE;
    /**
     * 异步线程池
     */
    public ExecutorService executor;
    /**
     * 检测的数据
     */
    public NetData netData = new NetData();

    /**
     * 设置检测监听器
     *
     * @param detectEventListener 检测监听器
     * @return IQuery
     */
    public final IQuery setListener(DetectEventListener detectEventListener) {
        listener = detectEventListener;
        return this;
    }

    /**
     * 检测入口
     *
     * @return IQuery
     */
    public final IQuery execute() {
        // detectStart receives the previous result, which is a fresh NetData on the first run.
        listener.detectStart(netData);
        netData = query(listener);
        // A null from query is replaced so that detectEnd and later readers of netData never see
        // null.
        if (netData == null) {
            netData = new NetData();
        }
        listener.detectEnd(netData);
        return this;
    }

    /**
     * 重写检测方法
     *
     * @param listener 检测监听
     * @return 检测的数据
     */
    public abstract NetData query(DetectEventListener listener);
}

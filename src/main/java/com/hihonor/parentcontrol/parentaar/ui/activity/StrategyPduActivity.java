/*
 * Detects whether a page's strategy was edited. initOriginalPdu stores the subclass's generatePdu
 * result from a task submitted to TaskExecutor, and isStrategyChanged compares a later pdu with
 * that stored value by their Gson JSON text. Pages also get a PlainPresenter.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

/**
 * 需要比较策略变化的基类
 */
public abstract class StrategyPduActivity extends BaseActivity2 {
    /**
     * This is set only by the task that initOriginalPdu submits, and it stays null until that task
     * has run.
     */
    private StrategyPdu mOriginalPdu;             //初始化的pdu

    @Override
    @NonNull
    public AbstractEventBusSubscriber onCreatePresenter() {
        return new PlainPresenter();
    }

    /**
     * 由子类根据实际情况实现
     *
     * @return StrategyPdu
     */
    public abstract StrategyPdu generatePdu();

    /**
     * 初始化原始的pdu
     */
    public void initOriginalPdu() {
        TaskExecutor.getInstance().submitRunnable(() -> {
            mOriginalPdu = generatePdu();
        });
    }

    /**
     * 比较pdu是否变化
     *
     * @param strategyPdu 需要比较的pdu
     * @return true：当前pdu和原始值不一致 false：当前pdu和原始值一致
     */
    public boolean isStrategyChanged(StrategyPdu strategyPdu) {
        // Until the original exists, any pdu counts as changed, even a null one.
        if (mOriginalPdu == null) {
            return true;
        }
        // 当前策略为空，返回未改变
        if (strategyPdu == null) {
            return false;
        }

        String preStrategyString = GsonUtil2.toJson(mOriginalPdu);
        String currentStrategyString = GsonUtil2.toJson(strategyPdu);
        // Equal JSON strings mean unchanged. If the original serializes to null, the result is
        // changed.
        return !(preStrategyString != null && preStrategyString.equals(currentStrategyString));
    }
}

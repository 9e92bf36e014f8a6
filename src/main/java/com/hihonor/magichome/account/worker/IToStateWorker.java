package com.hihonor.magichome.account.worker;

import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.statemachine.Condition;

import java.util.List;

/**
 * 账号状态机的一个工作者：在 getTargetStates 的任一状态上收到 getEvent 时迁移到 getState，并执行 getAction
 */
public interface IToStateWorker {
    /**
     * 触发迁移的事件
     */
    Event getEvent();

    /**
     * 迁移到的状态
     */
    State getState();

    /**
     * 从 from 迁移过来时执行的动作
     */
    Action<State, Event, AContext> getAction(State from);

    /**
     * 可从哪些状态迁移过来
     */
    List<State> getTargetStates();

    /**
     * 从 from 到 to 的守卫条件，默认总是满足
     */
    default Condition<AContext> getCondition(State from, State to) {
        return context -> true;
    }
}

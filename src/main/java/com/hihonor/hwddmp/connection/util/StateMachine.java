/*
 * Runs a message-driven state machine on its own HandlerThread. Messages posted through the
 * sendMessage variants are delivered on that thread to whichever State is current. Allowed moves
 * are registered with addState as from-to pairs, and transition switches only along a registered
 * edge, calling enter on the new state. setInitState must run before the first message is handled,
 * because handleMessage dispatches straight to currentState.
 */
package com.hihonor.hwddmp.connection.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 状态机
 */
public class StateMachine {
    private final String name;
    /**
     * Map of allowed moves. An edge is needed for every move except staying in the same state.
     */
    private final Map<State, Set<State>> stateList;
    private SMHandler handler;
    private HandlerThread handlerThread;
    private State currentState;

    public StateMachine(String name) {
        handlerThread = new HandlerThread(name);
        // The thread must be started before getLooper is called, since getLooper needs a running
        // thread.
        handlerThread.start();

        handler = new SMHandler(handlerThread.getLooper());
        stateList = new HashMap<State, Set<State>>();
        this.name = name;
    }

    public void addState(State from, State to) {
        synchronized (stateList) {
            if (!stateList.containsKey(from)) {
                Set<State> set = new HashSet<State>();
                stateList.put(from, set);
            }
            // A duplicate edge is absorbed by the set.
            stateList.get(from).add(to);
        }
    }

    public State getCurrentState() {
        return currentState;
    }

    public boolean hasMessage(int msgId) {
        return handler.hasMessages(msgId);
    }

    public void sendMessage(int msgId) {
        handler.sendMessage(handler.obtainMessage(msgId));
    }

    public void sendMessage(int msgId, int arg1, int arg2) {
        handler.sendMessage(handler.obtainMessage(msgId, arg1, arg2));
    }

    public void sendMessage(int msgId, Object object) {
        handler.sendMessage(handler.obtainMessage(msgId, object));
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void sendMessageDelayed(int msgId, long delayMillis) {
        handler.sendMessageDelayed(handler.obtainMessage(msgId), delayMillis);
    }

    public void sendMessageDelayed(int msgId, int arg1, int arg2, long delayMillis) {
        handler.sendMessageDelayed(handler.obtainMessage(msgId, arg1, arg2), delayMillis);
    }

    public void sendMessageDelayed(int msgId, Object object, long delayMillis) {
        handler.sendMessageDelayed(handler.obtainMessage(msgId, object), delayMillis);
    }

    public void quit() {
        // Stops the looper, which discards messages still queued, and drops every edge. Later
        // sends are not delivered, and the thread is not restarted.
        handler.getLooper().quit();
        stateList.clear();
    }

    public void removeMessages(int msgId) {
        handler.removeMessages(msgId);
    }

    public void setInitState(State initState) {
        if (null == initState) {
            Utils.loge(name, "setInitState: state = null!");
            return;
        }

        // Sets the state without consulting the edge map, and calls enter on the caller's thread.
        currentState = initState;
        currentState.enter();
    }

    @NBSInstrumented
    public class SMHandler extends Handler {
        private SMHandler(Looper looper) {
            super(looper);
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Runs on the handler thread, between the instrumentation pre- and post-run hooks.
            currentState.processMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Example: with only the edge A to B registered, transition(B) from A succeeds. transition(A)
     * from B returns false. transition(B) while already in B returns true without calling enter
     * again. enter runs on the calling thread.
     */
    public synchronized boolean transition(State state) {
        if (currentState == state) {
            Utils.logi(name, "transition: already at this state.");
            return true;
        }

        if (!stateList.containsKey(currentState)) {
            Utils.loge(name, "transition: can not reach target state!");
            return false;
        }

        if (!stateList.get(currentState).contains(state)) {
            Utils.loge(name, "transition: can not reach target state!");
            return false;
        }

        currentState = state;
        currentState.enter();
        return true;
    }

}

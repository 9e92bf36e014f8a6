/*
 * Serializes a list of alert rules to JSON, wraps it in a DispatchedMessage with command code
 * 1000, and runs the send on TaskExecutor as a SendAlertRuleTask. The singleton's one
 * MessageDispatchAgent is handed to every task it builds. Each task's Integer result from run is
 * passed to the caller's ResponseCodeHandler in onJobDone.
 */
package com.hihonor.parentcontrol.parentaar.logic.client;

import com.hihonor.parentcontrol.parentaar.datastructure.AlertRule;
import com.hihonor.parentcontrol.parentaar.datastructure.DispatchedMessage;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.agent.MessageDispatchAgent;
import com.hihonor.parentcontrol.parentaar.task.BaseTask2;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

import java.util.List;

/**
 * 告警规则的客户端，用于发送告警规则到学生机
 */
public class AlertRuleClient {
    /**
     * Lazily created by getInstance. It is volatile so the double-checked lock publishes a fully
     * constructed object to other threads.
     */
    private static volatile AlertRuleClient instance;
    private final MessageDispatchAgent agent;

    private AlertRuleClient() {
        agent = new MessageDispatchAgent();
    }

    public static AlertRuleClient getInstance() {
        if (instance == null) {
            synchronized (AlertRuleClient.class) {
                if (instance == null) {
                    instance = new AlertRuleClient();
                }
            }
        }
        return instance;
    }

    /**
     * 发送告警规则的json数组
     * @param studentId 学生id,家庭成员id
     * @param accountId 学生本地账号id
     * @param alertRules 告警规则
     * @param callback 发送数据的回调
     */
    public void sendAlertRules(String studentId, String accountId, String traceId, List<AlertRule> alertRules, ResponseCodeHandler callback) {
        // The whole rule list becomes the message data as a single JSON string from GsonUtil2,
        // sent as one message under command 1000.
        DispatchedMessage msg = buildMessage(1000, alertRules);
        sendMessage(studentId, accountId, traceId, msg, callback);
    }

    private <T> DispatchedMessage buildMessage(int cmd, T data) {
        DispatchedMessage ret = new DispatchedMessage();
        ret.setCommand(cmd);
        ret.setData(GsonUtil2.toJson(data));
        return ret;
    }

    private void sendMessage(String studentId, String accountId, String traceId, DispatchedMessage message, ResponseCodeHandler callback) {
        // studentId goes into the secondary id and accountId into the primary id. run passes them
        // to sendDataToStudent in that order, secondary first.
        SendAlertRuleTask task = new SendAlertRuleTask.Builder().withSecondaryId(studentId).withPrimaryId(accountId)
                .withMessage(message).withTraceId(traceId).withCallback(callback).withAgent(agent).build();
        // The task fills both arguments, so one object supplies the work and also receives the
        // result.
        TaskExecutor.getInstance().submitJob(task, task);
    }

    public static class SendAlertRuleTask extends BaseTask2<Integer> {
        private String secondaryId;
        private String primaryId;
        private DispatchedMessage message;
        private MessageDispatchAgent agent;
        private ResponseCodeHandler callback;
        /**
         * Receives run's return value. With a null callback the result is dropped.
         */
        @Override
        public void onJobDone(Integer integer) {
            if (callback != null) {
                callback.onResponse(integer);
            }
        }

        @Override
        public Integer run() {
            return agent.sendDataToStudent(secondaryId, primaryId, mTraceId, message);
        }

        /**
         * The builder writes straight into one task instance, and build returns that same
         * instance. Any later with-call on the builder still changes the task already returned.
         */
        public static class Builder {
            private final SendAlertRuleTask host;
            public Builder() {
                host = new SendAlertRuleTask();
            }
            public Builder withPrimaryId(String primaryId) {
                host.primaryId = primaryId;
                return this;
            }

            public Builder withSecondaryId(String secondaryId) {
                host.secondaryId = secondaryId;
                return this;
            }

            public Builder withTraceId(String traceId) {
                host.mTraceId = traceId;
                return this;
            }

            public Builder withMessage(DispatchedMessage message) {
                host.message = message;
                return this;
            }

            public Builder withAgent(MessageDispatchAgent agent) {
                host.agent = agent;
                return this;
            }

            public Builder withCallback(ResponseCodeHandler callback) {
                host.callback = callback;
                return this;
            }

            public SendAlertRuleTask build() {
                return host;
            }
        }
    }
}

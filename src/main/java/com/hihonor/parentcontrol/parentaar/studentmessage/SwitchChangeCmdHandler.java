/*
 * Reacts to a switch-change command by fetching the student's strategies again. The message
 * content is only checked for null, and updateStrategy queries twelve strategy types for the
 * cached account user id and im id. It then applies each returned strategy through a
 * StrategyLoadHelper. pushCmd, set through setPushCmd before handleCommand, decides whether
 * app-limit strategies are skipped.
 */
package com.hihonor.parentcontrol.parentaar.studentmessage;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.List;

/**
 * 功能描述：收到 开关生效 命令的处理类
 */
public class SwitchChangeCmdHandler implements StudentMessageHandler {
    private static final String TAG = "SwitchChangeCmdHandler";

    private String typeKey = "type";
    /**
     * Stays null unless setPushCmd is called; the factory creates instances without setting it, so
     * on that path no strategy is skipped.
     */
    private String pushCmd;

    public void setPushCmd(String pushCmd) {
        this.pushCmd = pushCmd;
    }

    @Override
    public void handleCommand(Context context, String messageObj, String userName) {
        if (context == null || messageObj == null) {
            return;
        }
        updateStrategy(context);
    }

    private void updateStrategy(Context context) {
        String userName = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        String[] strategies = new String[] {
                "availableDuration", "sleepTimes", "appLimit", "blackUrls", "switch", "geoFence", "noOperation",
                "restReminder", "antiScam", "locationAlert", "sightProtect", "contentControl",
        };
        // A new trace id is generated for each query and passed along with it.
        String traceId = TraceIdUtils.generateTraceId();
        StringBuilder types = new StringBuilder();
        for (String str : strategies) {
            types.append(str);
            types.append("|");
        }
        // Removes the separator added after the last name, e.g. "availableDuration|sleepTimes|"
        // for two names becomes "availableDuration|sleepTimes".
        types.deleteCharAt(types.lastIndexOf("|"));
        StrategyClient.getInstance().queryStrategy(userName, imId, types.toString(), traceId, new StrategyListener() {
            @Override
            public void onResponse(List<StrategyInfo> infoList, String userId, String studentUserId) {
                // The listener runs once the query answers. Account info is checked again here
                // because the helper below is built from its user id.
                if (infoList == null || userId == null || AccountLoginClient.getInstance().getAccountInfo() == null) {
                    return;
                }

                StrategyLoadHelper strategyLoadHelper = new StrategyLoadHelper(
                        AccountLoginClient.getInstance().getAccountInfo().getUserId(), userId, studentUserId, context);
                String type;
                for (StrategyInfo strategyInfo : infoList) {
                    type = strategyInfo.getStrategyType();

                    // app limit strategy is skipped when the push command is 1029
                    if (type != null && strategyInfo.getStrategyType().equals("appLimit") && pushCmd != null
                            && pushCmd.equals("1029")) {
                        Logger2.debug(TAG, "updateStrategy -> push_cmd:" + pushCmd + " type:" + type + ", skip");
                        continue;
                    }

                    // Strategies are applied one at a time, in the order the response lists them.
                    strategyLoadHelper.applyStrategy(strategyInfo);
                }
            }

            @Override
            public void onError(int result, String errMsg, String traceId) {
            }
        });
    }
}

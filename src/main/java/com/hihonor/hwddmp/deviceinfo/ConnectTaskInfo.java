package com.hihonor.hwddmp.deviceinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * connect task info: collects connect results per node until all tasks are finished
 */

public class ConnectTaskInfo {

    // connect task number
    private int connectTaskNum;

    // finish connect num
    private int finishTaskNum;

    // store connect result
    private List<ConnectResult> connectResultList = null;

    /**
     * constructor of ConnectTaskInfo
     *
     * @param connectTaskNum pass network connect task number
     */
    public ConnectTaskInfo(int connectTaskNum) {
        // The number of results expected before isConnectTaskFinished reports true.
        this.connectTaskNum = connectTaskNum;
        this.finishTaskNum = 0;
        this.connectResultList = new ArrayList<ConnectResult>();
    }

    /**
     * add device connect info
     *
     * @param nodeId                 device nodeid
     * @param deviceConnectInfoParam device connect info
     */
    public void addConnectResult(final String nodeId, DeviceConnectInfo deviceConnectInfoParam) {
        int i = 0;
        for (ConnectResult connectResultTmp : connectResultList) {
            // Node ids are compared ignoring case, so "ABC" and "abc" share one ConnectResult. A
            // null nodeId throws.
            if (nodeId.compareToIgnoreCase(connectResultTmp.getNodeId()) == 0 /*相同的nodeid*/) {
                // add device connect info
                connectResultTmp.addDeviceConnectInfo(deviceConnectInfoParam);
                connectResultList.set(i, connectResultTmp);
                // Every call counts as one finished task, whether it merges into an existing node
                // or creates a new one.
                finishTaskNum++;
                return;
            }
            i++;
        }

        // create device connect result
        ConnectResult connectResult = new ConnectResult(nodeId);
        connectResult.addDeviceConnectInfo(deviceConnectInfoParam);
        connectResultList.add(connectResult);
        // For example, with 3 expected tasks, results for "A", "a" and "B" give two entries but
        // count 3 finished.
        finishTaskNum++;
    }

    /**
     * get connect result list
     *
     * @return connect result list
     */
    public List<ConnectResult> getConnectResultList() {
        return connectResultList;
    }

    /**
     * get connect task num
     *
     * @return connect task num
     */
    public int getConnectTaskNum() {
        return connectTaskNum;
    }

    /**
     * determine if currently connect tasks is finished
     *
     * @return all finished
     */
    public boolean isConnectTaskFinished() {
        // Uses >= so extra results still report finished. Zero expected tasks counts as finished
        // immediately.
        return finishTaskNum >= connectTaskNum;
    }
}

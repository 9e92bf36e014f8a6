/*
 * Runnable that reads the manager's current diagnosis info and hands it to the callback on
 * whichever thread executes the task.
 */
package com.hihonor.cloudservice.framework.netdiag;

class QueryInfoTask implements Runnable{
    private final NetDiagnosisManagerImpl manager;

    private final IQueryNetDiagnosisInfoCallBack callBack;

    public QueryInfoTask(NetDiagnosisManagerImpl manager, IQueryNetDiagnosisInfoCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.onDiagnosisInfo(manager.getNetDiagnosisInfo());
    }
}

/*
 * Task holding one product id plus syncedPrdId for a caller-side subclass to set; its own
 * doExecute does nothing.
 */
package com.hihonor.magichome.prod;

import com.hihonor.magichome.task.base.BaseTask;

public class SyncProductWithDmTask extends BaseTask {
    public String prdId;
    public String syncedPrdId;

    public SyncProductWithDmTask(String prdId) {
        super(null);
        this.prdId = prdId;
    }

    @Override
    public void doExecute() {
    }
}

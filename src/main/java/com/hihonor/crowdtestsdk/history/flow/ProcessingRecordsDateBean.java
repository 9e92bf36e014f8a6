package com.hihonor.crowdtestsdk.history.flow;

import java.util.List;

/**
 * Answer of the issue work-flow history request: the processing records of the issue.
 */
public class ProcessingRecordsDateBean {
    private List<ProcessingRecordsBean> data;

    public List<ProcessingRecordsBean> getData() {
        return data;
    }

    /**
     * One processing record (the fields of {@link com.hihonor.crowdtestsdk.bases.ProcessingRecordsBean}).
     */
    public static class ProcessingRecordsBean extends com.hihonor.crowdtestsdk.bases.ProcessingRecordsBean {
    }
}

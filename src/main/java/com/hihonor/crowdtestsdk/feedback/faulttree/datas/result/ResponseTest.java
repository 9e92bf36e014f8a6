/*
 * Plain holder pairing a list of integer fault IDs with a list of ResultBase answers; both are
 * reachable through public fields or through the matching getters and setters.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas.result;

import java.util.List;

/**
 * ResponseTest
 */
public class ResponseTest {

    public List<Integer> FAULT_ID_LIST;

    public List<ResultBase> QUES_RESULT_LIST;

    public List<Integer> getFAULT_ID_LIST() {
        return FAULT_ID_LIST;
    }

    public List<ResultBase> getQUES_RESULT_LIST() {
        return QUES_RESULT_LIST;
    }

    public void setFAULT_ID_LIST(List<Integer> FAULT_ID_LIST) {
        this.FAULT_ID_LIST = FAULT_ID_LIST;
    }

    public void setQUES_RESULT_LIST(List<ResultBase> QUES_RESULT_LIST) {
        this.QUES_RESULT_LIST = QUES_RESULT_LIST;
    }
}

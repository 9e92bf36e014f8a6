/*
 * Holds the reply's JSON as a raw string, not as a parsed object.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

/**
 * 故障树版本查询的应答：data为FaultTreeVersionBean的JSON
 */
public class FaultTreeVersionQueryData {
    public String data;

    public String getData() {
        return data;
    }
}

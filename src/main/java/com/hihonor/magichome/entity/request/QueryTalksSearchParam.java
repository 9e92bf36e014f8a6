package com.hihonor.magichome.entity.request;

/**
 * Search condition of the talks query: extend1 carries the role whose talks are wanted.
 */
public class QueryTalksSearchParam {
    private String extend1;

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }
}

/*
 * Carries two flags for a bind page, whether binding may start and whether the page should finish,
 * and prints both in toString.
 */
package com.hihonor.magichome.familyspace_api.bean;

public class BindPageResult {
    public boolean canStartBind;
    public boolean finishPage;

    public BindPageResult(boolean canStartBind, boolean finishPage) {
        this.canStartBind = canStartBind;
        this.finishPage = finishPage;
    }

    @Override
    public String toString() {
        return "BindPageResult{" + "isCanStartBind=" + canStartBind + ", isFinishPage=" + finishPage + '}';
    }
}

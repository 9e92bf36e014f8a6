package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import java.util.List;

/**
 * The two-by-two subject ads of the home page.
 */
public class SubjectModule {
    private List<AdsBean> subjects;

    public List<AdsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<AdsBean> subjects) {
        this.subjects = subjects;
    }
}

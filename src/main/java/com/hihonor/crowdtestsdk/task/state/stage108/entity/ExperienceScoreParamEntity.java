/*
 * Carries the settings one ExperienceScoringView is built from: title, overall tip, question tip,
 * fault code, minimum score, a maximum count and a change listener. ExperienceScoringUtil fills it
 * from the task content and the filter JSON, stores it on the StageParamEntity, adds defaults,
 * then passes each value to the matching view setter.
 */
package com.hihonor.crowdtestsdk.task.state.stage108.entity;

import com.hihonor.crowdtestsdk.task.state.stage108.ExperienceScoringView;

public class ExperienceScoreParamEntity {

        public int faultCode;

        /**
         * A fresh object starts at 9, but setExperienceScoreParamEntity overwrites it with the
         * task's acceptance value, and initExperienceScoreParam then turns 0 into 1, so an
         * acceptance value of 0 ends as 1.
         */
        public int maxNum = 9;

        public int minScore;

        public ExperienceScoringView.OnChangeViewListener onChangeViewListener;

        public String questionTips;

        public String tip;

        public String title;

        public int getFaultCode() {
            return faultCode;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public int getMinScore() {
            return minScore;
        }

        public ExperienceScoringView.OnChangeViewListener getOnChangeViewListener() {
            return onChangeViewListener;
        }

        public String getQuestionTips() {
            return questionTips;
        }

        public String getTip() {
            return tip;
        }

        public String getTitle() {
            return title;
        }

        public void setFaultCode(int faultCode) {
            this.faultCode = faultCode;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public void setMinScore(int minScore) {
            this.minScore = minScore;
        }

        public void setOnChangeViewListener(ExperienceScoringView.OnChangeViewListener onChangeViewListener) {
            this.onChangeViewListener = onChangeViewListener;
        }

        public void setQuestionTips(String questionTips) {
            this.questionTips = questionTips;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

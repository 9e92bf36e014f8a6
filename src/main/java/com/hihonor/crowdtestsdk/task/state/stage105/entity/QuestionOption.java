package com.hihonor.crowdtestsdk.task.state.stage105.entity;

/**
 * The type Question option.
 *
 */
public class QuestionOption {
    /**
     * Plain fields with no validation; isChoice defaults to false and the string fields to null.
     */
    public String selectMultiId;

    public int sOrder;

    public String selectType;

    public String selectName;

    /**
     * Accessors are isChoice()/setChoice(), so bean-style tools see the property as "choice".
     */
    public boolean isChoice;

    /**
     * Stays null unless explicitly set.
     */
    public String other;

    /**
     * get Other
     *
     * @return the string
     */
    public String getOther() {
        return other;
    }

    /**
     * Get Select Multi Id
     *
     * @return Select Multi Id select multi id
     */
    public String getSelectMultiId() {
        return selectMultiId;
    }

    /**
     * get Select Name
     *
     * @return Select Name select name
     */
    public String getSelectName() {
        return selectName;
    }

    /**
     * get Select Type
     *
     * @return Select Type select type
     */
    public String getSelectType() {
        return selectType;
    }

    /**
     * get sOrder
     *
     * @return sOrder s order
     */
    public int getsOrder() {
        return sOrder;
    }

    /**
     * Is Choice
     *
     * @return Choice boolean
     */
    public boolean isChoice() {
        return isChoice;
    }

    /**
     * Set Choice
     *
     * @param choice Choice
     */
    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    /**
     * setOther
     *
     * @param other other
     */
    public void setOther(String other) {
        this.other = other;
    }

    /**
     * Set Select Multi Id
     *
     * @param selectMultiId Select Multi Id
     */
    public void setSelectMultiId(String selectMultiId) {
        this.selectMultiId = selectMultiId;
    }

    /**
     * set Select Name
     *
     * @param selectName Select Name
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    /**
     * set Select Type
     *
     * @param selectType Select Type
     */
    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    /**
     * setsOrder
     *
     * @param sOrder s Order
     */
    public void setsOrder(int sOrder) {
        this.sOrder = sOrder;
    }

    /**
     * toString
     *
     * @return entity toString
     */
    @Override
    public String toString() {
        // Logs the id under the label "selectId" rather than the field name.
        return "QuestionOption{" + "selectId=" + selectMultiId + ", sOrder=" + sOrder + ", selectType='" + selectType
            + '\'' + ", selectName='" + selectName + '\'' + ", isChoice=" + isChoice + ", other='" + other + '\'' + '}';
    }
}

/*
 * Records one blood pressure reading: diastolic and systolic pressure, pulse, and three true/false
 * flags for irregular pulse, misoperation and a loose armband. toHealthData flattens these, after
 * the inherited start time, end time and record index, into nine name/type/value triples tagged
 * BLOOD_PRESSURE. toString prints the same fields in the same order for logging. The setters only
 * assign, so any int, including a negative or zero pressure, is kept and sent as given.
 */
package com.hihonor.hwddmp.health.measuredata;

import com.hihonor.hwddmp.health.data.HealthData;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureData extends BaseMeasureData {
    /**
     * 舒张压
     */
    private int diastolic;
    
    /**
     * 收缩压
     */
    private int systolic;
    
    /**
     * 脉率
     */
    private int pulse;
    
    /**
     * 脉率是否不规则：false-否 true-是
     */
    private boolean pulseIrregular;
    
    /**
     * 错误操作：false-否 true-是
     */
    private boolean misoperation;
    
    /**
     * 袖带松：false-否 true-是
     */
    private boolean armbandLoose;
    
    public int getDiastolic() {
        return diastolic;
    }
    
    public int getPulse() {
        return pulse;
    }
    
    public int getSystolic() {
        return systolic;
    }
    
    public boolean isArmbandLoose() {
        return armbandLoose;
    }
    
    public boolean isMisoperation() {
        return misoperation;
    }
    
    public boolean isPulseIrregular() {
        return pulseIrregular;
    }
    
    public void setArmbandLoose(boolean armbandLoose) {
        this.armbandLoose = armbandLoose;
    }
    
    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }
    
    public void setMisoperation(boolean misoperation) {
        this.misoperation = misoperation;
    }
    
    public void setPulse(int pulse) {
        this.pulse = pulse;
    }
    
    public void setPulseIrregular(boolean pulseIrregular) {
        this.pulseIrregular = pulseIrregular;
    }
    
    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }
    
    @Override
    public HealthData toHealthData() {
        // Every field must be pushed to all three lists together. Adding to one list but not the
        // others would misalign every later name with its type and value.
        List<String> params = new ArrayList<>();
        List<String> paramTypes = new ArrayList<>();
        List<String> datas = new ArrayList<>();
        
        params.add("startTime");
        paramTypes.add("long");
        // Longs and ints are written as plain decimal text, so a start time of 1000 becomes "1000"
        // and an unset one becomes "0".
        datas.add(getStartTime() + "");
        params.add("endTime");
        paramTypes.add("long");
        datas.add(getEndTime() + "");
        params.add("recordIndex");
        paramTypes.add("int");
        datas.add(getRecordIndex() + "");
        // Diastolic is emitted before systolic, so a receiver that reads by position must follow
        // this order rather than the field names.
        params.add("diastolic");
        paramTypes.add("int");
        datas.add(diastolic + "");
        params.add("systolic");
        paramTypes.add("int");
        datas.add(systolic + "");
        params.add("pulse");
        paramTypes.add("int");
        datas.add(pulse + "");
        params.add("pulseIrregular");
        paramTypes.add("boolean");
        // Concatenating a boolean yields the word "true" or "false", and the type tag for it is
        // the lower-case "boolean".
        datas.add(pulseIrregular + "");
        params.add("misoperation");
        paramTypes.add("boolean");
        datas.add(misoperation + "");
        params.add("armbandLoose");
        paramTypes.add("boolean");
        datas.add(armbandLoose + "");
        
        return new HealthData("BLOOD_PRESSURE", params, paramTypes, datas);
    }
    
    @Override
    public String toString() {
        // The inherited values are read through getters because BaseMeasureData keeps them
        // private.
        return "BloodPressureData{" + "startTime=" + getStartTime() + ", endTime=" + getEndTime() + ", recordIndex="
                + getRecordIndex() + ", diastolic=" + diastolic + ", systolic=" + systolic + ", pulse=" + pulse
                + ", pulseIrregular=" + pulseIrregular + ", misoperation=" + misoperation + ", armbandLoose="
                + armbandLoose + "}";
    }
}

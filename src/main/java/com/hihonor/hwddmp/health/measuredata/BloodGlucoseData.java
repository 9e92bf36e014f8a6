/*
 * Adds one blood glucose value to the shared measurement fields. toHealthData emits the whole
 * record as four name/type/value triples tagged BLOOD_GLUCOSE.
 */
package com.hihonor.hwddmp.health.measuredata;

import com.hihonor.hwddmp.health.data.HealthData;

import java.util.ArrayList;
import java.util.List;

public class BloodGlucoseData extends BaseMeasureData {
    
    /**
     * 血糖值
     */
    private double bloodGlucose;
    
    public double getBloodGlucose() {
        return bloodGlucose;
    }
    
    public void setBloodGlucose(double bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }
    
    @Override
    public HealthData toHealthData() {
        // The three lists are parallel, so entry i of params, paramTypes and datas describes the
        // same field. Each field therefore adds exactly one item to each list, in the order shown
        // here.
        List<String> params = new ArrayList<>();
        List<String> paramTypes = new ArrayList<>();
        List<String> datas = new ArrayList<>();
        
        params.add("startTime");
        paramTypes.add("long");
        datas.add(getStartTime() + "");
        params.add("endTime");
        paramTypes.add("long");
        datas.add(getEndTime() + "");
        params.add("recordIndex");
        paramTypes.add("int");
        datas.add(getRecordIndex() + "");
        params.add("bloodGlucose");
        paramTypes.add("double");
        // Concatenating a double uses Double.toString, so 5.6 becomes "5.6" and an unset value
        // becomes "0.0".
        datas.add(bloodGlucose + "");
        
        return new HealthData("BLOOD_GLUCOSE", params, paramTypes, datas);
    }
    
    @Override
    public String toString() {
        return "BloodGlucoseData{" + "startTime=" + getStartTime() + ", endTime=" + getEndTime() + ", recordIndex="
                + getRecordIndex() + ", bloodGlucose=" + bloodGlucose + "}";
    }
}

/*
 * Carries one body composition result on top of the shared time range and record index. The result
 * covers weight, fat, water, muscle, bone, protein and metabolism values, along with user
 * identifiers, physical age, score, heart values, impedance and an extra text field. Callers fill
 * the values one by one through the setters, or directly from within this package. toHealthData
 * then emits all of them as 32 name/type/value triples tagged BODY_FAT, with the three inherited
 * values first. Numeric fields are converted to text, while the three String fields are passed
 * through as they are. toString prints the same fields in the same order for logging.
 */
package com.hihonor.hwddmp.health.measuredata;

import com.hihonor.hwddmp.health.data.HealthData;

import java.util.ArrayList;
import java.util.List;

public class BodyFatData extends BaseMeasureData {
    /**
     * These fields have package access, so classes in this package may set them without the
     * setters. The setters do only plain assignment with no checks, so negative, zero or NaN
     * values are kept and emitted exactly as given.
     */
    int userIndex;
    
    /**
     * userId, memberId and extInfo are the only String fields. They stay null until set, and
     * toHealthData passes them on unchanged.
     */
    String userId;
    
    String memberId;
    
    /**
     * weight and weightKg are separate fields, each set and emitted on its own. No code here
     * derives one from the other or checks that they agree.
     */
    double weight;
    
    double weightKg;
    
    /**
     * The field keeps the upper-case name BMI, and that exact spelling is also the key
     * toHealthData emits for it.
     */
    double BMI;
    
    double fatKg;
    
    double bodyFatRate;
    
    double subFatRate;
    
    double leanBodyWeightKg;
    
    double visceralFatIndex;
    
    double waterContentKg;
    
    double bodyWaterRate;
    
    double skeletalMuscleRate;
    
    double boneKg;
    
    double boneSaltKg;
    
    double basalMetabolism;
    
    double activeMetabolism;
    
    double proteinKg;
    
    double proteinRate;
    
    double muscleKg;
    
    double muscleRate;
    
    /**
     * physicalAge, heartRate and userIndex are the only int fields declared here. toHealthData
     * tags them "int", and every other numeric field declared in this class "double".
     */
    int physicalAge;
    
    double score;
    
    int heartRate;
    
    double heartIndex;
    
    double obesityDegree;
    
    double impedance;
    
    String extInfo;
    
    public double getActiveMetabolism() {
        return activeMetabolism;
    }
    
    public double getBMI() {
        return BMI;
    }
    
    public double getBasalMetabolism() {
        return basalMetabolism;
    }
    
    public double getBodyFatRate() {
        return bodyFatRate;
    }
    
    public double getBodyWaterRate() {
        return bodyWaterRate;
    }
    
    public double getBoneKg() {
        return boneKg;
    }
    
    public double getBoneSaltKg() {
        return boneSaltKg;
    }
    
    public String getExtInfo() {
        return extInfo;
    }
    
    public double getFatKg() {
        return fatKg;
    }
    
    public double getHeartIndex() {
        return heartIndex;
    }
    
    public int getHeartRate() {
        return heartRate;
    }
    
    public double getImpedance() {
        return impedance;
    }
    
    public double getLeanBodyWeightKg() {
        return leanBodyWeightKg;
    }
    
    public String getMemberId() {
        return memberId;
    }
    
    public double getMuscleKg() {
        return muscleKg;
    }
    
    public double getMuscleRate() {
        return muscleRate;
    }
    
    public double getObesityDegree() {
        return obesityDegree;
    }
    
    public int getPhysicalAge() {
        return physicalAge;
    }
    
    public double getProteinKg() {
        return proteinKg;
    }
    
    public double getProteinRate() {
        return proteinRate;
    }
    
    public double getScore() {
        return score;
    }
    
    public double getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }
    
    public double getSubFatRate() {
        return subFatRate;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public int getUserIndex() {
        return userIndex;
    }
    
    public double getVisceralFatIndex() {
        return visceralFatIndex;
    }
    
    public double getWaterContentKg() {
        return waterContentKg;
    }
    
    public double getWeight() {
        return weight;
    }
    
    public double getWeightKg() {
        return weightKg;
    }
    
    public void setActiveMetabolism(double activeMetabolism) {
        this.activeMetabolism = activeMetabolism;
    }
    
    public void setBMI(double BMI) {
        this.BMI = BMI;
    }
    
    public void setBasalMetabolism(double basalMetabolism) {
        this.basalMetabolism = basalMetabolism;
    }
    
    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }
    
    public void setBodyWaterRate(double bodyWaterRate) {
        this.bodyWaterRate = bodyWaterRate;
    }
    
    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }
    
    public void setBoneSaltKg(double boneSaltKg) {
        this.boneSaltKg = boneSaltKg;
    }
    
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
    
    public void setFatKg(double fatKg) {
        this.fatKg = fatKg;
    }
    
    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }
    
    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
    
    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }
    
    public void setLeanBodyWeightKg(double leanBodyWeightKg) {
        this.leanBodyWeightKg = leanBodyWeightKg;
    }
    
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    
    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }
    
    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }
    
    public void setObesityDegree(double obesityDegree) {
        this.obesityDegree = obesityDegree;
    }
    
    public void setPhysicalAge(int physicalAge) {
        this.physicalAge = physicalAge;
    }
    
    public void setProteinKg(double proteinKg) {
        this.proteinKg = proteinKg;
    }
    
    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }
    
    public void setScore(double score) {
        this.score = score;
    }
    
    public void setSkeletalMuscleRate(double skeletalMuscleRate) {
        this.skeletalMuscleRate = skeletalMuscleRate;
    }
    
    public void setSubFatRate(double subFatRate) {
        this.subFatRate = subFatRate;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }
    
    public void setVisceralFatIndex(double visceralFatIndex) {
        this.visceralFatIndex = visceralFatIndex;
    }
    
    public void setWaterContentKg(double waterContentKg) {
        this.waterContentKg = waterContentKg;
    }
    
    public void setWeight(double weight) {
        this.weight = weight;
    }
    
    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }
    
    @Override
    public HealthData toHealthData() {
        // The three lists stay parallel: position i in each holds the name, type tag and text
        // value of one field. An insertion must touch all three at the same point, or every later
        // triple shifts out of step.
        List<String> params = new ArrayList<>();
        List<String> paramTypes = new ArrayList<>();
        List<String> datas = new ArrayList<>();
        
        params.add("startTime");
        paramTypes.add("long");
        // The inherited values come first and are read through getters, since BaseMeasureData
        // keeps them private.
        datas.add(getStartTime() + "");
        params.add("endTime");
        paramTypes.add("long");
        datas.add(getEndTime() + "");
        params.add("recordIndex");
        paramTypes.add("int");
        datas.add(getRecordIndex() + "");
        // userIndex is sent as its own entry after recordIndex, so the two index values appear
        // side by side and must not be swapped.
        params.add("userIndex");
        paramTypes.add("int");
        datas.add(userIndex + "");
        params.add("userId");
        // String fields are tagged with the lower-case word "string", unlike the other type tags,
        // which match Java primitive names.
        paramTypes.add("string");
        // The value is added without + "", so an unset userId becomes a null list element.
        // Concatenation would have produced the text "null" instead.
        datas.add(userId);
        params.add("memberId");
        paramTypes.add("string");
        // memberId follows the same rule as userId, so it may also add a null element.
        datas.add(memberId);
        params.add("weight");
        paramTypes.add("double");
        // Doubles go through Double.toString, so 65.4 gives "65.4" and an unset value gives "0.0".
        // Magnitudes of 10^7 and above, or below 10^-3, switch to exponent form, so 0.0005 gives
        // "5.0E-4".
        datas.add(weight + "");
        params.add("weightKg");
        paramTypes.add("double");
        datas.add(weightKg + "");
        params.add("BMI");
        paramTypes.add("double");
        // The key is the field's own upper-case spelling "BMI", the only key here not in lower
        // camel case.
        datas.add(BMI + "");
        params.add("fatKg");
        paramTypes.add("double");
        datas.add(fatKg + "");
        params.add("bodyFatRate");
        paramTypes.add("double");
        datas.add(bodyFatRate + "");
        params.add("subFatRate");
        paramTypes.add("double");
        datas.add(subFatRate + "");
        params.add("leanBodyWeightKg");
        paramTypes.add("double");
        datas.add(leanBodyWeightKg + "");
        params.add("visceralFatIndex");
        paramTypes.add("double");
        datas.add(visceralFatIndex + "");
        params.add("waterContentKg");
        paramTypes.add("double");
        datas.add(waterContentKg + "");
        params.add("bodyWaterRate");
        paramTypes.add("double");
        datas.add(bodyWaterRate + "");
        params.add("skeletalMuscleRate");
        paramTypes.add("double");
        datas.add(skeletalMuscleRate + "");
        params.add("boneKg");
        paramTypes.add("double");
        datas.add(boneKg + "");
        params.add("boneSaltKg");
        paramTypes.add("double");
        datas.add(boneSaltKg + "");
        params.add("basalMetabolism");
        paramTypes.add("double");
        datas.add(basalMetabolism + "");
        params.add("activeMetabolism");
        paramTypes.add("double");
        datas.add(activeMetabolism + "");
        params.add("proteinKg");
        paramTypes.add("double");
        datas.add(proteinKg + "");
        params.add("proteinRate");
        paramTypes.add("double");
        datas.add(proteinRate + "");
        params.add("muscleKg");
        paramTypes.add("double");
        datas.add(muscleKg + "");
        params.add("muscleRate");
        paramTypes.add("double");
        datas.add(muscleRate + "");
        params.add("physicalAge");
        paramTypes.add("int");
        // physicalAge goes out as an int, so 30 becomes "30" with no decimal part, unlike score,
        // where 30 would give "30.0".
        datas.add(physicalAge + "");
        params.add("score");
        paramTypes.add("double");
        datas.add(score + "");
        params.add("heartRate");
        paramTypes.add("int");
        // heartRate is also an int, so 72 becomes "72". heartIndex on the next entry is a double
        // and keeps its decimal form.
        datas.add(heartRate + "");
        params.add("heartIndex");
        paramTypes.add("double");
        datas.add(heartIndex + "");
        params.add("obesityDegree");
        paramTypes.add("double");
        datas.add(obesityDegree + "");
        params.add("impedance");
        paramTypes.add("double");
        datas.add(impedance + "");
        params.add("extInfo");
        paramTypes.add("string");
        // extInfo comes last and, like userId and memberId, may add a null element to datas.
        datas.add(extInfo);
        
        // The lists are handed over as built, and this method keeps no reference to them once it
        // returns.
        return new HealthData("BODY_FAT", params, paramTypes, datas);
    }
    
    @Override
    public String toString() {
        // Unlike toHealthData, concatenation here prints an unset String as the word null inside
        // the quotes, giving for example userId='null'.
        return "BodyFatData{" + "startTime=" + getStartTime() + ", endTime=" + getEndTime() + ", recordIndex="
                + getRecordIndex() + ", userIndex=" + userIndex + ", userId='" + userId + '\'' + ", memberId='"
                + memberId + '\'' + ", weight=" + weight + ", weightKg=" + weightKg + ", BMI=" + BMI + ", fatKg="
                + fatKg + ", bodyFatRate=" + bodyFatRate + ", subFatRate=" + subFatRate + ", leanBodyWeightKg="
                + leanBodyWeightKg + ", visceralFatIndex=" + visceralFatIndex + ", waterContentKg=" + waterContentKg
                + ", bodyWaterRate=" + bodyWaterRate + ", skeletalMuscleRate=" + skeletalMuscleRate + ", boneKg="
                + boneKg + ", boneSaltKg=" + boneSaltKg + ", basalMetabolism=" + basalMetabolism
                + ", activeMetabolism=" + activeMetabolism + ", proteinKg=" + proteinKg + ", proteinRate="
                + proteinRate + ", muscleKg=" + muscleKg + ", muscleRate=" + muscleRate + ", physicalAge="
                + physicalAge + ", score=" + score + ", heartRate=" + heartRate + ", heartIndex=" + heartIndex
                + ", obesityDegree=" + obesityDegree + ", impedance=" + impedance + ", extInfo='" + extInfo + '\''
                + '}';
    }
}

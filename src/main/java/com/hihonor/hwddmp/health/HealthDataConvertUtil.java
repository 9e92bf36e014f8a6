/*
 * Turns a generic HealthData record into a typed measurement object for body fat, blood pressure
 * or blood glucose. convertHealthData switches on the record's category string and hands off to
 * the matching get method; each get method rechecks the category itself, so it can also be called
 * directly and returns null on a mismatch. Every numeric field is read by key with -1 or -1.0
 * passed as the fallback, and flags with false. The converter holds no state beyond its lazily
 * created shared instance.
 */
package com.hihonor.hwddmp.health;

import com.hihonor.hwddmp.health.data.HealthData;
import com.hihonor.hwddmp.health.measuredata.BaseMeasureData;
import com.hihonor.hwddmp.health.measuredata.BloodGlucoseData;
import com.hihonor.hwddmp.health.measuredata.BloodPressureData;
import com.hihonor.hwddmp.health.measuredata.BodyFatData;

/**
 * 健康数据转换工具
 */
public class HealthDataConvertUtil {

    /**
     * Created on the first getInstance call; the class declares no constructor, so the default
     * public one also exists.
     */
    private static HealthDataConvertUtil instance;

    public static HealthDataConvertUtil getInstance() {
        // The outer null check skips locking once the instance exists; the inner check under the
        // class lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (HealthDataConvertUtil.class) {
                if (instance == null) {
                    instance = new HealthDataConvertUtil();
                }
            }
        }
        return instance;

    }

    /**
     * convertHealthData
     *
     * @param data HealthData
     * @return BaseMeasureData
     */
    public BaseMeasureData convertHealthData(HealthData data) {
        String category = data.getCategory();
        // Category matching is exact and case-sensitive; any other category returns null, and a
        // null category makes the string switch throw NullPointerException.
        switch (category) {
            case "BODY_FAT":
                return getBodyFatData(data);
            case "BLOOD_PRESSURE":
                return getBloodPressureData(data);
            case "BLOOD_GLUCOSE":
                return getBloodGlucoseData(data);
            default:
                return null;
        }
    }

    /**
     * getBloodGlucoseData
     *
     * @param data HealthData
     * @return BloodGlucoseData
     */
    public BloodGlucoseData getBloodGlucoseData(HealthData data) {
        if (!"BLOOD_GLUCOSE".equals(data.getCategory())) {
            return null;
        }
        // A new object is built on every call, so returned objects are never shared between calls.
        BloodGlucoseData bloodGlucoseData = new BloodGlucoseData();

        // -1 is passed as the fallback so an unset time or index can be told apart from a genuine
        // zero.
        bloodGlucoseData.setStartTime(data.getLong("startTime", -1L));
        bloodGlucoseData.setEndTime(data.getLong("endTime", -1L));
        bloodGlucoseData.setRecordIndex(data.getInt("recordIndex", -1));
        bloodGlucoseData.setBloodGlucose(data.getDouble("bloodGlucose", -1.0));

        return bloodGlucoseData;
    }

    /**
     * getBloodPressureData
     *
     * @param data HealthData
     * @return BloodPressureData
     */
    public BloodPressureData getBloodPressureData(HealthData data) {
        if (!"BLOOD_PRESSURE".equals(data.getCategory())) {
            return null;
        }
        BloodPressureData bloodPressureData = new BloodPressureData();

        bloodPressureData.setStartTime(data.getLong("startTime", -1L));
        bloodPressureData.setEndTime(data.getLong("endTime", -1L));
        bloodPressureData.setRecordIndex(data.getInt("recordIndex", -1));
        // Diastolic, systolic and pulse are read as ints, unlike glucose, which is read as a
        // double.
        bloodPressureData.setDiastolic(data.getInt("diastolic", -1));
        bloodPressureData.setSystolic(data.getInt("systolic", -1));
        bloodPressureData.setPulse(data.getInt("pulse", -1));

        // Warning flags fall back to false, so a record without them reads as having no warning.
        bloodPressureData.setPulseIrregular(data.getBoolean("pulseIrregular", false));
        bloodPressureData.setMisoperation(data.getBoolean("misoperation", false));
        bloodPressureData.setArmbandLoose(data.getBoolean("armbandLoose", false));

        return bloodPressureData;
    }

    /**
     * 解析体脂数据各组成项
     *
     * @param data HealthData
     * @return BodyFatData
     */
    public BodyFatData getBodyFatData(HealthData data) {
        if (!"BODY_FAT".equals(data.getCategory())) {
            return null;
        }
        BodyFatData bodyFatData = new BodyFatData();

        bodyFatData.setStartTime(data.getLong("startTime", -1L));
        bodyFatData.setEndTime(data.getLong("endTime", -1L));
        bodyFatData.setRecordIndex(data.getInt("recordIndex", -1));

        bodyFatData.setUserIndex(data.getInt("userIndex", -1));
        // User id, member id and extInfo are read without a fallback argument, so their value when
        // absent depends on HealthData.getString.
        bodyFatData.setUserId(data.getString("userId"));
        bodyFatData.setMemberId(data.getString("memberId"));

        // Most composition values are doubles with a -1.0 fallback; physicalAge and heartRate are
        // the only ints in this block.
        bodyFatData.setWeight(data.getDouble("weight", -1.0));
        bodyFatData.setWeightKg(data.getDouble("weightKg", -1.0));
        bodyFatData.setBMI(data.getDouble("BMI", -1.0));
        bodyFatData.setFatKg(data.getDouble("fatKg", -1.0));
        bodyFatData.setBodyFatRate(data.getDouble("bodyFatRate", -1.0));
        bodyFatData.setSubFatRate(data.getDouble("subFatRate", -1.0));
        bodyFatData.setLeanBodyWeightKg(data.getDouble("leanBodyWeightKg", -1.0));
        bodyFatData.setVisceralFatIndex(data.getDouble("visceralFatIndex", -1.0));
        bodyFatData.setWaterContentKg(data.getDouble("waterContentKg", -1.0));
        bodyFatData.setBodyWaterRate(data.getDouble("bodyWaterRate", -1.0));
        bodyFatData.setSkeletalMuscleRate(data.getDouble("skeletalMuscleRate", -1.0));
        bodyFatData.setBoneKg(data.getDouble("boneKg", -1.0));
        bodyFatData.setBoneSaltKg(data.getDouble("boneSaltKg", -1.0));
        bodyFatData.setBasalMetabolism(data.getDouble("basalMetabolism", -1.0));
        bodyFatData.setActiveMetabolism(data.getDouble("activeMetabolism", -1.0));
        bodyFatData.setProteinKg(data.getDouble("proteinKg", -1.0));
        bodyFatData.setProteinRate(data.getDouble("proteinRate", -1.0));
        bodyFatData.setMuscleKg(data.getDouble("muscleKg", -1.0));
        bodyFatData.setMuscleRate(data.getDouble("muscleRate", -1.0));
        bodyFatData.setPhysicalAge(data.getInt("physicalAge", -1));
        bodyFatData.setScore(data.getDouble("score", -1.0));
        bodyFatData.setHeartRate(data.getInt("heartRate", -1));
        bodyFatData.setHeartIndex(data.getDouble("heartIndex", -1.0));
        bodyFatData.setObesityDegree(data.getDouble("obesityDegree", -1.0));
        bodyFatData.setImpedance(data.getDouble("impedance", -1.0));

        // 扩展字段解析
        bodyFatData.setExtInfo(data.getString("extInfo"));
        return bodyFatData;
    }

}

/*
 * Holds the details sent when creating a pet: birthday, picture file id, gender, neutering, id,
 * nickname, type and weight. @Keep stops code shrinking from removing or renaming the class and
 * its members.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

/**
 * Pet creation request body.
 *
 */
@Keep
public class CreatePetRequestBean {
    /**
     * Plain string; no format is checked here.
     */
    private String birthday;

    private String fileId;

    /**
     * Defaults to 0 when never set; no range is enforced.
     */
    private int gender;

    /**
     * Defaults to false when never set.
     */
    private boolean neutered;

    private String petId;

    private String petNickName;

    /**
     * Kept separately from petTypeCode; nothing here keeps the two consistent.
     */
    private int petType;

    private String petTypeCode;

    /**
     * Defaults to 0.0; any double, including negative values, is accepted.
     */
    private double weight;

    public String getBirthday() {
        return birthday;
    }

    public String getFileId() {
        return fileId;
    }

    public int getGender() {
        return gender;
    }

    public String getPetId() {
        return petId;
    }

    public String getPetNickName() {
        return petNickName;
    }

    public int getPetType() {
        return petType;
    }

    public String getPetTypeCode() {
        return petTypeCode;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isNeutered() {
        return neutered;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNeutered(boolean neutered) {
        this.neutered = neutered;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public void setPetNickName(String petNickName) {
        this.petNickName = petNickName;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public void setPetTypeCode(String petTypeCode) {
        this.petTypeCode = petTypeCode;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}

/*
 * Pet record stored by Room in table tb_pet_list and keyed by petId, and also carried in memory.
 * Thirteen columns are persisted; bcs and posture are marked @Ignore and live only on the object.
 * The full constructor fills every persisted field, while the empty one leaves them for setters.
 * equals and hashCode cover exactly the persisted fields, and findPetBean looks a pet up by id in
 * a list.
 */
package com.hihonor.magichome.homemanager;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;
import java.util.Objects;

/**
 * 宠物信息
 */
@Entity(tableName = "tb_pet_list")
@Keep
public class PetInfoDTO {
    @Ignore
    private Integer bcs = 0;

    /**
     * 宠物 id
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "pet_id")
    private String petId;

    /**
     * 昵称
     */
    @NonNull
    @ColumnInfo(name = "pet_nickname")
    private String petNickName;

    /**
     * 宠物品种（名称）
     */
    @NonNull
    @ColumnInfo(name = "pet_type_name")
    private String petTypeName;

    /**
     * 宠物品种（搜索code）
     */
    @NonNull
    @ColumnInfo(name = "pet_type_code")
    private String petTypeCode;

    /**
     * 宠物种类
     */
    @NonNull
    @ColumnInfo(name = "pet_type")
    private int petType;

    /**
     * 生日
     */
    @NonNull
    @ColumnInfo(name = "birthday")
    private String birthday;

    /**
     * 图片id
     */
    @ColumnInfo(name = "file_id")
    private String fileId;

    /**
     * 图片url
     */
    @ColumnInfo(name = "file_url")
    private String fileUrl;

    /**
     * 性别
     */
    @NonNull
    @ColumnInfo(name = "gender")
    private int gender;

    /**
     * 是否绝育:绝育 / 没绝育
     */
    @NonNull
    @ColumnInfo(name = "neutered")
    private boolean neutered;

    /**
     * 体重
     */
    @NonNull
    @ColumnInfo(name = "weight")
    private double weight;

    /**
     * 创建时间
     */
    @NonNull
    @ColumnInfo(name = "create_time")
    private long createTime;

    /**
     * 更新时间
     */
    @ColumnInfo(name = "modify_time")
    private Long modifyTime;

    /**
     * 体态
     */
    @Ignore
    private String posture;

    public PetInfoDTO() {

    }

    /**
     * 构造宠物信息
     *
     * @param petId     宠物ID.
     * @param nickname  宠物昵称.
     * @param type      宠物品种（名称）
     * @param typeCode  宠物品种（搜索code）
     * @param petType   宠物种类.
     * @param birthday  生日.
     * @param fileId    图片id.
     * @param fileUrl   图片url.
     * @param gender    性别.
     * @param neutered  是否绝育.
     * @param weight    体重.
     * @param createTime    创建时间.
     * @param modifyTime    更新时间.
     */
    public PetInfoDTO(@NonNull String petId,
        @NonNull String nickname, @NonNull String type,
        @NonNull String typeCode, int petType, @NonNull String birthday, String fileId, String fileUrl,
        int gender, boolean neutered,
        double weight, long createTime, Long modifyTime) {
        // Values are assigned as given, with no null checks. posture stays null and bcs stays 0.
        this.petId = petId;
        this.petNickName = nickname;
        this.petTypeName = type;
        this.petTypeCode = typeCode;
        this.petType = petType;
        this.birthday = birthday;
        this.fileId = fileId;
        this.fileUrl = fileUrl;
        this.gender = gender;
        this.neutered = neutered;
        this.weight = weight;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
    }

    /**
     * 在宠物列表中查找petId对应的宠物
     *
     * @param petList 宠物列表
     * @param petId   宠物id
     * @return 宠物Bean
     */
    public static PetInfoDTO findPetBean(@Nullable List<PetInfoDTO> petList, @Nullable String petId) {
        // A null list yields null; otherwise the first pet whose id equals petId wins.
        // TextUtils.equals treats two nulls as equal, so a null petId matches a pet whose id is
        // null. Example: for ids [a, b, a], petId a returns the first a, and petId c returns null.
        if (petList == null) {
            return null;
        }
        PetInfoDTO petBean = null;
        for (PetInfoDTO pet : petList) {
            if (TextUtils.equals(petId, pet.getPetId())) {
                petBean = pet;
                break;
            }
        }
        return petBean;
    }

    public Integer getBcs() {
        return bcs;
    }

    public String getBirthday() {
        return birthday;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getGender() {
        return gender;
    }

    public Long getModifyTime() {
        return modifyTime;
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

    public @NonNull String getPetTypeName() {
        return petTypeName;
    }

    public String getPosture() {
        return posture;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isNeutered() {
        return neutered;
    }

    /**
     * Takes a primitive, which is boxed into the Integer field.
     */
    public void setBcs(int bcs) {
        this.bcs = bcs;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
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

    public void setPetTypeName(@NonNull String petTypeName) {
        this.petTypeName = petTypeName;
    }

    public void setPosture(String posture) {
        this.posture = posture;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        // Identity and exact-class checks come first, so an instance of a subclass is never equal
        // to a PetInfoDTO.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PetInfoDTO petBean = (PetInfoDTO) o;
        // bcs and posture are left out, so two pets that differ only there are equal. Weight uses
        // Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
        return petType == petBean.petType && gender == petBean.gender && neutered == petBean.neutered
            && Double.compare(weight, petBean.weight) == 0 && createTime == petBean.createTime && Objects.equals(
            modifyTime, petBean.modifyTime) && Objects.equals(petId, petBean.petId) && Objects.equals(petNickName,
            petBean.petNickName) && Objects.equals(petTypeName, petBean.petTypeName) && Objects.equals(petTypeCode,
            petBean.petTypeCode) && Objects.equals(birthday, petBean.birthday) && Objects.equals(fileId, petBean.fileId)
            && Objects.equals(fileUrl, petBean.fileUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, so equal objects get equal hash
        // codes. The primitive fields are boxed for Objects.hash.
        return Objects.hash(petId, petNickName, petTypeName, petTypeCode, petType, birthday, fileId, fileUrl, gender,
            neutered, weight, createTime, modifyTime);
    }
}

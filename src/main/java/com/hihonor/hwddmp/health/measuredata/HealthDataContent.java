package com.hihonor.hwddmp.health.measuredata;

/**
 * Constants for health device commands, data keys and data types.
 */
public class HealthDataContent {
    /**
     * Error code when failed
     */
    public static final int ERROR = -1;

    /**
     * Error code when successful
     */
    public static final int SUCCESS = 0;

    /**
     * Error code when search device failed
     */
    public static final int DISCOVER_ERROR = -1;

    /**
     * Error code when search device successful
     */
    public static final int DISCOVER_SUCCESS = 0;

    /*********************ints**********************/
    /**
     * int: member id
     */
    public static final String KEY_MEMBER_ID = "memberId";

    /**
     * int: sex
     */
    public static final String KEY_SEX = "sex";

    /**
     * int: user id
     */
    public static final String KEY_USER_ID = "userId";

    /**
     * int: birth
     */
    public static final String KEY_BIRTH = "birth";

    /**
     * int: stature
     */
    public static final String KEY_STATURE = "stature";

    /**
     * height
     */
    public static final String KEY_HEIGHT = "height";

    /**
     * int: pressure start time
     */
    public static final String KEY_START_TIME = "startTime";

    /**
     * int: pressure end time
     */
    public static final String KEY_END_TIME = "endTime";

    /**
     * int: physical age
     */
    public static final String KEY_PHYSICAL_AGE = "physicalAge";

    /**
     * int: user index, use to delete one user info
     */
    public static final String KEY_USER_INDEX = "userIndex";

    /**
     * int: record index, use to delete one group of health data
     */
    public static final String KEY_RECORD_INDEX = "recordIndex";

    /**
     * int: score
     */
    public static final String KEY_SCORE = "score";

    /**
     * int: weight
     */
    public static final String KEY_WEIGHT = "weight";

    /**
     * double: weight in kilogram
     */
    public static final String KEY_WEIGHT_KG = "weightKg";

    /**
     * int: weight unit
     */
    public static final String KEY_WEIGHT_UNIT = "weightUnit";

    /**
     * int: BMI
     */
    public static final String KEY_BMI = "BMI";

    /**
     * double: waist and hip ratio
     */
    public static final String KEY_WHR = "WHR";

    /**
     * double: fat rate
     */
    public static final String KEY_FAT = "fat";

    /**
     * double: fat in kilogram
     */
    public static final String KEY_FAT_KG = "fatKg";

    /**
     * double: muscle rate
     */
    public static final String KEY_MUSCLE = "muscle";

    /**
     * double: muscle in kilogram
     */
    public static final String KEY_MUSCLE_KG = "muscleKg";

    /**
     * double: muscle storage level
     */
    public static final String KEY_MUSCLE_STORAGE_LEVEL = "muscleStorageLevel";

    /**
     * double: visceral fat index
     */
    public static final String KEY_VISCERAL_FAT_INDEX = "visceralFatIndex";

    /**
     * int: basal metabolism
     */
    public static final String KEY_BASAL_METABOLISM = "basalMetabolism";

    /**
     * double: water content
     */
    public static final String KEY_WATER_CONTENT = "waterContent";

    /**
     * double: water content in kilogram
     */
    public static final String KEY_WATER_CONTENT_KG = "waterContentKg";

    /**
     * double: bone
     */
    public static final String KEY_BONE = "bone";

    /**
     * double: bone in kilogram
     */
    public static final String KEY_BONE_KG = "boneKg";

    /**
     * int: lean body weight
     */
    public static final String KEY_LEAN_BODY_WEIGHT = "leanBodyWeight";

    /**
     * double: lean body weight in kilogram
     */
    public static final String KEY_LEAN_BODY_WEIGHT_KG = "leanBodyWeightKg";

    /**
     * int: standard weight
     */
    public static final String KEY_STANDARD_WEIGHT = "standardWeight";

    /**
     * double: standard weight in kilogram
     */
    public static final String KEY_STANDARD_WEIGHT_KG = "standardWeightKg";

    /**
     * int: health level
     */
    public static final String KEY_HEALTH_LEVEL = "healthLevel";

    /**
     * int: standard muscle
     */
    public static final String KEY_STANDARD_MUSCLE = "standardMuscle";

    /**
     * double: standard muscle in kilogram
     */
    public static final String KEY_STANDARD_MUSCLE_KG = "standardMuscleKg";

    /**
     * double: fat remove
     */
    public static final String KEY_FAT_CONTROL = "fatControl";

    /**
     * double: fat remove in kilogram
     */
    public static final String KEY_FAT_CONTROL_KG = "fatControlKg";

    /**
     * double: muscle add
     */
    public static final String KEY_MUSCLE_CONTROL = "muscleControl";

    /**
     * double: muscle add in kilogram
     */
    public static final String KEY_MUSCLE_CONTROL_KG = "muscleControlKg";

    /**
     * double: weight to be adjusted
     */
    public static final String KEY_CONTROL_WEIGHT = "controlWeight";

    /**
     * double: weight to be adjusted in kilogram
     */
    public static final String KEY_CONTROL_WEIGHT_KG = "controlWeightKg";

    /**
     * double: clothes weight
     */
    public static final String KEY_CLOTHES_WEIGHT = "clothesWeight";

    /**
     * double: clothes weight in kilogram
     */
    public static final String KEY_CLOTHES_WEIGHT_KG = "clothesWeightKg";

    /**
     * int: body shape
     */
    public static final String KEY_BODY_SHAPE = "bodyShape";

    /**
     * double: impedance, Unit: Ohm
     */
    public static final String KEY_IMPEDANCE = "impedance";

    /**
     * int: heart rate
     */
    public static final String KEY_HEART_RATE = "heartRate";

    /**
     * int: blood pressure diastolic
     */
    public static final String KEY_DIASTOLIC = "diastolic";

    /**
     * int: blood pressure systolic
     */
    public static final String KEY_SYSTOLIC = "systolic";

    /**
     * int: blood glucose
     */
    public static final String KEY_BLOOD_GLUCOSE = "bloodGlucose";

    /**
     * double: body fat rate
     */
    public static final String KEY_BODY_FAT_RATE = "bodyFatRate";

    /**
     * double: body water rate
     */
    public static final String KEY_BODY_WATER_RATE = "bodyWaterRate";

    /**
     * int: body is stable
     */
    public static final String KEY_STABLE = "stable";

    /**
     * int: body operation error
     */
    public static final String KEY_MISOPERATION = "misoperation";

    /**
     * double: muscle rate
     */
    public static final String KEY_MUSCLE_RATE = "muscleRate";

    /**
     * int: pulse, Unit: bpm
     */
    public static final String KEY_PULSE = "pulse";

    /**
     * int: screen off time
     */
    public static final String KEY_SCREEN_OFF_TIME = "screenOffTime";

    /**
     * double: heart index
     */
    public static final String KEY_HEART_INDEX = "heartIndex";

    /**
     * int: obesity degree
     */
    public static final String KEY_OBESITY_DEGREE = "obesityDegree";

    /**
     * int: obesity level
     */
    public static final String KEY_OBESITY_LEVEL = "obesityLevel";

    /**
     * double: sub fat rate
     */
    public static final String KEY_SUB_FAT_RATE = "subFatRate";

    /**
     * boolean: armband loose
     */
    public static final String KEY_ARMBAND_LOOSE = "armbandLoose";

    /**
     * boolean: pulse irregular
     */
    public static final String KEY_PULSE_IRREGULAR = "pulseIrregular";

    /**
     * double: left lower limb fat rate
     */
    public static final String KEY_LEFT_LOWER_LIMB_FAT_RATE = "leftLowerLimbFatRate";

    /**
     * double: right lower limb fat rate
     */
    public static final String KEY_RIGHT_LOWER_LIMB_FAT_RATE = "rightLowerLimbFatRate";

    /**
     * double: left upper limb fat rate
     */
    public static final String KEY_LEFT_UPPER_LIMB_FAT_RATE = "leftUpperLimbFatRate";

    /**
     * double: right upper limb fat rate
     */
    public static final String KEY_RIGHT_UPPER_LIMB_FAT_RATE = "rightUpperLimbFatRate";

    /**
     * double: left lower limb fat
     */
    public static final String KEY_LEFT_LOWER_LIMB_FAT = "leftLowerLimbFat";

    /**
     * double: right lower limb fat
     */
    public static final String KEY_RIGHT_LOWER_LIMB_FAT = "rightLowerLimbFat";

    /**
     * double: left upper limb fat
     */
    public static final String KEY_LEFT_UPPER_LIMB_FAT = "leftUpperLimbFat";

    /**
     * double: right upper limb fat
     */
    public static final String KEY_RIGHT_UPPER_LIMB_FAT = "rightUpperLimbFat";

    /**
     * double: left lower limb fat in kilogram
     */
    public static final String KEY_LEFT_LOWER_LIMB_FAT_KG = "leftLowerLimbFatKg";

    /**
     * double: right lower limb fat in kilogram
     */
    public static final String KEY_RIGHT_LOWER_LIMB_FAT_KG = "rightLowerLimbFatKg";

    /**
     * double: left upper limb fat in kilogram
     */
    public static final String KEY_LEFT_UPPER_LIMB_FAT_KG = "leftUpperLimbFatKg";

    /**
     * double: right upper limb fat in kilogram
     */
    public static final String KEY_RIGHT_UPPER_LIMB_FAT_KG = "rightUpperLimbFatKg";

    /**
     * double: left lower limb muscle rate
     */
    public static final String KEY_LEFT_LOWER_LIMB_MUSCLE_RATE = "leftLowerLimbMuscleRate";

    /**
     * double: right lower limb muscle rate
     */
    public static final String KEY_RIGHT_LOWER_LIMB_MUSCLE_RATE = "rightLowerLimbMuscleRate";

    /**
     * double: left upper limb muscle rate
     */
    public static final String KEY_LEFT_UPPER_LIMB_MUSCLE_RATE = "leftUpperLimbMuscleRate";

    /**
     * double: right upper limb muscle rate
     */
    public static final String KEY_RIGHT_UPPER_LIMB_MUSCLE_RATE = "rightUpperLimbMuscleRate";

    /**
     * double: left lower limb muscle
     */
    public static final String KEY_LEFT_LOWER_LIMB_MUSCLE = "leftLowerLimbMuscle";

    /**
     * double: right lower limb muscle
     */
    public static final String KEY_RIGHT_LOWER_LIMB_MUSCLE = "rightLowerLimbMuscle";

    /**
     * double: left upper limb muscle
     */
    public static final String KEY_LEFT_UPPER_LIMB_MUSCLE = "leftUpperLimbMuscle";

    /**
     * double: right upper limb muscle
     */
    public static final String KEY_RIGHT_UPPER_LIMB_MUSCLE = "rightUpperLimbMuscle";

    /**
     * double: left lower limb muscle in kilo gram
     */
    public static final String KEY_LEFT_LOWER_LIMB_MUSCLE_KG = "leftLowerLimbMuscleKg";

    /**
     * double: right lower limb muscle in kilo gram
     */
    public static final String KEY_RIGHT_LOWER_LIMB_MUSCLE_KG = "rightLowerLimbMuscleKg";

    /**
     * double: left upper limb muscle in kilo gram
     */
    public static final String KEY_LEFT_UPPER_LIMB_MUSCLE_KG = "leftUpperLimbMuscleKg";

    /**
     * double: right upper limb muscle in kilo gram
     */
    public static final String KEY_RIGHT_UPPER_LIMB_MUSCLE_KG = "rightUpperLimbMuscleKg";

    /**
     * double: left lower limb impedance
     */
    public static final String KEY_LEFT_LOWER_LIMB_IMPEDANCE = "leftLowerLimbImpedance";

    /**
     * double: right lower limb impedance
     */
    public static final String KEY_RIGHT_LOWER_LIMB_IMPEDANCE = "rightLowerLimbImpedance";

    /**
     * double: left upper limb impedance
     */
    public static final String KEY_LEFT_UPPER_LIMB_IMPEDANCE = "leftUpperLimbImpedance";

    /**
     * double: right upper limb impedance
     */
    public static final String KEY_RIGHT_UPPER_LIMB_IMPEDANCE = "rightUpperLimbImpedance";

    /**
     * double: trunk impedance
     */
    public static final String KEY_TRUNK_IMPEDANCE = "trunkImpedance";

    /**
     * int: active metabolism
     */
    public static final String KEY_ACTIVE_METABOLISM = "activeMetabolism";

    /**
     * double: skeletal muscle
     */
    public static final String KEY_SKELETAL_MUSCLE = "skeletalMuscle";

    /**
     * double: skeletal muscle in kilo gram
     */
    public static final String KEY_SKELETAL_MUSCLE_KG = "skeletalMuscleKg";

    /**
     * double: skeletal muscle rate
     */
    public static final String KEY_SKELETAL_MUSCLE_RATE = "skeletalMuscleRate";

    /**
     * double: mineral salt
     */
    public static final String KEY_MINERAL_SALT = "mineralSalt";

    /**
     * double: mineral salt in kilo gram
     */
    public static final String KEY_MINERAL_SALT_KG = "mineralSaltKg";

    /**
     * double: mineral salt rate
     */
    public static final String KEY_MINERAL_SALT_RATE = "mineralSaltRate";

    /**
     * double: protein
     */
    public static final String KEY_PROTEIN = "protein";

    /**
     * double: protein in kilo gram
     */
    public static final String KEY_PROTEIN_KG = "proteinKg";

    /**
     * double: protein rate
     */
    public static final String KEY_PROTEIN_RATE = "proteinRate";

    /**
     * double: bone salt
     */
    public static final String KEY_BONE_SALT = "boneSalt";

    /**
     * double: bone salt in kilo gram
     */
    public static final String KEY_BONE_SALT_KG = "boneSaltKg";

    /*********************strings**********************/
    /**
     * string: extInfo
     */
    public static final String KEY_EXT_INFO = "extInfo";

    /*********************doubles**********************/
    /**
     * double: numerical precision
     */
    public static final String KEY_NUMERICAL_PRECISION = "numericalPrecision";

    /*********************parameter names**********************/
    /**********bind**********/
    /**
     * get bond status
     */
    public static final String CMD_BOND_GET_STATUS = "bond:getStatus";

    /*********time*********/
    /**
     * time sync
     */
    public static final String CMD_TIME_SYNC = "time:sync";

    /**
     * get battery
     */
    public static final String CMD_BATTERY_GET = "battery:get";

    /**
     * config start
     */
    public static final String CMD_CONFIG_START = "config:start";

    /**
     * config get status
     */
    public static final String CMD_CONFIG_GET_STATUS = "config:getStatus";

    /**
     * config listener
     */
    public static final String CMD_CONFIG_STATUS_LISTENER = "config:statusListener";

    /**
     * config get current
     */
    public static final String CMD_CONFIG_GET_CURRENT = "config:getCurrent";

    /**
     * keep connection alive
     */
    public static final String CMD_CONNECT_KEEP_ALIVE = "connect:keepAlive";

    /**
     * heart rate set switch
     */
    public static final String CMD_HEART_RATE_SET_SWITCH = "heartRate:setSwitch";

    /**
     * heart rate get switch status
     */
    public static final String CMD_HEART_RATE_GET_SWITCH_STATUS = "heartRate:getSwitchStatus";

    /**
     * impedance set switch
     */
    public static final String CMD_IMPEDANCE_SET_SWITCH = "impedance:setSwitch";

    /**
     * impedance get switch status
     */
    public static final String CMD_IMPEDANCE_GET_SWITCH_STATUS = "impedance:getSwitchStatus";

    /**
     * small weight set switch
     */
    public static final String CMD_SMALL_WEIGHT_SET_SWITCH = "smallWeight:setSwitch";

    /**
     * small weight get switch status
     */
    public static final String CMD_SMALL_WEIGHT_GET_SWITCH_STATUS = "smallWeight:getSwitchStatus";

    /**
     * get current timezone
     */
    public static final String CMD_TIMEZONE_GET = "timeZone:get";

    /**
     * set timezone
     */
    public static final String CMD_TIMEZONE_SET = "timeZone:set";

    /**
     * time 12 24 set
     */
    public static final String CMD_TIME_12_24_SET = "time_12_24:set";

    /**
     * time 12 24 get
     */
    public static final String CMD_TIME_12_24_GET = "time_12_24:get";

    /**********user**********/

    /**
     * get user info
     */
    public static final String CMD_GET_USERINFO = "getUserInfo";

    /**
     * set user info
     */
    public static final String CMD_SET_USERINFO = "setUserInfo";

    /**
     * update user info
     */
    public static final String CMD_UPDATE_USERINFO = "updateUserInfo";

    /**
     * delete user info
     */
    public static final String CMD_DELETE_USERINFO = "deleteUserInfo";

    /**
     * clear user info
     */
    public static final String CMD_CLEAR_USERINFO = "clearUserInfo";

    /********queryRecord***********/

    /**
     * get parameter
     */
    public static final String CMD_GET_PARAMETER = "getParameter";

    /**
     * set parameter
     */
    public static final String CMD_SET_PARAMETER = "setParameter";

    /************************************device control***********************************/
    /**
     * get activation status
     */
    public static final String CMD_ACTIVATE_GET_STATUS = "activate:getStatus";

    /**
     * start activation
     */
    public static final String CMD_ACTIVATE_START = "activate:start";

    /**
     * restore factory settings
     */
    public static final String CMD_RESTORE_FACTORY_SETTING = "restoreFactorySettings";

    /**
     * log sync
     */
    public static final String CMD_LOG_SYNC = "log:sync";

    /**
     * get OTA version
     */
    public static final String CMD_OTA_GET_VERSION = "OTA:getVersion";

    /**
     * OTA upgrade with blue tooth
     */
    public static final String CMD_OTA_UPGRADE_BT = "OTA:upgradeWithBt";

    /**
     * OTA upgrade with wifi
     */
    public static final String CMD_OTA_UPGRADE_WIFI = "OTA:upgradeWithWiFi";

    /**********user info**********/
    /**
     * get user info
     */
    public static final String CMD_USERINFO_GET_USER = "userInfo:getUser";

    /**
     * add user info
     */
    public static final String CMD_USERINFO_ADD_USER = "userInfo:addUser";

    /**
     * update user info
     */
    public static final String CMD_USERINFO_UPDATE_USER = "userInfo:updateUser";

    /**
     * delete user info
     */
    public static final String CMD_USERINFO_DELETE_USER = "userInfo:deleteUser";

    /**
     * get family info
     */
    public static final String CMD_USERINFO_GET_MEMBER = "userInfo:getMember";

    /**
     * add family info
     */
    public static final String CMD_USERINFO_ADD_MEMBER = "userInfo:addMember";

    /**
     * update family info
     */
    public static final String CMD_USERINFO_UPDATE_MEMBER = "userInfo:updateMember";

    /**
     * delete family info
     */
    public static final String CMD_USERINFO_DELETE_MEMBER = "userInfo:deleteMember";

    /**
     * clear user info
     */
    public static final String CMD_USERINFO_CLEAR = "userInfo:clear";

    /**
     * set current user info
     */
    public static final String CMD_USERINFO_SET_CUR_USER = "userInfo:setCurUser";

    /**
     * set current member info
     */
    public static final String CMD_USERINFO_SET_CUR_MEMBER = "userInfo:setCurMember";

    /**
     * get all user info
     */
    public static final String CMD_USERINFO_GET_ALL = "userInfo:getAll";

    /**
     * sync user info
     */
    public static final String CMD_USERINFO_SYNC = "userInfo:sync";
    /**
     * get all user ids
     */
    public static final String CMD_USERINFO_GET_ALL_ID = "userInfo:getAllId";


    /**********metrics**********/

    /**
     * metrics
     */
    public static final String CMD_METRICS_GET = "metrics:get";

    /**
     * calculate body fat
     */
    public static final String CMD_CALCULATE_BODY_FAT = "calculate:bodyFat";

    /**
     * get numerical precision
     */
    public static final String CMD_NUMERICAL_PRECISION_GET = "numericalPrecision:get";

    /**
     * set numerical precision
     */
    public static final String CMD_NUMERICAL_PRECISION_SET = "numericalPrecision:set";

    /**
     * set device sn
     */
    public static final String CMD_SN_SET = "sn:set";

    /**
     * get device sn
     */
    public static final String CMD_SN_GET = "sn:get";

    /**
     * set weight unit
     */
    public static final String CMD_WEIGHT_UNIT_SET = "weightUnit:set";

    /**
     * get weight unit
     */
    public static final String CMD_WEIGHT_UNIT_GET = "weightUnit:get";

    /**
     * set measure model
     */
    public static final String CMD_MEASURE_MODEL_SET = "measureModel:set";

    /**
     * get measure model
     */
    public static final String CMD_MEASURE_MODEL_GET = "measureModel:get";

    /**
     * get data MTU
     */
    public static final String CMD_DATA_MTU_GET = "dataMtu:get";

    /**
     * set data MTU
     */
    public static final String CMD_DATA_MTU_SET = "dataMtu:set";

    /**********battery**********/
    /**
     * battery set listener
     */
    public static final String CMD_BATTERY_LISTENER = "battery:listener";

    /************** bond **************/
    /**
     * bond set listener
     */
    public static final String CMD_BOND_STATUS_LISTENERS = "bond:statusListener";

    /**
     * get screen brightness
     */
    public static final String CMD_SCREEN_GET_BRIGHTNESS = "screen:getBrightness";

    /**
     * set screen brightness
     */
    public static final String CMD_SCREEN_SET_BRIGHTNESS = "screen:setBrightness";

    /**
     * get screen off time
     */
    public static final String CMD_SCREEN_GET_OFF_TIME = "screen:getOffTime";

    /**
     * set screen off time
     */
    public static final String CMD_SCREEN_SET_OFF_TIME = "screen:setOffTime";

    /************** data types **************/
    /**
     * String and List
     */
    public static final String DATA_TYPE_STRING = "string";
    /**
     * Every tag here is a static final String constant, so Java copies its literal into each class
     * that uses it when that class is compiled. Changing a value only takes effect in callers once
     * they are recompiled as well. The string list tag uses the short prefix "str", not "string",
     * so a list tag cannot be built by appending "List" to DATA_TYPE_STRING.
     */
    public static final String DATA_TYPE_STR_LIST = "strList";

    /**
     * The literal "boolean" is the same word that opens the Javadoc of boolean keys such as
     * KEY_ARMBAND_LOOSE and KEY_PULSE_IRREGULAR. Keep the two spellings matching when either one
     * changes.
     */
    public static final String DATA_TYPE_BOOLEAN = "boolean";
    /**
     * This tag is the scalar tag plus "List". That pattern holds for boolean, int, long and
     * double, but not for the string list.
     */
    public static final String DATA_TYPE_BOOLEAN_LIST = "booleanList";

    /**
     * Byte has only a scalar tag here. There is no byte list or byte map constant.
     */
    public static final String DATA_TYPE_BYTE = "byte";

    /**
     * Short, like byte, has only a scalar tag, with no list or map variant in this class.
     */
    public static final String DATA_TYPE_SHORT = "short";

    /**
     * The tag is "int", not "integer", even though the constant name says INTEGER. The "int:"
     * prefix in the key Javadoc above, for example on KEY_MEMBER_ID or KEY_HEART_RATE, uses this
     * same spelling.
     */
    public static final String DATA_TYPE_INTEGER = "int";
    /**
     * The int list tag keeps the short "int" spelling. "intList" is correct and "integerList"
     * would be a different tag.
     */
    public static final String DATA_TYPE_INTEGER_LIST = "intList";

    /**
     * No key in this class is documented with a "long:" prefix. The tag still has list and map
     * variants below.
     */
    public static final String DATA_TYPE_LONG = "long";
    /**
     * The long list tag follows the scalar tag plus "List" pattern.
     */
    public static final String DATA_TYPE_LONG_LIST = "longList";

    /**
     * Float has only a scalar tag, with no list or map variant. No key above is documented as
     * float; values with a fraction are documented as double.
     */
    public static final String DATA_TYPE_FLOAT = "float";

    /**
     * The literal "double" matches the "double:" prefix used on most measurement keys, such as
     * KEY_WEIGHT_KG, KEY_FAT and KEY_IMPEDANCE. It also matches KEY_NUMERICAL_PRECISION, which is
     * listed under the doubles banner.
     */
    public static final String DATA_TYPE_DOUBLE = "double";
    /**
     * The double list tag follows the scalar tag plus "List" pattern.
     */
    public static final String DATA_TYPE_DOUBLE_LIST = "doubleList";

    /**
     * Map
     */
    public static final String DATA_TYPE_BOOLEAN_MAP = "booleanMap";
    /**
     * Like strList, the string map tag uses "str" and not "string". Only the scalar string tag
     * spells the word out in full.
     */
    public static final String DATA_TYPE_STR_MAP = "strMap";
    /**
     * The int map tag keeps the short "int" spelling, matching "int" and "intList".
     */
    public static final String DATA_TYPE_INTEGER_MAP = "intMap";
    /**
     * The double map tag follows the scalar tag plus "Map" pattern.
     */
    public static final String DATA_TYPE_DOUBLE_MAP = "doubleMap";
    /**
     * Map tags exist only for boolean, string, int, double and long. Byte, short and float have no
     * map tag in this class.
     */
    public static final String DATA_TYPE_LONG_MAP = "longMap";

    /**
     * 设备的几类测量类型;
     */
    /**
     * 身体成分（体重，脂肪，水分）
     */
    public static final String CATEGORY_BODY_FAT = "BODY_FAT";
    /**
     * 血压
     */
    public static final String CATEGORY_BLOOD_PRESSURE = "BLOOD_PRESSURE";
    /**
     * 血糖
     */
    public static final String CATEGORY_BLOOD_GLUCOSE = "BLOOD_GLUCOSE";
    /**
     * 其他测量
     */
    public static final String CATEGORY_OTHER = "OTHER";
}

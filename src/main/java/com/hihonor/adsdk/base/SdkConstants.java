/*
 * Groups the SDK's shared literal values into nested interfaces: string flags, integer codes, HTTP
 * header names, request paths, event names, preference keys and package names. Every field is
 * implicitly public, static and final, and each is a compile-time constant, so javac copies the
 * value into any class that uses it. After changing one, every referencing class must be
 * recompiled, or it keeps the old value. Many groups repeat the same values, so a bare 0, 1 or "1"
 * cannot show which group it came from, and no type check stops one group's constant being passed
 * where another's is meant.
 */
package com.hihonor.adsdk.base;

/**
 * sdk常量抽取类
 */
public interface SdkConstants {
    /**
     * String.equals is case-sensitive, so "cn" would not match this upper-case value, while
     * osAndroid below is all lower case.
     */
    String regionCn = "CN";

    String osAndroid = "android";

    String appId = "YOUR_APP_ID";

    /**
     * ToggleFlags, StringFlags, SwitchFlags, SwitchStrings and RetryFlags all hold the strings "0"
     * and "1"; a String "1" never equals the int 1 in BoolCodes.valueOne, so converting needs
     * Integer.parseInt or String.valueOf.
     */
    interface ToggleFlags {
        String toggleOff = "0";
        String toggleOn = "1";
    }

    interface AdSources {
        String sourceHn = "hn";
        String sourceCsj = "csj";
        String sourceYlh = "ylh";
        String sourceMediation = "mediation";
    }

    /**
     * Numeric outcomes kept as strings, so Integer.parseInt("1000") is needed to get 1000 as an
     * int. ReturnCodes also declares resultOne, as the int 1, so a bare resultOne after static
     * imports of both groups is a compile error.
     */
    interface ResultStrings {
        String result1000 = "1000";
        String resultNegOne = "-1";
        String resultZero = "0";
        String resultOne = "1";
        String resultTwo = "2";
    }

    /**
     * Values 0 to 2 only; a switch on them needs a default branch, since an int parameter still
     * accepts any other number.
     */
    interface SourceCodes {
        int source0 = 0;
        int source1 = 1;
        int source2 = 2;
    }

    /**
     * Key names mix single words with camelCase; String keys are case-sensitive, so "pkgname" and
     * "pkgName" are different keys in any Map.
     */
    interface ParamKeys {
        String paramCommand = "command";
        String paramCode = "code";
        String paramMsg = "msg";
        String paramDeepLink = "deepLink";
        String paramPkgName = "pkgName";
    }

    interface StringFlags {
        String strFlagZero = "0";

        String strFlagOne = "1";
    }

    /**
     * Values 0, 1 and 3 with no 2; OptionCodes repeats the same gap, so a loop from 0 to 3 would
     * visit a value neither group defines.
     */
    interface KindCodes {
        int kind0 = 0;
        int kind1 = 1;
        int kind3 = 3;
    }

    interface PosCodes {
        int pos0 = 0;
        int pos1 = 1;
        int pos2 = 2;
        int pos3 = 3;
    }

    interface SizeCodes {
        int size0 = 0;
        int size1 = 1;
        int size2 = 2;
    }

    interface StateFlags {
        int stateNegOne = -1;
        int stateZero = 0;
        int stateOne = 1;
    }

    interface DepthCodes {
        int depthNegOne = -1;
        int depth0 = 0;
        int depth1 = 1;
        int depth2 = 2;
    }

    interface RuleCodes {
        int rule1 = 1;
        int rule0 = 0;
    }

    interface HeadCodes {
        int head0 = 0;
        int head2 = 2;
    }

    interface GroupCodes {
        int group0 = 0;
        int group1 = 1;
    }

    interface ViewCodes {
        int view0 = 0;
        int view1 = 1;
    }

    /**
     * All names are lower case and start with x-; HTTP treats header names case-insensitively, but
     * Java Map lookups keyed on these strings do not.
     */
    interface HeaderNames {
        String headerAppVersion = "x-app-version";
        String headerOaid = "x-oaid";
        String headerOaidHonor = "x-oaid-honor";
        String headerPkgName = "x-pkg-name";
        String headerRaNonce = "x-ra-nonce";
        String headerRaTimestamp = "x-ra-timestamp";
        String headerRequestId = "x-request-id";
        String headerSignType = "x-sign-type";
        String headerSpId = "x-sp-id";
        String headerToken = "x-token";
        String headerVisitMark = "x-visit-mark";

        String headerDyeingTag = "x-dyeing-tag";
    }

    /**
     * Each path begins with a slash and has a v1 or v2 version segment but no host; a base ending
     * in a slash would give a double slash.
     */
    interface ApiPaths {
        String endpointInit = "/api/ad-media/v1/sdk/init";
        @Deprecated
        String endpointAds = "/api/ad-media/v1/sdk/ads";
        String endpointAdsV2 = "/api/ad-media/v2/sdk/ads";
        String endpointWorkflow = "/api/ad-bizlog/v1/media/workflow";
        String endpointAppList = "/api/ad-media/v1/sdk/ext/app-list";
        String endpointSearchAds = "/api/ad-media/v2/sdk/search/ads";
        String endpointCloneApps = "/api/ad-media/v2/sdk/ads-cloneapps";
        /**
         * The batch paths sit under v1 while endpointAdsV2 and endpointSearchAds use v2, so no
         * single version prefix can build every path.
         */
        String endpointBatchAds = "/api/ad-media/v1/sdk/batch/ads";
        String endpointBatchSearchAds = "/api/ad-media/v1/sdk/batch/search/ads";
        String endpointGetAdsInfo = "/api/ad-media/v1/sdk/getAdsInfo";
        String endpointEmptyEvents = "/api/ad-tracking/v1/emptyevents";
    }

    /**
     * Values run from -2 to 1; as array indexes they would need an offset, e.g. statusNegTwo + 2
     * gives index 0 and statusOne + 2 gives 3.
     */
    interface StatusCodes {
        int statusNegTwo = -2;
        int statusNegOne = -1;
        int statusZero = 0;
        int statusOne = 1;
    }

    interface SwitchFlags {
        String flagOff = "0";

        String flagOn = "1";
    }

    /**
     * Values are upper-case words joined by hyphens; any comparison sees the string value, never
     * the camelCase field name.
     */
    interface EventNames {
        String eventMediaAdsReq = "MEDIA-ADS-REQ";

        String eventMediaAdsFailed = "MEDIA-ADS-FAILED";

        String eventCacheAdsReturn = "SDK-RETRUN-CACHEADS";

        String eventSdkAdsReq = "SDK-ADS-REQ";

        String eventAdsQryResult = "ADS-QRY-RESULT";

        String eventAdunitImpFailed = "ADUNIT-IMP-FAILED";
    }

    interface ChoiceStrings {
        String choiceOne = "1";
        String choiceTwo = "2";
    }

    interface OptionCodes {
        int option0 = 0;
        int option1 = 1;
        int option3 = 3;
    }

    interface SlotStrings {
        String slot1 = "1";
        String slot2 = "2";
        String slot3 = "3";
        String slot6 = "6";
    }

    interface BoolCodes {
        int valueZero = 0;
        int valueOne = 1;
    }

    /**
     * String codes "0" to "4"; ChannelCodes has ints 0, 1, 2, 3 and 5 but no 4, so
     * Integer.parseInt(channelStr4) gives 4, which matches no ChannelCodes member.
     */
    interface ChannelStrings {
        String channelStr0 = "0";
        String channelStr1 = "1";
        String channelStr2 = "2";
        String channelStr3 = "3";

        String channelStr4 = "4";
    }

    interface SwitchStrings {
        String switchOff = "0";

        String switchOn = "1";
    }

    interface RetryFlags {
        String retryOff = "0";
        String retryOn = "1";
    }

    interface RetryCodes {
        int retryCode0 = 0;
        int retryCode1 = 1;
        int retryCode2 = 2;
        int retryCode3 = 3;
    }

    /**
     * The first four keys share the key_ prefix but prefReportInstalledTime does not, so a search
     * for keys by that prefix would miss it.
     */
    interface PrefKeys {
        String prefSdkInitTime = "key_sdk_init_time";
        String prefSdkInitInfo = "key_sdk_init_info";
        String prefSecInfoTime = "key_sec_info_time";
        String prefSecInfoStr = "key_sec_info_str";
        String prefReportInstalledTime = "report_installed_time";
    }

    interface PermCodes {
        int perm0 = 0;
        int perm1 = 1;
        int perm2 = 2;
    }

    interface SoftCodes {
        int soft0 = 0;
        int soft1 = 1;
    }

    interface ModeFlags {
        int mode0 = 0;
        int mode1 = 1;
        int mode2 = 2;
        int mode3 = 3;
    }

    interface CloseCodes {
        int closeNegOne = -1;
        int closeZero = 0;
        int closeOne = 1;
        int closeTwo = 2;
    }

    interface LoadFlags {
        int loadOff = 0;
        int loadOn = 1;
    }

    interface ShowFlags {
        int showOff = 0;
        int showOn = 1;
    }

    interface FetchFlags {
        int fetchOff = 0;
        int fetchOn = 1;
    }

    interface TypeCodes {
        int typeOne = 1;
        int typeTwo = 2;
    }

    interface InverseFlags {
        int flagYes = 1;
        int flagNo = 0;
    }

    interface GateFlags {
        int gate0 = 0;
        int gate1 = 1;
    }

    /**
     * Values 0, 1, 2, 4 and 7; 3, 5 and 6 are not defined here.
     */
    interface PageCodes {
        int page0 = 0;
        int page1 = 1;
        int page2 = 2;
        int page4 = 4;
        int page7 = 7;
    }

    interface ReturnCodes {
        int resultFail = -1;
        int resultOne = 1;
        int resultTwo = 2;
    }

    interface AlignCodes {
        int alignNegOne = -1;
        int alignOne = 1;
        int alignTwo = 2;
    }

    interface SideCodes {
        int sideNegOne = -1;
        int sideOne = 1;
        int sideTwo = 2;
    }

    /**
     * Each idCode field name repeats its own string value; if a value changes, rename the field
     * too, or the name will state the wrong number.
     */
    interface PlatformInfo {
        String platformPackage = "ad-platform-sdk";
        String platformName = "AdPlatform";
        String idCode900000196 = "900000196";
        String idCode900000702 = "900000702";
        String idCode900000703 = "900000703";
        String idCode900000704 = "900000704";
    }

    interface CheckFlags {
        int checkOff = 0;
        int checkOn = 1;
    }

    /**
     * Held as the String "2", not an int, so it can be appended to text or sent as a header value
     * without conversion.
     */
    interface ApiVersion {
        String version = "2";
    }

    interface ProgressSteps {
        int progress0 = 0;
        int progress1 = 1;
        int progress2 = 2;
        int progress3 = 3;
        int progress4 = 4;
        int progress5 = 5;
        int progress6 = 6;
    }

    /**
     * Values 9, 10, 11 and 16 are not contiguous; an array indexed by them would need length 17,
     * so a switch or Map fits better.
     */
    interface StateCodes {
        int stateInit = 9;
        int stateLoading = 10;
        int stateFailed = 11;
        int stateDone = 16;
    }

    interface RankFlags {
        int rankOne = 1;
        int rankTwo = 2;
        int rankThree = 3;
    }

    interface OrderCodes {
        int order1 = 1;
        int order2 = 2;
        int order3 = 3;
    }

    interface LoopModes {
        int loopMode1 = 1;
        int loopMode3 = 3;
        int loopMode2 = 2;
        int loopMode4 = 4;
        int loopMode5 = 5;
    }

    /**
     * chain0 and chain0Alt are both 0, so they cannot both be case labels in one switch, because
     * javac rejects duplicate case labels.
     */
    interface ChainCodes {
        int chain0 = 0;
        int chain1 = 1;
        int chain0Alt = 0;
        int chain2 = 2;
        int chain3 = 3;
        int chain4 = 4;
    }

    interface StepFlags {
        int stepOne = 1;

        int stepTwo = 2;
    }

    interface ToggleGate {
        int gateOff = 0;
        int gateOn = 1;
    }

    interface StageCodes {
        int stage1 = 1;
        int stage2 = 2;
        int stage3 = 3;
        int stage4 = 4;
        int stage5 = 5;
        int stage6 = 6;
        int stage7 = 7;
    }

    interface SelectCodes {
        int select1 = 1;
        int select2 = 2;
        int select3 = 3;
        int select4 = 4;
    }

    /**
     * Values jump from 6 to 9 and from 15 to 34; RangeCodes below shares 4, 5, 6, 9 to 12, 14 and
     * 15 with this group, so one int can belong to both.
     */
    interface CodeSet {
        int code4 = 4;
        int code5 = 5;
        int code6 = 6;
        int code9 = 9;
        int code10 = 10;
        int code11 = 11;
        int code12 = 12;
        int code13 = 13;
        int code14 = 14;
        int code15 = 15;
        int code34 = 34;
        int code35 = 35;
        int code38 = 38;
        int code39 = 39;
    }

    /**
     * Declaration order does not affect constants: slotCode2 is listed last yet equals 2, just as
     * LoopModes lists 1, 3, 2, 4, 5.
     */
    interface SlotCodes {
        int slotCode0 = 0;
        int slotCode1 = 1;
        int slotCode3 = 3;
        int slotCode4 = 4;
        int slotCode5 = 5;
        int slotCode2 = 2;
    }

    interface ItemCodes {
        int item0 = 0;
        int item1 = 1;
    }

    /**
     * kindUnset is -1, outside the 0 to 4 range of the other members, so the check kind >= 0
     * separates it from every other value.
     */
    interface EventKinds {
        int kindUnset = -1;
        int kindNone = 0;
        int kindOne = 1;
        int kindTwo = 2;
        int kindThree = 3;
        int kindFour = 4;
    }

    interface SeverityCodes {
        int severity0 = 0;
        int severity1 = 1;
        int severity2 = 2;
        int severity3 = 3;
        int severity4 = 4;
        int severity5 = 5;
    }

    interface GradeCodes {
        int grade0 = 0;
        int grade1 = 1;
        int grade2 = 2;
        int grade3 = 3;
        int grade4 = 4;
        int grade5 = 5;
    }

    interface PairCodes {
        int pairZero = 0;

        int pairOne = 1;
    }

    interface PairFlags {
        int optionZero = 0;
        int optionOne = 1;
    }

    interface PhaseCodes {
        int phase0 = 0;
        int phase1 = 1;
        int phase2 = 2;
        int phase3 = 3;
        int phase4 = 4;
    }

    interface LevelCodes {
        int level0 = 0;
        int level1 = 1;
        int level2 = 2;
        int level3 = 3;
        int level4 = 4;
    }

    interface ScopeCodes {
        int scope0 = 0;
        int scope1 = 1;
        int scope2 = 2;
        int scope3 = 3;
        int scope4 = 4;
    }

    interface BitCodes {
        int bit0 = 0;
        int bit1 = 1;
    }

    interface BitFlags {
        int bitZero = 0;
        int bitOne = 1;
    }

    interface ChoiceCodes {
        int choice0 = 0;
        int choice1 = 1;
    }

    interface MarkFlags {
        int markZero = 0;
        int markOne = 1;
    }

    interface ShapeCodes {
        int shape0 = 0;
        int shape1 = 1;
        int shape2 = 2;
    }

    interface LayerCodes {
        int layer0 = 0;
        int layer1 = 1;
        int layer2 = 2;
    }

    interface MaskCodes {
        int maskNegOne = -1;
        int mask0 = 0;

        int mask1 = 1;

        int mask2 = 2;

        int mask3 = 3;
    }

    interface ExtraFlags {
        int extraOne = 1;
        int extraTwo = 2;
    }

    /**
     * targetPkgName differs from ParamKeys.paramPkgName, whose value is "pkgName", so the two keys
     * are not interchangeable.
     */
    interface ExtraKeys {
        String keywordsKey = "keywords";
        String targetPkgNameKey = "targetPkgName";
    }

    interface ChannelCodes {
        int channel0 = 0;
        int channel1 = 1;
        int channel2 = 2;
        int channel3 = 3;
        int channel5 = 5;
    }

    interface RangeCodes {
        int range0 = 0;
        int range1 = 1;
        int range2 = 2;
        int range3 = 3;
        int range4 = 4;
        int range5 = 5;
        int range6 = 6;
        int range9 = 9;
        int range10 = 10;
        int range11 = 11;
        int range12 = 12;
        int range14 = 14;
        int range15 = 15;
    }

    interface SingleCode {
        int defaultCode = 0;
    }

    interface SignCodes {
        int signNeg = -1;
        int signZero = 0;
        int signOne = 1;
    }

    interface OpenFlags {
        int openNegOne = -1;
        int openZero = 0;
        int openOne = 1;
    }

    /**
     * reqNone is 0 and the others are 1001 and 1002, so a test such as code > 0 accepts both
     * request codes and rejects only reqNone and negatives.
     */
    interface ReqCodes {
        int reqNone = 0;

        int req1001 = 1001;

        int req1002 = 1002;
    }

    interface MarkCodes {
        int mark0 = 0;
        int mark1 = 1;
    }

    interface EnableFlags {
        int enableOff = 0;
        int enableOn = 1;
    }

    interface ActiveFlags {
        int activeOff = 0;
        int activeOn = 1;
    }

    interface ReportFlags {
        int reportOff = 0;
        int reportOn = 1;
    }

    interface CountSteps {
        int step1 = 1;
        int step2 = 2;
        int step3 = 3;
        int step4 = 4;
        int step5 = 5;
        int step6 = 6;
        int step7 = 7;
        int step8 = 8;
        int step9 = 9;
        int step10 = 10;
        int step11 = 11;
        int step12 = 12;
    }

    /**
     * statusFourCode and statusFiveCode break the naming pattern but hold plain 4 and 5;
     * status10003 shares 10003 with ErrorCodes.errorCode10003.
     */
    interface ErrorStatusCodes {
        int statusNegOne = -1;
        int statusZero = 0;
        int statusOne = 1;
        int statusTwo = 2;
        int statusThree = 3;
        int statusFourCode = 4;
        int statusFiveCode = 5;
        int status103 = 103;
        int status10000 = 10000;
        int status10001 = 10001;
        int status10002 = 10002;
        int status10003 = 10003;
    }

    /**
     * ResultCodes and ReasonCodes overlap on 0 to 6 and on 108 to 110; only ResultCodes has 107
     * and 111, and only ReasonCodes has 7, 8, 9, 12 and 14.
     */
    interface ResultCodes {
        int result0 = 0;
        int result1 = 1;
        int result2 = 2;
        int result3 = 3;
        int result4 = 4;
        int result5 = 5;
        int result6 = 6;
        int result107 = 107;
        int result108 = 108;
        int result109 = 109;
        int result110 = 110;
        int result111 = 111;
    }

    interface ReasonCodes {
        int reason0 = 0;
        int reason1 = 1;
        int reason2 = 2;
        int reason3 = 3;
        int reason4 = 4;
        int reason5 = 5;
        int reason6 = 6;
        int reason7 = 7;
        int reason8 = 8;
        int reason9 = 9;
        int reason12 = 12;
        int reason14 = 14;
        int reason108 = 108;
        int reason109 = 109;
        int reason110 = 110;
    }

    /**
     * In declaration order the values run 1, 0, 0, 1, 1, 0, and each On or Off suffix matches its
     * value: defaultOn2 is 1 and defaultOff2 is 0.
     */
    interface DefaultValues {
        int defaultOn1 = 1;
        int defaultOff1 = 0;
        int defaultOff2 = 0;
        int defaultOn2 = 1;
        int defaultOn3 = 1;
        int defaultOff3 = 0;
    }

    interface TierCodes {
        int tier0 = 0;

        int tier1 = 1;
        int tier2 = 2;
    }

    interface IndexCodes {
        int index0 = 0;
        int index1 = 1;
        int index2 = 2;
        int index3 = 3;
    }

    /**
     * Three Android application package names held as plain strings; String comparison is
     * case-sensitive, so the capitals in the second value matter.
     */
    interface BlockedPackages {
        String pkgBaidu = "com.baidu.searchbox";
        String pkgAlipay = "com.eg.android.AlipayGphone";
        String pkgWechat = "com.tencent.mm";
    }

    interface RenderCodes {
        int render0 = 0;
        int render1 = 1;
        int render2 = 2;
    }

    interface LevelTiers {
        int tier1 = 1;
        int tier2 = 2;
        int tier3 = 3;
    }

    /**
     * Declared out of order and mixing five-digit, three-digit and negative codes; errorCode111
     * shares 111 with ResultCodes.result111.
     */
    interface ErrorCodes {
        int errorCode10006 = 10006;
        int errorCode10004 = 10004;
        int errorCode111 = 111;
        int errorCode401 = 401;
        int errorCode10003 = 10003;
        int errorCodeNegThree = -3;
    }

    /**
     * Consecutive ints where each itemN equals N, from 1 to 38; ItemCodes also declares item1, so
     * a bare item1 after static imports of both groups will not compile.
     */
    interface FieldIds {
        int item1 = 1;
        int item2 = 2;
        int item3 = 3;
        int item4 = 4;
        int item5 = 5;
        int item6 = 6;
        int item7 = 7;
        int item8 = 8;
        int item9 = 9;
        int item10 = 10;
        int item11 = 11;
        int item12 = 12;
        int item13 = 13;
        int item14 = 14;
        int item15 = 15;
        int item16 = 16;
        int item17 = 17;
        int item18 = 18;
        int item19 = 19;
        int item20 = 20;
        int item21 = 21;
        int item22 = 22;
        int item23 = 23;
        int item24 = 24;
        int item25 = 25;
        int item26 = 26;
        int item27 = 27;
        int item28 = 28;
        int item29 = 29;
        int item30 = 30;
        int item31 = 31;
        int item32 = 32;
        int item33 = 33;
        int item34 = 34;
        int item35 = 35;
        int item36 = 36;
        int item37 = 37;
        int item38 = 38;
    }
}

/*
 * Describes a batch request for operation content: one Condition holds settings shared by the
 * whole request, and a list of OperationRequest entries each names an operation page with its own
 * floors. Condition carries most of the shared fields that
 * FloorContentRequestBean.createRequestBaseParam fills for a single floor. FloorBean carries that
 * bean's per-floor paging and visit-state fields, so values can be moved between the two shapes
 * field by field. Every type here is a plain holder with getters and setters. Nothing validates or
 * defaults the values, so anything not set stays null or 0.
 */
package com.hihonor.magichome.operation.network.request;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * OperationListRequest.
 */
@Keep
public class OperationListRequestBean {
    /**
     * One Condition per request, applying to every entry of operationList rather than being stored
     * per entry.
     */
    private Condition condition;
    /**
     * Each entry is one operation page; the list is kept as given, so null and empty lists pass
     * through unchanged.
     */
    private List<OperationRequest> operationList;

    /**
     * 获取请求条件
     *
     * @return 请求条件
     */
    public Condition getCondition() {
        return this.condition;
    }

    /**
     * 设置请求条件
     *
     * @param condition 请求条件
     */
    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * 获取运营列表，内部包含楼层
     *
     * @return 楼层列表
     */
    public List<OperationRequest> getOperationList() {
        return this.operationList;
    }

    /**
     * 设置运营列表，内部包含楼层
     *
     * @param operationList 楼层列表
     */
    public void setOperationList(List<OperationRequest> operationList) {
        this.operationList = operationList;
    }

    /**
     * 请求条件.
     */
    @Keep
    public static class Condition {
        /** 场景能力服务版本号 */
        private String baseServiceVersionNum;

        /** 是否启动Smart Background */
        private int smartSwitch;

        /** 优质场景code列表 */
        private List<String> boutiqueSceneTypeList;
        /**
         * Counterpart of FloorContentRequestBean.customSceneTypeList; like the boutique list it
         * has no default and may be null.
         */
        private List<String> customSceneTypeList;

        /** 请求设备 */
        private String deviceModel;

        /** 云端是否需要对场景服务做过滤，取值见FilterSceneServiceValue */
        private int filterSceneService;

        /** 请求类型 */
        private Integer requestType;

        /**
         * 获取请求版本
         *
         * @return 版本
         */
        public String getBaseServiceVersionNum() {
            return this.baseServiceVersionNum;
        }

        /**
         * 设置版本
         *
         * @param baseServiceVersionNum 版本
         */
        public void setBaseServiceVersionNum(String baseServiceVersionNum) {
            this.baseServiceVersionNum = baseServiceVersionNum;
        }

        /**
         * 获取是否开启smart bg
         *
         * @return 返回
         */
        public int getSmartSwitch() {
            return this.smartSwitch;
        }

        /**
         * 设置是否开启smart bg
         *
         * @param smartSwitch 是否开启
         */
        public void setSmartSwitch(int smartSwitch) {
            this.smartSwitch = smartSwitch;
        }

        /**
         * 获取优质场景code列表
         *
         * @return 数据
         */
        public List<String> getBoutiqueSceneTypeList() {
            return this.boutiqueSceneTypeList;
        }

        /**
         * 设置优质场景code列表
         *
         * @param boutiqueSceneTypeList 列表数据
         */
        public void setBoutiqueSceneTypeList(List<String> boutiqueSceneTypeList) {
            this.boutiqueSceneTypeList = boutiqueSceneTypeList;
        }

        public List<String> getCustomSceneTypeList() {
            return customSceneTypeList;
        }

        public void setCustomSceneTypeList(List<String> customSceneTypeList) {
            this.customSceneTypeList = customSceneTypeList;
        }

        /**
         * 获取请求设备
         *
         * @return 设备
         */
        public String getDeviceModel() {
            return this.deviceModel;
        }

        /**
         * 设置请求设备
         *
         * @param deviceModel 设备
         */
        public void setDeviceModel(String deviceModel) {
            // A plain string with no format check; it has no counterpart in
            // FloorContentRequestBean.
            this.deviceModel = deviceModel;
        }

        /**
         * 获取场景是否过滤标识
         *
         * @return 是否过滤标识
         */
        public int getFilterSceneService() {
            return this.filterSceneService;
        }

        /**
         * 设置场景是否过滤标识
         *
         * @param filterSceneService 是否过滤标识
         */
        public void setFilterSceneService(int filterSceneService) {
            // Any int is stored; a Condition that is never set keeps 0, which is neither FILTER
            // nor NOT_FILTER.
            this.filterSceneService = filterSceneService;
        }

        /**
         * 获取请求类型
         *
         * @return 请求类型
         */
        public Integer getRequestType() {
            return this.requestType;
        }

        /**
         * 设置请求类型
         *
         * @param requestType 请求类型
         */
        public void setRequestType(Integer requestType) {
            // Boxed, so an unset or cleared type stays null rather than 0, unlike the int fields
            // smartSwitch and filterSceneService.
            this.requestType = requestType;
        }

        /**
         * 楼层是否包含过滤场景服务条件.
         */
        @Retention(RetentionPolicy.SOURCE)
        @Keep
        public @interface FilterSceneServiceValue {
            /**
             * Same values as FloorContentRequestBean.FilterSceneServiceValue, so a filter flag
             * copied from one bean to the other keeps its meaning. SOURCE retention leaves nothing
             * of the annotation in compiled classes.
             */
            int FILTER = 1;
            int NOT_FILTER = 2;
        }
    }

    /**
     * 请求中运营信息，内部包含楼层
     */
    @Keep
    public static class OperationRequest {
        /** 运营承载页id */
        private String code;

        /** 楼层列表 */
        private List<FloorBean> floorList;

        /** 区分保密版本、外发版本的参数 */
        private Integer leakedVersion;

        /** 产品id */
        private String productId;

        /**
         * Optional rule input for this operation page; stays null unless setRuleInput is called.
         */
        private Rule ruleInput;

        public String getCode() {
            return this.code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<FloorBean> getFloorList() {
            return this.floorList;
        }

        public void setFloorList(List<FloorBean> floorList) {
            this.floorList = floorList;
        }

        public Integer getLeakedVersion() {
            return this.leakedVersion;
        }

        /**
         * Boxed Integer, so null is stored as is and no default version is applied.
         */
        public void setLeakedVersion(Integer leakedVersion) {
            this.leakedVersion = leakedVersion;
        }

        public String getProductId() {
            return this.productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public Rule getRuleInput() {
            return this.ruleInput;
        }

        public void setRuleInput(Rule ruleInput) {
            this.ruleInput = ruleInput;
        }

        /**
         * 楼层内容.
         **/
        @Keep
        public static class FloorBean {
            /** 楼层下标 */
            private String cursor;

            /** 楼层id */
            private String floorId;

            /** 加载页数 */
            private Integer pageNum;

            /** 加载页内容大小 */
            private Integer pageSize;

            /** 包含的子内容的个数 */
            private Integer size;

            /** 当前展示的场景卡片列表的编码和展示状态 */
            private List<ContentInfo> visitStatInfo;

            /**
             * The cursor is a string, while pageNum, pageSize and size are boxed integers, so each
             * field stays null when it is not set.
             */
            public String getCursor() {
                return this.cursor;
            }

            public void setCursor(String cursor) {
                this.cursor = cursor;
            }

            public String getFloorId() {
                return this.floorId;
            }

            public void setFloorId(String floorId) {
                this.floorId = floorId;
            }

            public Integer getPageNum() {
                return this.pageNum;
            }

            public void setPageNum(Integer pageNum) {
                this.pageNum = pageNum;
            }

            public Integer getPageSize() {
                return this.pageSize;
            }

            public void setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
            }

            public Integer getSize() {
                return this.size;
            }

            public void setSize(Integer size) {
                this.size = size;
            }

            public List<ContentInfo> getVisitStatInfo() {
                return visitStatInfo;
            }

            /**
             * Stores the given list reference; each entry pairs a content id with its status flag.
             */
            public void setVisitStatInfo(List<ContentInfo> visitStatInfo) {
                this.visitStatInfo = visitStatInfo;
            }

            /**
             * 推荐场景信息.
             */
            @Keep
            public static class ContentInfo {
                /**
                 * Has the same two fields as FloorContentRequestBean.ContentInfo but is a separate
                 * type without a toString override, so values must be copied field by field
                 * between the two.
                 */
                private String contentId;
                private boolean cycleResult;

                public String getContentId() {
                    return contentId;
                }

                public void setContentId(String contentId) {
                    this.contentId = contentId;
                }

                public boolean isCycleResult() {
                    return cycleResult;
                }

                public void setCycleResult(boolean cycleResult) {
                    this.cycleResult = cycleResult;
                }
            }
        }

        @Keep
        public static class Rule {
            /**
             * Primitive int, so a Rule that is created but never set reports 0 visits.
             */
            private int dailyHomepageVisits;

            public int getDailyHomepageVisits() {
                return dailyHomepageVisits;
            }

            public void setDailyHomepageVisits(int dailyHomepageVisits) {
                this.dailyHomepageVisits = dailyHomepageVisits;
            }
        }
    }

}

package com.hihonor.phoneservice.feedback.entity;

/**
 * 意见反馈无数据上送，接口返回无数据实体
 */

public class FeedBackNoDataResponse {
}

package com.hihonor.honorchoice.basic.entity

/**
 * 用户拒绝隐私声明 事件
 */
class RefuseAgreementEvent

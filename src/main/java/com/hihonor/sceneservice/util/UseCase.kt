package com.hihonor.sceneservice.util

/**
 * 为具体的usecase定义标准。
 * 定义参数 Params as Params和返回类型 Result as Result
 */
interface UseCase<in Params, out Result>

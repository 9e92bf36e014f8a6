/*
 * Returns a battery config for an environment, preferring the first cached row and going remote
 * only when that row is missing or over a day old and the last remote timeout was over two hours
 * ago. A remote fetch is bounded to three seconds; its body is stored with the current timestamp
 * and returned as RemoteSuccess. On timeout, lastTime is recorded, and the cached row, then the
 * preset JSON, is used instead. batteryConfigRepository must be injected before any call.
 */
package com.hihonor.batterycore.services.biz.config.domain.usecase

import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest
import com.hihonor.batterycore.services.biz.config.domain.repository.IBatteryConfigRepository
import com.hihonor.batterycore.services.utils.L
import com.hihonor.servicecore.utils.MoshiUtils
import dagger.Lazy
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class BatteryConfigUseCase {

    companion object {
        const val TAG: String = "BatteryConfigUseCase"

        //限制云侧请求频率,当前两小时
        const val CAN_REQUEST_DURATION = 1000 * 60 * 60 * 2L

        //限制拷贝数据更新时长，当前一天
        const val MAX_UPDATE_DURATION = 1000 * 60 * 60 * 24L
    }

    /**
     * Time of the last remote timeout, written only in the timeout branch; it starts at 0, so the
     * first call passes the two-hour check.
     */
    private val lastTime = AtomicLong()

    @Inject
    lateinit var batteryConfigRepository: Lazy<IBatteryConfigRepository>

    /**
     * LocalSuccess covers both a cached row and the preset JSON; RemoteSuccess carries the
     * response status code as text.
     */
    sealed class Result {
        data class LocalSuccess(val data: BatteryConfigBean) : Result()
        data class RemoteSuccess(val code: String?, val data: BatteryConfigBean) : Result()
        data class Error(val error: Throwable) : Result()
    }

    /**
     * The returns inside let leave the whole function; a null or unparsable preset reaches the
     * final Error, and any thrown exception becomes an Error through getOrElse.
     */
    private suspend fun getLocalBatteryConfig(env: String): Result {
        return runCatching {
            batteryConfigRepository.get().getPresetBatteryConfig(env = env)?.let {
                if (it.isEmpty()) {
                    return Result.Error(Throwable("Empty data"))
                }
                val localData = MoshiUtils.fromJson(it, BatteryConfigBean::class.java)
                if (null != localData) {
                    return Result.LocalSuccess(localData)
                }
            }
            Result.Error(Throwable("Empty data"))
        }.getOrElse { Result.Error(it) }
    }

    /**
     * For example, a cached row 25 hours old with lastTime 0 triggers a remote fetch, while a row
     * 3 hours old is returned from cache.
     */
    suspend fun getSyncBatteryConfig(request: BatteryConfigRequest): Result {
        L.d("$TAG->getSyncBatteryConfig start")
        try {
            val localConfig =
                batteryConfigRepository.get().queryBatteryConfigs(env = request.env)?.getOrNull(0)
            val curTimeStamp = System.currentTimeMillis()
            //本地无数据或大于最大更新间隔
            val outOfMaxUpdateDuration = localConfig == null ||
                    (curTimeStamp - localConfig.timeStamp) > MAX_UPDATE_DURATION

            //大于请求刷新间隔
            val outOfNextUpdateDuration =
                (curTimeStamp - lastTime.get()) > CAN_REQUEST_DURATION
            L.i("$TAG->getSyncBatteryConfig needRemote:${outOfMaxUpdateDuration},canRequestRemote:$outOfNextUpdateDuration,localConfig:${localConfig != null},lastTime${lastTime.get()},curTimeStamp:$curTimeStamp")
            // Both conditions must hold, so a stale cache still stays local within two hours of a
            // timeout.
            if (outOfMaxUpdateDuration && outOfNextUpdateDuration) {
                try {
                    //本地无数据或者大于更新间隔，远端刷新
                    withTimeout(3000L) {
                        batteryConfigRepository.get().getContentRemoteBatteryConfig()
                    }.let { response ->
                        val data = response?.body()
                        L.d("getSyncBatteryConfig data=$data")
                        if (null != data) {
                            // If toEntity returns null, nothing is stored, but the remote data is
                            // still returned.
                            data.toEntity(env = request.env, timeStamp = curTimeStamp)
                                ?.let { batteryConfigRepository.get().insertBatteryConfig(it) }
                            return Result.RemoteSuccess(response?.code()?.toString(), data)
                        }
                        //远端无数据兜底尝试本地刷新
                        return getLocalBatteryConfig(env = request.env)
                    }
                } catch (e: TimeoutCancellationException) {
                    //远端超时
                    L.e("get content remote config timeout:curTimeStamp:$curTimeStamp")
                    // Recording the timeout blocks further remote attempts for two hours, even
                    // though the cache stays stale.
                    lastTime.set(curTimeStamp)
                    localConfig?.let { localBatteryConfig ->
                        localBatteryConfig.toModel()?.let { return Result.LocalSuccess(it) }
                    }
                    //无本地数据兜底尝试本地刷新
                    return getLocalBatteryConfig(env = request.env)
                }
            } else {
                //无需刷新或请求过于频繁，返回本地
                localConfig?.let {
                    // A row whose toModel yields null falls through to the preset, as if no row
                    // existed.
                    it.toModel()?.let { model ->
                        return Result.LocalSuccess(model)
                    }
                }
                //无本地数据兜底尝试本地刷新
                return getLocalBatteryConfig(env = request.env)
            }
        } catch (e: Throwable) {
            // Failures outside the timeout path, such as the query or insert throwing, also end in
            // the preset fallback.
            L.e("getSyncBatteryConfig exception: $e")
            return getLocalBatteryConfig(env = request.env)
        }
    }
}

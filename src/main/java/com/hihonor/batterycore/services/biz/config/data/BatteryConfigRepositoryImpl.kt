/*
 * Stores and fetches battery configuration from three sources: a Room DAO for local rows scoped by
 * env, a preset service, and a Retrofit service for remote data. The DAO is built lazily on first
 * use. The two services are injected as dagger Lazy fields and resolved with get() per call, so
 * injection must finish before those methods run. The local database methods catch Throwable and
 * log it. The preset and remote methods let exceptions reach the caller.
 */
package com.hihonor.batterycore.services.biz.config.data

import androidx.room.Room
import com.hihonor.batterycore.services.biz.config.data.database.BatteryServicesDao
import com.hihonor.batterycore.services.biz.config.data.database.BatteryServicesDatabase
import com.hihonor.batterycore.services.biz.config.data.database.DBMigration
import com.hihonor.batterycore.services.biz.config.data.database.model.BatteryConfigEntity
import com.hihonor.batterycore.services.biz.config.data.network.BatteryConfigRetrofitService
import com.hihonor.batterycore.services.biz.config.data.network.model.ResponseTemplate
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest
import com.hihonor.batterycore.services.biz.config.data.preset.BatteryConfigPresetService
import com.hihonor.batterycore.services.biz.config.domain.repository.IBatteryConfigRepository
import com.hihonor.batterycore.services.utils.L
import com.hihonor.batterycore.services.utils.application
import com.hihonor.batterycore.services.utils.globalSDKEnv
import dagger.Lazy
import javax.inject.Inject
import retrofit2.Response

/**
 * description ： 电池电量本地仓库实现
 */
class BatteryConfigRepositoryImpl : IBatteryConfigRepository {
    companion object {
        const val TAG = "BatteryConfigRepositoryImpl"
    }

    /**
     * Builds "batteryServices.db" once, on first access. The migration from version 1 to 2 is
     * registered. Any other upgrade without a migration path drops and recreates the tables, which
     * loses the stored configs.
     */
    private val batteryServicesDao: BatteryServicesDao by lazy {
        L.i("$TAG->lazy batteryServicesDao create")
        Room.databaseBuilder(
            application,
            BatteryServicesDatabase::class.java,
            "batteryServices.db"
        )
            .addMigrations(DBMigration.MIGRATION_1_2).fallbackToDestructiveMigration()
            .build().doBatteryServicesDao()
    }

    /**
     * Reading this or the Retrofit field before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var batteryConfigPresetService: Lazy<BatteryConfigPresetService>

    @Inject
    lateinit var batteryConfigRetrofitService: Lazy<BatteryConfigRetrofitService>

    override suspend fun insertBatteryConfig(entity: BatteryConfigEntity) {
        L.i("$TAG->insertBatteryConfig start")
        try {
            // A failed insert is only logged, so the caller cannot tell the row was not written.
            batteryServicesDao.insert(entity)
        } catch (e: Throwable) {
            L.e(TAG, e)
        }
    }

    override suspend fun queryBatteryConfigs(env: String): List<BatteryConfigEntity>? {
        L.i("$TAG->queryBatteryConfigs start")
        return try {
            batteryServicesDao.queryBatteryConfigs(env)
        } catch (e: Throwable) {
            L.e(TAG, e)
            // An error returns an empty list, which looks the same as an env with no rows.
            emptyList()
        }
    }

    override suspend fun deleteAllBatteryConfigs(env: String) {
        L.i("$TAG->deleteAllBatteryConfigs start")
        try {
            batteryServicesDao.deleteAllBatteryConfigs(env)
        } catch (e: Throwable) {
            L.e(TAG, e)
        }
    }

    override suspend fun getPresetBatteryConfig(env: String): String? {
        L.i("$TAG->getPresetBatteryConfig start")
        // With no try/catch here, preset loading errors go to the caller.
        return batteryConfigPresetService.get().getAsyncPresetBatteryConfig(env)
    }

    override suspend fun getContentRemoteBatteryConfig(): Response<BatteryConfigBean>? {
        L.i("$TAG->getContentRemoteBatteryConfig start pathContent:${globalSDKEnv}")
        return batteryConfigRetrofitService.get()
            .getBatteryConfigByContent()
    }

    override suspend fun getOperationRemoteBatteryConfig(
        request: BatteryConfigRequest
    ): ResponseTemplate<BatteryConfigBean> {
        val path = HashMap<String, String>()
       L.i("$TAG->getOperationRemoteBatteryConfig start pathContent:${request.pathContent}")
        // The header map is always empty, so this method adds no extra headers.
        return batteryConfigRetrofitService.get().getRemoteBatteryConfigOperation(
            headers = path,
            request = request
        )
    }
}

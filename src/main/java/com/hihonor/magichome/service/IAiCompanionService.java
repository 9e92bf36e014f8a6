/*
 * Defines the AI companion backend calls; get() fetches the registered implementation by path from
 * ServiceImplManager. Each method returns an RxJava Single wrapping a ResponseEntity, so a request
 * produces one result or one error for each subscription. The calls cover agent roles, configs,
 * timbres, memories, playback control and growth or talk records.
 */
package com.hihonor.magichome.service;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.hihonor.magichome.entity.AiMemoryDTO;
import com.hihonor.magichome.entity.AiRoleTalkDTO;
import com.hihonor.magichome.entity.ConfigValueDTO;
import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.entity.QueryAgentRolesDto;
import com.hihonor.magichome.entity.RequestCreateRoleEntity;
import com.hihonor.magichome.entity.RespGrowthRecordFullBean;
import com.hihonor.magichome.entity.UpdateAgentRoleEntity;
import com.hihonor.magichome.entity.UserConfigValueDTO;
import com.hihonor.magichome.entity.request.RequestGrowthRecordFullEntity;
import com.hihonor.magichome.entity.request.RequestGrowthRecordPartEntity;
import com.hihonor.magichome.entity.request.RequestQueryTalksEntity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

public interface IAiCompanionService extends IService {

    /**
     * Registry key shared by the implementation and get(); both must use the same value.
     */
    String path = "/ai/companion";

    /**
     * Casts whatever is registered under path, so the registered object must implement this
     * interface.
     */
    static IAiCompanionService get() {
        return (IAiCompanionService) ServiceImplManager.inst().getService(path);
    }

    /**
     * 查询 roles
     */
    Single<ResponseEntity<QueryAgentRolesDto>> queryAgentRoles(@NonNull String deviceId, @NonNull String agentId);

    Single<ResponseEntity<QueryAgentConfigsDto>> queryAgentConfigs(@NonNull String deviceId, @NonNull String agentId);

    /**
     * setAgentRole through batchDeleteMemory return Gson JsonObject bodies, while the calls from
     * createAgentRole on return fastjson JSONObject bodies; callers must read each with the
     * matching library.
     */
    Single<ResponseEntity<JsonObject>> setAgentRole(@NonNull String deviceId, @NonNull String agentId, @NonNull String roleId);
    Single<ResponseEntity<JsonObject>> updateAgentRole(@NonNull UpdateAgentRoleEntity entity);
    Single<ResponseEntity<JsonObject>> createAgentTimbre(@NonNull String deviceId, @NonNull String agentId, @NonNull String timbreId, @NonNull String timbreUrl);
    Single<ResponseEntity<JsonObject>> deleteAgentTimbre(@NonNull String deviceId, @NonNull String agentId, @NonNull String timbreId);
    Single<ResponseEntity<JsonObject>> batchDeleteMemory(@NonNull String deviceId, List<String> ids);
    Single<ResponseEntity<JSONObject>> createAgentRole(@NonNull RequestCreateRoleEntity entity);
    Single<ResponseEntity<JSONObject>> deleteAgentRole(@NonNull String deviceId, @NonNull String agentId, @NonNull String roleId);
    /**
     * These map-based calls take their request fields as string key-value pairs rather than typed
     * entities.
     */
    Single<ResponseEntity<JSONObject>> aiCompanionGetSourceAt(@NonNull Map<String, String> params);
    Single<ResponseEntity<JSONObject>> aiCompanionGetPlayDetail(@NonNull Map<String, String> params);
    /**
     * Sends two separate lists, configValue and userConfigValue, in one request for the given
     * device and agent.
     */
    Single<ResponseEntity<JSONObject>> setDevAgentConfigs(@NonNull String deviceId, @NonNull String agentId,
                                                          @NonNull List<ConfigValueDTO> configValue, @NonNull List<UserConfigValueDTO> userConfigValue);

    Single<ResponseEntity<JSONObject>> aiCompanionCtrlApp(@NonNull Map<String, String> params);

    /**
     * The partial record call returns a list of AiMemoryDTO, while growthRecord returns one
     * RespGrowthRecordFullBean.
     */
    Single<ResponseEntity<List<AiMemoryDTO>>> growthRecordPart(@NonNull RequestGrowthRecordPartEntity request);

    Single<ResponseEntity<RespGrowthRecordFullBean>> growthRecord(@NonNull RequestGrowthRecordFullEntity request);

    Single<ResponseEntity<List<AiRoleTalkDTO>>> queryTalks(@NonNull RequestQueryTalksEntity request);

}

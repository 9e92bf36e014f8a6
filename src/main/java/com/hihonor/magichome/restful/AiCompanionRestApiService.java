/*
 * Declares the AI companion backend calls. Each method is a POST to a relative path under
 * device/home/v1/home-ai or device/mgmt/v1/device-ai, with the argument sent as the request body.
 * Each result is a Single wrapping a ResponseEntity, and the request is sent only when that Single
 * is subscribed. Payloads are typed either as fastjson JSONObject or as Gson JsonObject, so
 * callers must use the API of the library each method names.
 */
package com.hihonor.magichome.restful;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.hihonor.magichome.entity.AiMemoryDTO;
import com.hihonor.magichome.entity.AiRoleTalkDTO;
import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.entity.QueryAgentRolesDto;
import com.hihonor.magichome.entity.RequestCreateRoleEntity;
import com.hihonor.magichome.entity.RequestDelMemoryEntity;
import com.hihonor.magichome.entity.RequestSetAgentConfigsEntity;
import com.hihonor.magichome.entity.RespGrowthRecordFullBean;
import com.hihonor.magichome.entity.UpdateAgentRoleEntity;
import com.hihonor.magichome.entity.request.RequestGrowthRecordFullEntity;
import com.hihonor.magichome.entity.request.RequestGrowthRecordPartEntity;
import com.hihonor.magichome.entity.request.RequestQueryTalksEntity;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AiCompanionRestApiService {
    /**
     * Returns a Gson JsonObject, unlike aiCompanionCtrlApp below, which returns a fastjson
     * JSONObject.
     */
    @POST("device/home/v1/home-ai/batch-delete-memory")
    Single<ResponseEntity<JsonObject>> batchDeleteMemory(@Body RequestDelMemoryEntity bodyEntity);

    /**
     * The three audio calls use the device-ai management path rather than home-ai, and their
     * Map<String, String> bodies restrict every value to a String.
     */
    @POST("device/mgmt/v1/device-ai/audio/audio-content-ctrl-app")
    Single<ResponseEntity<JSONObject>> aiCompanionCtrlApp(@Body Map<String, String> requestMap);

    @POST("device/mgmt/v1/device-ai/audio/get-source-at")
    Single<ResponseEntity<JSONObject>> aiCompanionGetSourceAt(@Body Map<String, String> requestMap);

    @POST("device/mgmt/v1/device-ai/audio/play-detail")
    Single<ResponseEntity<JSONObject>> aiCompanionGetPlayDetail(@Body Map<String, String> requestMap);

    /**
     * Returns the full growth report. pageQueryMemory further down takes the partial request
     * entity and returns a list of memory records instead.
     */
    @POST("device/home/v1/home-ai/query-growup-report")
    Single<ResponseEntity<RespGrowthRecordFullBean>> queryGrowthReport(
            @Body RequestGrowthRecordFullEntity body);

    /**
     * Pairs with setDevAgentConfigs: the query takes a plain string map, while the update takes a
     * typed entity.
     */
    @POST("device/home/v1/home-ai/query-dev-agent-cfgs")
    Single<ResponseEntity<QueryAgentConfigsDto>> queryDevAgentConfigs(@Body Map<String, String> requestMap);

    @POST("device/home/v1/home-ai/set-dev-agent-cfgs")
    Single<ResponseEntity<JSONObject>> setDevAgentConfigs(@Body RequestSetAgentConfigsEntity bodyEntity);

    /**
     * The payload is a list of talks rather than a single object.
     */
    @POST("device/home/v1/home-ai/query-talks")
    Single<ResponseEntity<List<AiRoleTalkDTO>>> queryTalks(@Body RequestQueryTalksEntity bodyEntity);

    /**
     * Role creation and update take typed entities. Setting, deleting and querying roles take a
     * string map or a JSON object.
     */
    @POST("device/home/v1/home-ai/create-dev-agent-role")
    Single<ResponseEntity<JSONObject>> createDevAgentRole(@Body RequestCreateRoleEntity bodyEntity);

    @POST("device/home/v1/home-ai/update-dev-agent-role")
    Single<ResponseEntity<JsonObject>> updateDevAgentRole(@Body UpdateAgentRoleEntity bodyEntity);

    @POST("device/home/v1/home-ai/set-dev-agent-role")
    Single<ResponseEntity<JsonObject>> setDevAgentRole(@Body Map<String, String> body);

    /**
     * The body is a fastjson JSONObject, so its fields are not checked at compile time.
     */
    @POST("device/home/v1/home-ai/delete-dev-agent-role")
    Single<ResponseEntity<JSONObject>> deleteDevAgentRole(@Body JSONObject bodyEntity);

    @POST("device/home/v1/home-ai/query-dev-agent-roles")
    Single<ResponseEntity<QueryAgentRolesDto>> queryDevAgentRoles(@Body Map<String, String> bodyEntity);

    @POST("device/home/v1/home-ai/page-query-memory")
    Single<ResponseEntity<List<AiMemoryDTO>>> pageQueryMemory(@Body RequestGrowthRecordPartEntity bodyEntity);

    /**
     * The timbre calls (delete, create, query and rename) all take string maps and return Gson
     * JsonObject payloads.
     */
    @POST("device/home/v1/home-ai/delete-dev-agent-timbre")
    Single<ResponseEntity<JsonObject>> deleteDevAgentTimbre(@Body Map<String, String> requestMap);


    @POST("device/home/v1/home-ai/create-dev-agent-timbre")
    Single<ResponseEntity<JsonObject>> createDevAgentTimbre(@Body Map<String, String> requestMap);

    /**
     * Submission and detail lookup use different JSON libraries: a fastjson body here, a Gson
     * payload from the detail query.
     */
    @POST("device/home/v1/home-ai/submit-dev-agent-role")
    Single<ResponseEntity<JSONObject>> submitAgentRole(@Body JSONObject body);

    @POST("device/home/v1/home-ai/query-dev-agent-role-detail")
    Single<ResponseEntity<JsonObject>> queryAgentRoleDetail(@Body Map<String, String> body);

    @POST("device/home/v1/home-ai/query-dev-agent-timbre")
    Single<ResponseEntity<JsonObject>> queryAiTimbre(@Body Map<String, String> body);

    @POST("device/home/v1/home-ai/update-dev-agent-timbre-name")
    Single<ResponseEntity<JsonObject>> updateAgentTimbreName(@Body Map<String, String> body);
}

/*
 * Exposes the companion operations as RxJava Singles by delegating each call to the RestAPIManager
 * singleton and moving both the subscription and the delivery of results onto the IO scheduler.
 * Read operations pass their responses through unchanged. The role, timbre and config writes add a
 * map step that raises a shared flag on the CompanionDataManager singleton: rolesNeedLoad after
 * role or timbre changes, and configsNeedLoad after setAgentRole and setDevAgentConfigs. Because
 * the flag is set inside map, it is raised whenever a response is emitted, whatever that
 * ResponseEntity reports, and a failed request leaves it as it was.
 */
package com.hihonor.magichome.companion;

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
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.service.IAiCompanionService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Registered through the ServiceImpl annotation as the IAiCompanionService implementation; it
 * keeps no instance state, so any instance behaves the same.
 */
@ServiceImpl
public class AiCompanionService implements IAiCompanionService {
    public static final String TAG = "AiCompanionService";

    @Override
    public Single<ResponseEntity<JSONObject>> aiCompanionCtrlApp(@NonNull Map<String, String> queryParam) {
        // subscribeOn runs the REST call on the IO scheduler and observeOn keeps delivery there as
        // well, so a subscriber that touches views must switch threads itself; the query map is
        // forwarded as given.
        return RestAPIManager.getInstance().aiCompanionCtrlApp(queryParam)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());
    }

    @Override
    public Single<ResponseEntity<JSONObject>> aiCompanionGetPlayDetail(@NonNull Map<String, String> queryParam) {
        // Uses the same pass-through pattern as aiCompanionCtrlApp and returns the fastjson
        // JSONObject payload unchanged.
        return RestAPIManager.getInstance().aiCompanionGetPlayDetail(queryParam)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());
    }

    @Override
    public Single<ResponseEntity<JSONObject>> aiCompanionGetSourceAt(@NonNull Map<String, String> queryParam) {
        return RestAPIManager.getInstance().aiCompanionGetSourceAt(queryParam)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());
    }

    @Override
    public Single<ResponseEntity<JsonObject>> batchDeleteMemory(@NonNull String familyId,
        List<String> memoryIds) {
        // memoryIds carries no NonNull annotation and is forwarded as is; unlike the aiCompanion
        // calls, this result wraps a Gson JsonObject rather than a fastjson JSONObject.
        return RestAPIManager.getInstance().deleteMemory(familyId, memoryIds)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(aEntity -> {
                return aEntity;
            });
    }

    @Override
    public Single<ResponseEntity<JSONObject>> createAgentRole(@NonNull RequestCreateRoleEntity entity) {
        return RestAPIManager
                .getInstance()
                .createAiRole(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aEntity -> {
                    // This step runs only after the create request emits, so rolesNeedLoad is
                    // raised for any delivered response, including one whose entity reports a
                    // server error, but stays unchanged when the call fails.
                    CompanionDataManager.getInstance().rolesNeedLoad = true;
                    return aEntity;
                });
    }

    @Override
    public Single<ResponseEntity<JsonObject>> createAgentTimbre(@NonNull String familyID,
                                                                      @NonNull String agentID,
                                                                      @NonNull String timbreID,
                                                                      @NonNull String audioUrl
    ) {
        // The timbre is created through RestAPIManager.updateAgentTimbreName, with familyID,
        // agentID, timbreID and audioUrl passed in that order.
        return RestAPIManager
                .getInstance()
                .updateAgentTimbreName(familyID, agentID, timbreID,audioUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aEntity -> {
                    // A timbre change raises rolesNeedLoad, the same flag the role operations use,
                    // and leaves configsNeedLoad untouched.
                    CompanionDataManager.getInstance().rolesNeedLoad = true;
                    return aEntity;
                });
    }

    @Override
    public Single<ResponseEntity<JSONObject>> deleteAgentRole(@NonNull String familyId, @NonNull String agentId,
                                                           @NonNull String roleId) {
        // familyId is sent under the key deviceId and agentId under agentCode; renaming these keys
        // changes the request that the endpoint receives.
        JSONObject body = new JSONObject();
        body.put("deviceId", familyId);
        body.put("agentCode", agentId);
        body.put("roleId", roleId);
        return RestAPIManager
                .getInstance()
                .getCompanionService().deleteDevAgentRole(body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aEntity -> {
                    CompanionDataManager.getInstance().rolesNeedLoad = true;
                    return aEntity;
                });
    }

    @Override
    public Single<ResponseEntity<JsonObject>> deleteAgentTimbre(@NonNull String familyId,
                                                                      @NonNull String agentId,
                                                                      @NonNull String timbreId) {
        // Unlike deleteAgentRole, the body here is a plain HashMap of strings rather than a
        // fastjson JSONObject, with the same deviceId and agentCode mapping plus timbreId.
        Map<String, String> body = new java.util.HashMap<>();
        body.put("deviceId", familyId);
        body.put("agentCode", agentId);
        body.put("timbreId", timbreId);
        return RestAPIManager
                .getInstance()
                .getCompanionService().deleteDevAgentTimbre(body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aEntity -> {
                    // Deleting a timbre also raises rolesNeedLoad once the response arrives.
                    CompanionDataManager.getInstance().rolesNeedLoad = true;
                    return aEntity;
                });
    }

    @Override
    public Single<ResponseEntity<RespGrowthRecordFullBean>> growthRecord(
        @NonNull RequestGrowthRecordFullEntity requestEntity) {
        // Runs the full growth record query, which is typed as RespGrowthRecordFullBean and
        // returned unchanged.
        return RestAPIManager.getInstance()
            .queryGrowthRecordFull(requestEntity)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(aEntity -> {
                return aEntity;
            });
    }

    @Override
    public Single<ResponseEntity<List<AiMemoryDTO>>> growthRecordPart(@NonNull RequestGrowthRecordPartEntity requestEntity) {
        // Runs the partial growth record query, which yields a list of AiMemoryDTO items.
        return RestAPIManager
                .getInstance()
                .queryGrowthRecordPart(requestEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aEntity -> {
                    return aEntity;
                });
    }

    @Override
    public Single<ResponseEntity<QueryAgentConfigsDto>> queryAgentConfigs(@NonNull String familyId,
                                                                                @NonNull String agentId) {
        // This read-only query has no map step, so neither reload flag is touched.
        return RestAPIManager
                .getInstance()
                .queryAgentConfigs(familyId, agentId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    @Override
    public Single<ResponseEntity<QueryAgentRolesDto>> queryAgentRoles(@NonNull String familyId,
                                                                            @NonNull String agentId) {
        // Like queryAgentConfigs, this fetches without touching either reload flag.
        return RestAPIManager
                .getInstance()
                .queryAgentRoles(familyId, agentId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    @Override
    public Single<ResponseEntity<List<AiRoleTalkDTO>>> queryTalks(@NonNull RequestQueryTalksEntity requestQueryTalksEntity) {
        // Returns the talk list as AiRoleTalkDTO items, unchanged.
        return RestAPIManager
                .getInstance()
                .queryTalks(requestQueryTalksEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aEntity -> {
                    return aEntity;
                });
    }

    @Override
    public Single<ResponseEntity<JsonObject>> setAgentRole(@NonNull String familyId,
                                                               @NonNull String agentId,
                                                               @NonNull String roleId) {
        // Selecting a role goes through RestAPIManager.queryAgentRoleDetail with the three
        // identifiers, and its response is what the caller receives.
        return RestAPIManager
                .getInstance()
                .queryAgentRoleDetail(familyId, agentId, roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aEntity -> {
                    // Selecting a role raises configsNeedLoad and leaves rolesNeedLoad as it was.
                    CompanionDataManager.getInstance().configsNeedLoad = true;
                    return aEntity;
                });
    }

    @Override
    public Single<ResponseEntity<JSONObject>> setDevAgentConfigs(
            @NonNull String familyId, @NonNull String agentId,
            @NonNull List<ConfigValueDTO> configValueDTOs,
            @NonNull List<UserConfigValueDTO> usersConfigValueDTOs) {
        // The shared config values and the per-user values are sent together in one request; both
        // lists are NonNull, so pass empty lists rather than null when there is nothing to send.
        return RestAPIManager
                .getInstance()
                .setAgentConfigs(familyId, agentId, configValueDTOs, usersConfigValueDTOs)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aEntity -> {
                    // Writing configs raises configsNeedLoad after the response arrives.
                    CompanionDataManager.getInstance().configsNeedLoad = true;
                    return aEntity;
                });
    }

    @Override
    public Single<ResponseEntity<JsonObject>> updateAgentRole(@NonNull UpdateAgentRoleEntity updateAgentRoleEntity) {
        return RestAPIManager
                .getInstance()
                .updateAgentRole(updateAgentRoleEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aEntity -> {
                    // Updating a role raises rolesNeedLoad, in the same way as create and delete.
                    CompanionDataManager.getInstance().rolesNeedLoad = true;
                    return aEntity;
                });
    }
}

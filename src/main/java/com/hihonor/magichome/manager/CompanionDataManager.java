/*
 * Keeps one shared cache of companion roles, agent configs and timbres for an account. It is
 * filled by RxJava Singles from IAiCompanionService, whose successful responses are stored here
 * before subscribers see them. All fields are public and the lists are not synchronized; only the
 * two load flags are volatile. A successful store sets the matching needs-load flag to false.
 * clearCache empties the data but does not reset either flag.
 */
package com.hihonor.magichome.manager;

import com.hihonor.magichome.entity.AgentConfigDTO;
import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.entity.QueryAgentRolesDto;
import com.hihonor.magichome.entity.RoleDTO;
import com.hihonor.magichome.entity.TimbreDTO;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public class CompanionDataManager {

    /**
     * The JVM builds INSTANCE once, the first time this nested class is initialized, and class
     * initialization is thread-safe.
     */
    public static class Holder {
        public static final CompanionDataManager INSTANCE = new CompanionDataManager();

        public static CompanionDataManager getInstance() {
            return INSTANCE;
        }
    }

    public static CompanionDataManager getInstance() {
        return Holder.getInstance();
    }

    public String accountId;

    public List<RoleDTO> roles = new ArrayList<>();
    public List<AgentConfigDTO> agentConfigList = new ArrayList<>();
    public List<TimbreDTO> timbres = new ArrayList<>();

    public QueryAgentRolesDto agentRoles;
    public QueryAgentConfigsDto agentConfigs;

    /**
     * Both flags start true and only the store methods below set them to false, after a successful
     * response.
     */
    public volatile boolean rolesNeedLoad = true;
    public volatile boolean configsNeedLoad = true;

    public void clearCache() {
        roles.clear();
        agentConfigList.clear();
        timbres.clear();
        agentRoles = null;
        agentConfigs = null;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Single<ResponseEntity<QueryAgentRolesDto>> fetchAgentRoles(String accountId, String appId) {
        // For a null or unsuccessful response, storeAgentRoles returns null. RxJava 3's map turns
        // that into an error for the subscriber, not a value.
        return IAiCompanionService.get().queryAgentRoles(accountId, appId).map(this::storeAgentRoles);
    }
    public Single<ResponseEntity<QueryAgentConfigsDto>> fetchAgentConfigs(
            String accountId, String appId) {
        return IAiCompanionService.get().queryAgentConfigs(accountId, appId)
                .map(this::storeAgentConfigs);
    }
    /**
     * On success it caches the data and hands the same response on unchanged. The cast assumes the
     * data is a QueryAgentRolesDto.
     */
    public final ResponseEntity  storeAgentRoles(ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null || !responseEntity.isSuccess()) {
            return null;
        }
        QueryAgentRolesDto result = (QueryAgentRolesDto)responseEntity.getData();
        agentRoles = result;

        rolesNeedLoad = false;
        return responseEntity;
    }

    /**
     * Works like storeAgentRoles but fills agentConfigs and clears configsNeedLoad.
     */
    public final ResponseEntity  storeAgentConfigs(ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null || !responseEntity.isSuccess()) {
            return null;
        }
        QueryAgentConfigsDto result = (QueryAgentConfigsDto)responseEntity.getData();
        agentConfigs = result;
        configsNeedLoad = false;
        return responseEntity;
    }
}

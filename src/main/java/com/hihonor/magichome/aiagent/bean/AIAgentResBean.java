/*
 * Holds an agent-list response: the agents on offer and the agent currently bound to the device,
 * each described by AgentInfoDTO. @Keep retains the members when code is shrunk, and
 * SerializedName maps a field to a JSON key, so a renamed field no longer matches its key unless
 * it is annotated. Any field may be null when its key is absent, since no defaults are set.
 */
package com.hihonor.magichome.aiagent.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AIAgentResBean {

    private List<AgentInfoDTO> agents;
    /**
     * Its serviceId is what IOTAIAgentManager passes on as the account id.
     */
    private AgentInfoDTO deviceAgent;

    public List<AgentInfoDTO> getAgents() {
        return agents;
    }

    public AgentInfoDTO getDeviceAgent() {
        return deviceAgent;
    }

    public void setAgents(List<AgentInfoDTO> agents) {
        this.agents = agents;
    }

    public void setDeviceAgent(AgentInfoDTO agentInfoDTO) {
        this.deviceAgent = agentInfoDTO;
    }

    @Keep
    public static class AgentInfoDTO {

        /**
         * Read from the JSON key code; the adapter compares it with the stored selection.
         */
        @SerializedName("code")
        private String serviceId;
        private String name;
        private String icon;
        private String brief;
        private String copyWrite;
        private List<String> exampleQuestion;
        private String timbres;
        private String config;

        public String getBrief() {
            return brief;
        }

        public String getConfig() {
            return config;
        }

        public String getCopyWrite() {
            return copyWrite;
        }

        public List<String> getExampleQuestion() {
            return exampleQuestion;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getTimbres() {
            return timbres;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setCopyWrite(String copyWrite) {
            this.copyWrite = copyWrite;
        }

        public void setExampleQuestion(List<String> exampleQuestion) {
            this.exampleQuestion = exampleQuestion;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setTimbres(String timbres) {
            this.timbres = timbres;
        }
    }
}

package com.hihonor.magichome.aiagent;

/**
 * Has a single method, so callers can supply it as a lambda.
 */
public interface AIAgentCloseListener {

    /**
     * when ai agent close.
     */
    void onClose();
}

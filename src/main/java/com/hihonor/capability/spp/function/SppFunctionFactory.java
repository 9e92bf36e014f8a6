/*
 * Maps each SPP function name to the class that handles it, so a request naming one of these
 * functions reaches that handler.
 */
package com.hihonor.capability.spp.function;

import com.hihonor.capability.kit.FunctionFactory;

/**
 * spp通道接口工厂
 *
 */
public class SppFunctionFactory extends FunctionFactory {

    /**
     * Must equal the module string in SppManagerImpl.createRequestBundle, "audio_spp".
     */
    public static final String MODULE_NAME = "audio_spp";
    @Override
    public void registerFunction() {
        registerFunction(ConnectSppFunction.FUNCTION_NAME, ConnectSppFunction.class);
        registerFunction(DisconnectSppFunction.FUNCTION_NAME, DisconnectSppFunction.class);
        // This one entry serves both client registration methods. The is_only_spp key decides the
        // path inside the function.
        registerFunction(RegisterSppListenerFunction.FUNCTION_NAME, RegisterSppListenerFunction.class);
        registerFunction(UnregisterSppListenerFunction.FUNCTION_NAME, UnregisterSppListenerFunction.class);
        registerFunction(SendDataFunction.FUNCTION_NAME, SendDataFunction.class);
        // "otaState" is the function name the client's setCloseSppWhenProfileClosed sends.
        registerFunction(OtaFunction.FUNCTION_NAME, OtaFunction.class);
    }
}

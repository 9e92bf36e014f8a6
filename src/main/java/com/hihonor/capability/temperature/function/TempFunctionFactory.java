/*
 * Maps each function name to its handling class for the module TempDataManagerImpl addresses with
 * MODULE_NAME. The manager builds requests from the same FUNCTION_NAME constants, so renaming one
 * of them changes both ends together, and every name the manager sends is registered here.
 */
package com.hihonor.capability.temperature.function;

import com.hihonor.capability.kit.FunctionFactory;

public class TempFunctionFactory extends FunctionFactory {
    public static final String MODULE_NAME = "audio_temperature";

    @Override
    public void registerFunction() {
        registerFunction(DatabaseStateFunction.FUNCTION_NAME, DatabaseStateFunction.class);
        registerFunction(QueryCurrentModelFunction.FUNCTION_NAME, QueryCurrentModelFunction.class);
        registerFunction(InsertTempModelFunction.FUNCTION_NAME, InsertTempModelFunction.class);
        registerFunction(DeleteSingleModelFunction.FUNCTION_NAME, DeleteSingleModelFunction.class);
        // A literal instead of a constant, so it must be kept equal by hand to the string in
        // TempDataManagerImpl.updateSyncState.
        registerFunction("updateSyncState", UpdateSyncStateFunction.class);
        registerFunction(QueryHourStatisticFunction.FUNCTION_NAME, QueryHourStatisticFunction.class);
        registerFunction(QueryDayStatisticFunction.FUNCTION_NAME, QueryDayStatisticFunction.class);
        registerFunction(QueryNotSyncDataFunction.FUNCTION_NAME, QueryNotSyncDataFunction.class);
        registerFunction(QueryDataModelsFunction.FUNCTION_NAME, QueryDataModelsFunction.class);
        registerFunction(DeleteMultipleModelFunction.FUNCTION_NAME, DeleteMultipleModelFunction.class);
    }
}

/*
 * Adapts BatteryConfigModule.provideBatteryConfigApi to Dagger's Factory interface. get delegates
 * to the static provideBatteryConfigApi with the stored module, so each get runs the module method
 * again unless the caller wraps this factory in a caching provider.
 */
package com.hihonor.batterycore.services.biz.config.presentation.di.module;

import com.hihonor.batterycore.services.base.core.IBatteryConfigApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BatteryConfigModule_ProvideBatteryConfigApiFactory implements Factory<IBatteryConfigApi> {
    private final BatteryConfigModule module;

    @Override // javax.inject.Provider
    public IBatteryConfigApi get() {
        return provideBatteryConfigApi(this.module);
    }

    public BatteryConfigModule_ProvideBatteryConfigApiFactory(BatteryConfigModule batteryConfigModule) {
        this.module = batteryConfigModule;
    }

    public static BatteryConfigModule_ProvideBatteryConfigApiFactory create(BatteryConfigModule batteryConfigModule) {
        return new BatteryConfigModule_ProvideBatteryConfigApiFactory(batteryConfigModule);
    }

    public static IBatteryConfigApi provideBatteryConfigApi(BatteryConfigModule batteryConfigModule) {
        // A null return from the module method throws here, so null never reaches an injection
        // site.
        return Preconditions.checkNotNullFromProvides(batteryConfigModule.provideBatteryConfigApi());
    }
}

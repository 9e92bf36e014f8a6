/*
 * Builds the graph that supplies an IBatteryConfigApi to BatteryServicesApi objects. The Builder
 * takes an optional BatteryConfigModule and falls back to a new one. Before any injection, the
 * constructor turns the module's factory into a caching provider. inject writes a Lazy over that
 * provider into the target, so the API is created on the first get() and shared by every target of
 * the same component.
 */
package com.hihonor.batterycore.services.biz.config.presentation.di.component;

import com.hihonor.batterycore.services.base.core.BatteryServicesApi;
import com.hihonor.batterycore.services.base.core.BatteryServicesApi_MembersInjector;
import com.hihonor.batterycore.services.base.core.IBatteryConfigApi;
import com.hihonor.batterycore.services.biz.config.presentation.di.module.BatteryConfigModule;
import com.hihonor.batterycore.services.biz.config.presentation.di.module.BatteryConfigModule_ProvideBatteryConfigApiFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerBatteryConfigComponent implements BatteryConfigComponent {
    private final DaggerBatteryConfigComponent batteryConfigComponent;
    private Provider<IBatteryConfigApi> provideBatteryConfigApiProvider;

    private DaggerBatteryConfigComponent(BatteryConfigModule batteryConfigModule) {
        this.batteryConfigComponent = this;
        initialize(batteryConfigModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static BatteryConfigComponent create() {
        return new Builder().build();
    }

    private void initialize(BatteryConfigModule batteryConfigModule) {
        // DoubleCheck.provider keeps the first result of the module factory, which makes the API
        // one instance per component rather than one per request.
        this.provideBatteryConfigApiProvider = DoubleCheck.provider(BatteryConfigModule_ProvideBatteryConfigApiFactory.create(batteryConfigModule));
    }

    private BatteryServicesApi injectBatteryServicesApi(BatteryServicesApi batteryServicesApi) {
        // Wrapping the shared provider in a Lazy keeps injection itself from creating the API.
        BatteryServicesApi_MembersInjector.injectBatteryConfigApi(batteryServicesApi, DoubleCheck.lazy(this.provideBatteryConfigApiProvider));
        return batteryServicesApi;
    }

    @Override // com.hihonor.batterycore.services.biz.config.presentation.di.component.BatteryConfigComponent
    public void inject(BatteryServicesApi batteryServicesApi) {
        injectBatteryServicesApi(batteryServicesApi);
    }

    public static final class Builder {
        private BatteryConfigModule batteryConfigModule;

        private Builder() {
        }

        public Builder batteryConfigModule(BatteryConfigModule batteryConfigModule) {
            this.batteryConfigModule = Preconditions.checkNotNull(batteryConfigModule);
            return this;
        }

        public BatteryConfigComponent build() {
            // The batteryConfigModule setter rejects null, so the field is null here only when the
            // setter was never called, and a default module is then created.
            if (this.batteryConfigModule == null) {
                this.batteryConfigModule = new BatteryConfigModule();
            }
            return new DaggerBatteryConfigComponent(this.batteryConfigModule);
        }
    }
}

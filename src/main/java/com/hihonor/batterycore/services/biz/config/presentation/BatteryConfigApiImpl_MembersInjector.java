/*
 * Fills the batteryConfigUseCase field of a BatteryConfigApiImpl with a Lazy over the use-case
 * provider. Callers obtain the injector through create, and injectMembers writes the field through
 * the static injectBatteryConfigUseCase, which a component may also call directly.
 */
package com.hihonor.batterycore.services.biz.config.presentation;

import com.hihonor.batterycore.services.biz.config.domain.usecase.BatteryConfigUseCase;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BatteryConfigApiImpl_MembersInjector implements MembersInjector<BatteryConfigApiImpl> {
    private final Provider<BatteryConfigUseCase> batteryConfigUseCaseProvider;

    @Override
    // dagger.MembersInjector
    public void injectMembers(BatteryConfigApiImpl instance) {
        // Each call wraps the provider in a new caching Lazy, so the use case is created on the
        // first get() and reused for that instance afterwards.
        injectBatteryConfigUseCase(instance, DoubleCheck.lazy(this.batteryConfigUseCaseProvider));
    }

    public BatteryConfigApiImpl_MembersInjector(Provider<BatteryConfigUseCase> provider) {
        this.batteryConfigUseCaseProvider = provider;
    }

    public static MembersInjector<BatteryConfigApiImpl> create(Provider<BatteryConfigUseCase> provider) {
        return new BatteryConfigApiImpl_MembersInjector(provider);
    }

    @InjectedFieldSignature("com.hihonor.batterycore.services.biz.config.presentation.BatteryConfigApiImpl.batteryConfigUseCase")
    public static void injectBatteryConfigUseCase(BatteryConfigApiImpl instance, Lazy<BatteryConfigUseCase> batteryConfigUseCase) {
        instance.batteryConfigUseCase = batteryConfigUseCase;
    }
}

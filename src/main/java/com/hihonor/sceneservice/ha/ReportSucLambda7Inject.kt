/*
 * Wraps a Koin lookup of the Application as a no-argument function, so the instance is resolved
 * each time it is invoked rather than at construction.
 */
package com.hihonor.sceneservice.ha

import android.app.Application
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ReportSucLambda7Inject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Application> {
    override fun invoke(): Application {
        // A KoinScopeComponent resolves from its own scope; any other component falls back to the
        // root scope, passing the stored qualifier and parameters.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(Application::class, qualifier, parameters)
    }

}

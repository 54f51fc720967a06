/*
 * Builds a Ktor HTTP client on the OkHttp engine. It reuses the OkHttpClient registered in Koin
 * under legacyHttpClientQualifier instead of creating its own.
 */
package com.syrivel.nomad.shared.core.remote

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

val legacyHttpClientQualifier: StringQualifier = named("Legacy OkHttp client")

fun getKtorClient() = HttpClient(OkHttp) {
    engine {
        val injector: KoinComponent = com.syrivel.nomad.shared.core.injector
        val qualifier: Qualifier = legacyHttpClientQualifier
        // Resolves from the injector's own scope when it is a scope component, otherwise from the
        // Koin root scope. Each getKtorClient call builds a new HttpClient around that shared
        // OkHttpClient.
        preconfigured = (if (injector is KoinScopeComponent) injector.scope else injector.getKoin().scopeRegistry.rootScope)
            .get<OkHttpClient>(clazz = OkHttpClient::class, qualifier = qualifier, parameters = null)
    }
}

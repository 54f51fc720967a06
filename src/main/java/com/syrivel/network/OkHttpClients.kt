package com.syrivel.network

import android.content.Context
import com.syrivel.network.interceptor.ChatInterceptor
import com.syrivel.network.interceptor.CommunityInterceptor
import com.syrivel.nomad.shared.core.injector
import com.syrivel.nomad.shared.core.remote.legacyHttpClientQualifier
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * OkHttp client of the community chat (Apollo GraphQL): sends the chat OAuth token.
 */
val chatHttpClientQualifier: StringQualifier = named("Chat OkHttp client")

/**
 * The OkHttp clients of the app. Clients derived from the legacy one share its connection pool
 * and dispatcher.
 */
val okHttpClientsModule = module {
    // Plain client of the edition web services and downloads; also the engine of the nomad Ktor
    // client (getKtorClient).
    single<OkHttpClient>(legacyHttpClientQualifier) { newBaseHttpClient(androidContext()) }

    single<OkHttpClient>(chatHttpClientQualifier) {
        newChatHttpClient(get(legacyHttpClientQualifier))
    }
}

/**
 * A new client with the app's common interceptors.
 */
fun newBaseHttpClient(context: Context): OkHttpClient =
    OkHttpClient.Builder()
        .addDebugInterceptor()
        .addChuckerInterceptor(context)
        .build()

/**
 * Derives from [baseClient] a client whose requests carry the community JWT.
 */
fun newCommunityHttpClient(baseClient: OkHttpClient): OkHttpClient =
    baseClient.newBuilder()
        .addInterceptor(CommunityInterceptor())
        .build()

/**
 * Derives from [baseClient] a client whose requests carry the chat OAuth token.
 */
fun newChatHttpClient(baseClient: OkHttpClient): OkHttpClient =
    baseClient.newBuilder()
        .addInterceptor(ChatInterceptor())
        .build()

/**
 * The shared legacy client, resolved through [component].
 */
fun getLegacyHttpClient(component: KoinComponent): OkHttpClient =
    component.get(legacyHttpClientQualifier)

/**
 * The shared legacy client.
 */
fun getLegacyHttpClient(): OkHttpClient = getLegacyHttpClient(injector)

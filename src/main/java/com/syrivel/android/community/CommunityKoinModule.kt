/*
 * Wires the community feature into Koin: a Retrofit API and an Apollo client, both built from the
 * community configuration's base URLs, feed the remote data sources, which the repositories, use
 * cases and view models then receive by injection. With createdAtStart = false the singletons are
 * built on first request, so the configuration is read then rather than when the module loads. The
 * two qualifiers let other modules ask for these exact instances by name.
 */
package com.syrivel.android.community

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.syrivel.android.community.connections.data.ConnectionsRepository
import com.syrivel.android.community.connections.domain.AcceptConnectionRequestUseCase
import com.syrivel.android.community.connections.domain.CreateConnectionRequestUseCase
import com.syrivel.android.community.connections.domain.DeclineConnectionRequestUseCase
import com.syrivel.android.community.connections.domain.ProcessConnectionActionUseCase
import com.syrivel.android.community.connections.presentation.ProcessConnectionsViewModel
import com.syrivel.android.community.data.CommunityAccountRepository
import com.syrivel.android.community.data.CommunityApi
import com.syrivel.android.community.data.CommunityRemoteDataSource
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.CommunityRetrofitDataSource
import com.syrivel.android.community.data.OfflineFirstCommunityUsersRepository
import com.syrivel.android.community.data.conversations.ConversationsDataSource
import com.syrivel.android.community.data.conversations.ConversationsRemoteDataSource
import com.syrivel.android.community.data.conversations.ConversationsRepository
import com.syrivel.android.community.data.local.CommunityDatabase
import com.syrivel.android.community.domain.ValidateEmailUseCase
import com.syrivel.android.community.profile.ProfileViewModel
import com.syrivel.android.community.users.PagedCommunityUsersWithSearchViewModel
import com.syrivel.common.moshi.MoshiProvider
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.network.newBaseHttpClient
import com.syrivel.network.newCommunityHttpClient
import com.syrivel.network.okHttpClientsModule
import com.syrivel.network.chatHttpClientQualifier
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val aggregatorRetrofitApiQualifier = named("Aggregator Retrofit API")

val chatApolloClientQualifier = named("Chat Apollo client")

val communityModule = module(createdAtStart = false) {

    // Pulls in the OkHttp bindings so that get(chatHttpClientQualifier) below can be resolved.
    includes(okHttpClientsModule)

    // Retrofit rejects a base URL whose path does not end in '/', hence the trailing-slash step.
    // The lenient Moshi converter accepts JSON that strict parsing would refuse. This API builds
    // its own OkHttp client instead of taking one from the graph.
    single<CommunityApi>(aggregatorRetrofitApiQualifier) {
        Retrofit.Builder()
            .baseUrl(
                ConfigurationRepository
                    .getCommunityConfigurationProvider()
                    .currentConfig
                    .baseUrlAggregator
                    .ensureEndsWithTrailingSlash()
            )
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi).asLenient()).client(
                newCommunityHttpClient(newBaseHttpClient(androidContext()))
            )
            .build()
            .create(CommunityApi::class.java)
    }

    // Reuses the chat OkHttp client from okHttpClientsModule, so chat GraphQL calls share that
    // client's setup.
    single<ApolloClient>(chatApolloClientQualifier) {
        ApolloClient.Builder()
            .okHttpClient(get(chatHttpClientQualifier))
            .serverUrl(
                ConfigurationRepository
                    .getCommunityConfigurationProvider()
                    .currentConfig
                    .baseUrlChat
                    .ensureEndsWithTrailingSlash()
            )
            .build()
    }

    single<CommunityDatabase> { CommunityDatabase.buildDatabase(androidApplication()) }

    // Both remote sources use the same "remote" qualifier. Koin keys a definition by type plus
    // qualifier, and the cast fixes the bound type, so the two entries do not clash.
    single(named("remote")) { CommunityRetrofitDataSource(get(aggregatorRetrofitApiQualifier)) as CommunityRemoteDataSource }
    single(named("remote")) { ConversationsRemoteDataSource(get(aggregatorRetrofitApiQualifier), get(chatApolloClientQualifier)) as ConversationsDataSource }

    single {
        // Pairs the remote source with the local user DAO from the shared database singleton.
        OfflineFirstCommunityUsersRepository(
            get<CommunityRemoteDataSource>(named("remote")),
            get<CommunityDatabase>().userDao(),
        )
    }

    // The requested type is inferred from each constructor parameter, which picks either the users
    // or the conversations remote source.
    single { CommunityRepository(get(named("remote"))) }
    single { ConversationsRepository(get(named("remote"))) }
    single { CommunityAccountRepository(get(named("remote"))) }

    // The three arguments are resolved by type from the definitions above.
    single { ConnectionsRepository(get(), get(), get()) }

    single { ValidateEmailUseCase(get(), get()) }

    single { CreateConnectionRequestUseCase(get()) }
    single { AcceptConnectionRequestUseCase(get()) }
    single { DeclineConnectionRequestUseCase(get()) }
    single { ProcessConnectionActionUseCase() }
    single { DefaultOpenConversationUseCaseImpl() }

    // Each view-model owner gets its own instance instead of a shared singleton.
    viewModel { ProcessConnectionsViewModel() }
    viewModel { PagedCommunityUsersWithSearchViewModel() }
    // The first argument must be supplied by the caller as an injection parameter. The second
    // comes from the graph.
    viewModel { params -> ProfileViewModel(
        params.get(),
        get()
    ) }
}

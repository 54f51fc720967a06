/*
 * Wires the messaging feature into Koin by loading the community definitions, adding one binding
 * to the community module, and registering a second Apollo client for websocket subscriptions.
 * Data sources depend on Apollo clients, repositories and use cases are built from those data
 * sources, and view models are built from repositories and use cases. Definitions declared with
 * `single` are created lazily on first lookup and then reused, while each view model is built per
 * request. Some view models need runtime values that the caller must pass as parameters.
 */
package com.syrivel.android.messaging

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.SubscriptionWsProtocol
import com.syrivel.android.community.chatApolloClientQualifier
import com.syrivel.android.community.communityModule
import com.syrivel.android.community.OpenConversationUseCaseInterface
import com.syrivel.android.community.connections.data.ConnectionsRepository
import com.syrivel.android.community.connections.domain.ProcessConnectionActionUseCase
import com.syrivel.android.community.data.conversations.ConversationsRepository
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.OfflineFirstCommunityUsersRepository
import com.syrivel.android.community.message.data.MessagingRemoteDataSource
import com.syrivel.android.community.message.data.MessagingRepository
import com.syrivel.android.community.users.PagedCommunityUsersWithSearchViewModel
import com.syrivel.android.messaging.common.domain.ConversationScreenRepository
import com.syrivel.android.messaging.common.domain.LeaveConversationUseCase
import com.syrivel.android.messaging.common.domain.ProcessMessageEventUseCase
import com.syrivel.android.messaging.common.domain.SetConversationAsReadUseCase
import com.syrivel.android.messaging.common.domain.UpdateConversationFromUserEventUseCase
import com.syrivel.android.messaging.conversation.ConversationViewModel
import com.syrivel.android.messaging.conversation.domain.FilterConversationEventsUseCase
import com.syrivel.android.messaging.conversation.domain.GetConversationHistoryUseCase
import com.syrivel.android.messaging.conversation.domain.SubscribeToConversationEventsUseCase
import com.syrivel.android.messaging.home.inbox.InboxViewModel
import com.syrivel.android.messaging.peopleselector.activity.AddMembersViewModel
import com.syrivel.android.messaging.subscriptions.data.ApolloSubscriptionsDataSource
import com.syrivel.android.messaging.subscriptions.data.ApolloSubscriptionsRepository
import com.syrivel.android.messaging.subscriptions.domain.ApolloEventsSubscriptionUseCase
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.network.chatHttpClientQualifier
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Callers must look up the subscriptions client with this exact qualifier, because the chat client
 * under chatApolloClientQualifier is also an ApolloClient and type alone cannot tell the two
 * apart.
 */
val subscriptionsApolloClientQualifier = named("Subscriptions Apollo client")

val messagingModule = module {

    // Loading messagingModule also loads every communityModule definition, so CommunityRepository,
    // ConversationsRepository and the other community types below resolve from there.
    includes(communityModule)

    // This adds the definition to the shared communityModule object itself, not to
    // messagingModule, so it applies wherever communityModule is loaded.
    communityModule.apply {
        single<OpenConversationUseCaseInterface> {
            // ConversationScreenRepository is used without a constructor call, so the same
            // instance is returned on each lookup.
            ConversationScreenRepository
        }
    }

    // The configuration is read when the client is first requested, not when the module is
    // declared. The base URL gets a trailing slash, while the websocket URL is used as is. The
    // payload lambda runs when the websocket connection is initialised, so the token is read at
    // that point.
    single(subscriptionsApolloClientQualifier) {
        ApolloClient.Builder()
            .serverUrl(ConfigurationRepository.getCommunityConfigurationProvider().currentConfig.baseUrlChat.ensureEndsWithTrailingSlash())
            .webSocketServerUrl(ConfigurationRepository.getCommunityConfigurationProvider().currentConfig.baseUrlWssChat)
            .wsProtocol(
                SubscriptionWsProtocol.Factory(
                    connectionPayload = {
                        mapOf(
                            "Authorization" to "Bearer " + OAuthPreferences.chatOAuthToken
                        )
                    })
            )
            .okHttpClient(get(chatHttpClientQualifier))
            .build()
    }
    single { ApolloSubscriptionsDataSource() }
    single {
        // This data source gets the chat client, not the subscriptions client declared above.
        MessagingRemoteDataSource(get(chatApolloClientQualifier))
    }
    // Each singleOf fills the constructor arguments by type from this container, so every
    // parameter type must have exactly one unqualified definition.
    singleOf(::MessagingRepository)
    singleOf(::ConnectionsRepository)
    singleOf(::ApolloSubscriptionsRepository)
    singleOf(::ApolloEventsSubscriptionUseCase)
    singleOf(::FilterConversationEventsUseCase)
    singleOf(::SubscribeToConversationEventsUseCase)
    singleOf(::UpdateConversationFromUserEventUseCase)
    singleOf(::GetConversationHistoryUseCase)
    singleOf(::ProcessMessageEventUseCase)
    singleOf(::LeaveConversationUseCase)
    singleOf(::SetConversationAsReadUseCase)
    single {
        ProcessConnectionActionUseCase()
    }

    // The caller must pass a NetworkCommunityUser as a parameter, and the lookup fails without it.
    // All other arguments come from the container.
    viewModel { params ->
        InboxViewModel(
            params.get<NetworkCommunityUser>(),
            get<CommunityRepository>(),
            get<OfflineFirstCommunityUsersRepository>(),
            get<ConversationsRepository>(),
            get<ApolloEventsSubscriptionUseCase>(),
        )
    }
    // No runtime parameters here, since viewModelOf resolves every constructor argument from the
    // container.
    viewModelOf(::PagedCommunityUsersWithSearchViewModel)
    // The caller must pass a user and a Boolean. The MessageGroup is optional, and the view model
    // receives null when it is omitted.
    viewModel { params ->
        ConversationViewModel(
            params.get<NetworkCommunityUser>(),
            params.get<Boolean>(),
            params.getOrNull<MessageGroup>(),
            get<CommunityRepository>(),
            get<ConversationsRepository>(),
            get<MessagingRepository>(),
            get<ConnectionsRepository>(),
            get<ApolloSubscriptionsRepository>(),
        )
    }

    // All three values are required here, namely the group, a no-argument callback and a Boolean,
    // and a missing one makes the lookup throw.
    viewModel { params ->
        AddMembersViewModel(
            get<CommunityRepository>(),
            get<ConversationsRepository>(),
            params.get<MessageGroup>(),
            params.get<() -> Unit>(),
            params.get<Boolean>(),
        )
    }
}

/*
 * Runs connection actions on community users through an injected use case, lending it shared
 * per-user state: a mutex map, a synchronized uid list and an unbounded update channel. A
 * collector started in init drains that channel, so each processed user's uid is added to the list
 * and its mutex removed. Success shows a toast, and failure raises a temporary error that clears
 * itself after three seconds.
 */
package com.syrivel.android.community.connections.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.syrivel.android.community.R
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.connections.data.model.ConnectionAction
import com.syrivel.android.community.connections.domain.ProcessConnectionActionUseCase
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.tools.CommunityBaseViewModel
import com.syrivel.common.presentation.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class ProcessConnectionsViewModel : CommunityBaseViewModel(), KoinComponent {
  private val processConnectionRequest: ProcessConnectionActionUseCase by inject()
  private var tempErrorJob: Job? = null

  private val connectionProcessMutexMap: MutableMap<String, Mutex> = ConcurrentHashMap()
  private val connectionRequestsLock: MutableList<String> =
    Collections.synchronizedList(mutableListOf<String>())
  /**
   * Unlimited capacity means sends from the use case never have to wait for the collector.
   */
  private val connectionUpdatesChannel =
    Channel<CommunityUserWithConnection>(Channel.UNLIMITED)

  /**
   * Resolved from the injected Context on first use, then reused for every later success toast.
   */
  private val connectionRequestSentMessage by lazy {
    get<Context>().resources.getString(R.string.community_connection_request_invitation_sent)
  }

  init {
    viewModelScope.launch(exceptionHandler) {
      // Each processed update locks the user and drops its mutex
      connectionUpdatesChannel
        .receiveAsFlow()
        .collect { connection ->
          connectionRequestsLock.add(connection.user.uid)
          connectionProcessMutexMap.remove(connection.user.uid)
        }
    }
  }

  /**
   * Compose state holding the shown error's string resource id, or null when there is none.
   */
  private var tempError: Int? by mutableStateOf(null)

  override fun onCleared() {
    // Closing the channel completes receiveAsFlow, which ends the collector started in init.
    connectionUpdatesChannel.close()
    super.onCleared()
  }

  fun processConnectionAction(
    action: ConnectionAction,
    user: NetworkCommunityUser,
    conversationUid: String = ""
  ) {
    launchAndHandle {
      processConnectionRequest(
        action,
        user,
        conversationUid,
        connectionProcessMutexMap,
        connectionUpdatesChannel,
        connectionRequestsLock,
        "Community",
        {
          get<Context>().showToast(connectionRequestSentMessage, Toast.LENGTH_SHORT)
        },
        { setError(R.string.error_request) }
      )
    }
  }

  private fun setError(error: Int) {
    // A still-running timer is cancelled and its error cleared, so a new error always gets the
    // full duration instead of being wiped early.
    if (tempErrorJob?.isActive == true) {
      tempErrorJob?.cancel()
      tempError = null
    }

    // The Main dispatcher keeps the Compose state writes on the UI thread.
    tempErrorJob = viewModelScope.launch(Dispatchers.Main) {
      tempError = error
      delay(ERROR_DURATION)
      tempError = null
    }
  }

  companion object {
    /**
     * Milliseconds an error stays set.
     */
    private const val ERROR_DURATION = 3000L
  }
}

/*
 * Service exception for conversation failures, with a required non-null message.
 */
package com.syrivel.android.messaging.common.data

import com.syrivel.network.ServiceException

open class ConversationException(override val message: String) : ServiceException(message)

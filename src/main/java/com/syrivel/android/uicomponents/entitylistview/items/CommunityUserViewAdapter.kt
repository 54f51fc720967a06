/*
 * Shows community users as list rows and runs the connection workflow from each row's action
 * button. The view holder fills a row from a CommunityUser and picks the button icon from the
 * row's connection link state. Button clicks branch on that state: open a conversation, show an
 * accept/ignore dialog, or ask to send a new request. Repository calls run on Dispatchers.IO and
 * switch to Dispatchers.Main for results. A success replaces the row through updateUser, matched
 * by uid, and a failure shows a shared error toast.
 */
package com.syrivel.android.uicomponents.entitylistview.items

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.syrivel.android.R
import com.syrivel.android.community.data.network.CommunityUserConnection
import com.syrivel.android.community.data.network.LinkState
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.profile.ProfileActivity
import com.syrivel.android.messaging.common.domain.ConversationScreenRepository
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory
import com.syrivel.common.analytics.AnalyticsUtils
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.infrastructure.plist.XMLNode
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import com.syrivel.android.community.connections.data.ConnectionsRepository
import com.syrivel.android.community.data.conversations.ConversationsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Every entry in dataRows is treated as a CommunityUser, both in updateUser and in binding.
 */
class CommunityUserViewAdapter(
    context: Context,
    node: XMLNode,
) : AbstractRecyclerViewAdapter(context, node, null), KoinComponent {

    /**
     * Each drawable is resolved once, on first use, and then shared by every view holder this
     * adapter creates.
     */
    private val messageDrawable: Drawable? by lazy { ResourcesCompat.getDrawable(context.resources, R.drawable.ic_message, null) }
    private val userCheckDrawable: Drawable? by lazy { ResourcesCompat.getDrawable(context.resources, R.drawable.ic_user_check, null) }
    private val userPendingDrawable: Drawable? by lazy { ResourcesCompat.getDrawable(context.resources, R.drawable.ic_user_pending, null) }
    private val userPlusDrawable: Drawable? by lazy { ResourcesCompat.getDrawable(context.resources, R.drawable.ic_user_add_connection, null) }
    private val userFeaturedFrameDrawable: Drawable? by lazy { ResourcesCompat.getDrawable(context.resources, R.drawable.participant_logo_frame_shape, null) }
    private val userOnlineStatusDrawable: Drawable? by lazy { ResourcesCompat.getDrawable(context.resources, R.drawable.participant_online_status, null) }

    /**
     * Koin resolves these repositories lazily, on first access, so building the adapter makes no
     * repository lookup.
     */
    private val connectionsRepository: ConnectionsRepository by inject()
    private val conversationsRepository: ConversationsRepository by inject()

    init {
        // One screen-view event is sent each time an adapter is constructed, not each time a row
        // is bound.
        AnalyticsUtils.send("ScreenView", "Community", "Nomad")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        // Each holder wraps a fresh copy of the layout returned by getLayoutId.
        val view = inflateItemLayout(layoutId)
        return ViewHolder(view)
    }

    override fun getLayoutId() = R.layout.list_item_community_user

    /**
     * Only the positive button of this dialog reaches the network; cancelling or the negative
     * button just closes it.
     */
    private fun sendRequest(user: CommunityUser) {
        val alertDialogBuilder = DialogBuilderFactory.createAlertDialog(context) {
            setMessage(context.getString(R.string.community_connection_request_invitation_confirmation, user.name))
            setPositiveButton(context.getText(R.string.community_connection_request_invitation_add_button)) { dialogInterface, i ->
                AnalyticsUtils.send("Button", "Community", "RequestConnection", "Nomad")

                // The request runs on IO and then switches to Main, because updateUser and the
                // toasts touch views and the adapter.
                CoroutineScope(Dispatchers.IO).launch {
                    val communityConnection: CommunityUserConnection? =
                        connectionsRepository.createConnectionRequest(user.uid)

                    launch(Dispatchers.Main) {
                        if (communityConnection != null) {
                            // A null connection from the repository counts as a failed request; a
                            // non-null one becomes the row's new connection, so the row rebinds
                            // with the new state's icon.
                            val newUser = user.copy(_ourConnection = communityConnection)
                            // The name is set again on the copy, so the replacement row keeps the
                            // name the user just saw.
                            newUser.name = user.name

                            updateUser(newUser)

                            context.showToast(
                                context.getString(R.string.community_connection_request_invitation_sent),
                                Toast.LENGTH_LONG
                            )
                        } else {
                            showErrorToast()
                        }
                    }
                }

                // The dialog closes right away; the result arrives later through updateUser or the
                // error toast.
                dialogInterface.dismiss()
            }
            setNegativeButton(context.getText(R.string.community_connection_request_invitation_cancel_button)) { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            setCancelable(true)
        }
        alertDialogBuilder.show()
    }

    internal fun updateUser(updatedUser: CommunityUser) {
        // The row is found by uid, not by position, so it works even if the list moved. For
        // example, with rows [a, b, c], updating b gives index 1 and only row 1 rebinds; a uid
        // that is no longer listed gives -1 and nothing changes.
        val index = dataRows.indexOfFirst { (it as CommunityUser).uid == updatedUser.uid }
        if (index >= 0) {
            dataRows[index] = updatedUser
            notifyItemChanged(index)
        }
    }

    /**
     * Accepting needs the direct conversation with the target user first; it is looked up with a
     * NetworkCommunityUser built from the uid and two empty strings. Its uid is then sent together
     * with the connection uid. Success means the returned link state is ACCEPTED.
     */
    internal fun acceptRequest(targetUser: CommunityUser) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null lookup result, or a null _ourConnection below, throws a
                // NullPointerException, which the catch turns into a logged error and a toast.
                val group = conversationsRepository.lookupForConversation(arrayOf(NetworkCommunityUser(targetUser.uid, "", "")))!!

                val acceptedConnection = connectionsRepository.acceptConnectionAndConversation(targetUser._ourConnection!!.uid, group.uid)

                launch(Dispatchers.Main) {
                    if (acceptedConnection?.linkState == LinkState.ACCEPTED) {
                        val newUser = targetUser.copy(_ourConnection = acceptedConnection)
                        newUser.name = targetUser.name

                        updateUser(newUser)
                    } else {
                        showErrorToast()
                    }
                }
            } catch (e: NullPointerException) {
                // Only NullPointerException is caught here; it is logged and reported on Main,
                // like a failed repository result.
                launch(Dispatchers.Main) {
                    Timber.e(e)
                    showErrorToast()
                }
            }
        }
    }

    /**
     * Follows acceptRequest, but declines the connection and conversation; success means the
     * returned connection is marked deleted.
     */
    internal fun ignoreRequest(targetUser: CommunityUser) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val group = conversationsRepository.lookupForConversation(arrayOf(NetworkCommunityUser(targetUser.uid, "", "")))!!
                val ignoredConnection = connectionsRepository.declineConnectionAndConversation(targetUser._ourConnection!!.uid, group.uid)

                launch(Dispatchers.Main) {
                    if (ignoredConnection?.deleted == true) {
                        // The deleted connection is stored on the row, so setupMetaIcon picks the
                        // icon for whatever link state it now holds.
                        val newUser = targetUser.copy(_ourConnection = ignoredConnection)
                        newUser.name = targetUser.name

                        updateUser(newUser)
                    } else {
                        showErrorToast()
                    }
                }
            } catch (e: NullPointerException) {
                launch(Dispatchers.Main) {
                    Timber.e(e)
                    showErrorToast()
                }
            }
        }
    }

    /**
     * The message text is the same for every failure path in this adapter.
     */
    internal fun showErrorToast() {
        context.showToast(context.resources.getString(R.string.community_connection_request_error), Toast.LENGTH_LONG)
    }

    override fun onBindViewHolder(holder: AbstractViewHolder, position: Int) {
        // The base class binds first; populate then fills the fields specific to CommunityUser.
        super.onBindViewHolder(holder, position)
        holder.populate(dataRows[position])
    }

    override fun getEntityClass() = CommunityUser::class.java

    inner class ViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        /**
         * These lookups are cached per holder, so a recycled holder reuses the same views for each
         * row it shows.
         */
        private val layout: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.layout) }
        private val button: ImageView by lazy { itemView.findViewById<ImageView>(R.id.button) }

        override fun populate(entity: AbstractEntity) {
            (entity as? CommunityUser)?.let { item ->
                itemView.findViewById<TextView>(R.id.db_name).text = item.name
                // With jobTitle "Engineer" and employerName "Acme" the line reads "Engineer •
                // Acme"; a null employerName leaves just the job title.
                itemView.findViewById<TextView>(R.id.jobTitleAndCompany).text = item.employerName?.let { employerName ->
                    "${item.jobTitle} • $employerName"
                } ?: item.jobTitle

                // Glide shows the placeholder while loading and the error drawable if the picture
                // path fails to load.
                Glide.with(itemView.context)
                    .load(item.pictureFilePath)
                    .placeholder(R.drawable.action_bar_item)
                    .error(R.drawable.help_black_m)
                    .into(
                        itemView.findViewById<AppCompatImageView>(R.id.icon)
                    )

                setupMetaIcon(item)

                // The frame is cleared for non-recommended rows, because a recycled holder may
                // still carry it from an earlier row.
                itemView.findViewById<FrameLayout>(R.id.iconCardview).foreground = if (item._isRecommendedForMe) userFeaturedFrameDrawable else null
                itemView.findViewById<View>(R.id.onlineStatus).background = userOnlineStatusDrawable

                itemView.findViewById<View>(R.id.layout).setOnClickListener { view ->
                    view.context.showToast("Not yet available.", Toast.LENGTH_SHORT)
                }

                // A tap on the row opens the profile screen for this row's uid, started from the
                // adapter's context.
                layout.setOnClickListener {
                    val intent = ProfileActivity.getProfileIntent(this@CommunityUserViewAdapter.context, item.uid)
                    this@CommunityUserViewAdapter.context.startActivity(intent)
                }

                // The item captured here is the row as bound; a later updateUser rebinds the row
                // and sets a new listener.
                button.setOnClickListener {
                    processOnMetaIconClick(item)
                }
            }
        }

        private fun processOnMetaIconClick(item: CommunityUser) {
            // A null connection, or any state other than the three named ones, falls through to
            // sending a new request.
            when (item._ourConnection?.linkState) {
                LinkState.ACCEPTED -> {
                    AnalyticsUtils.send("Button", "Community", "OpenConversation", "Nomad")
                    ConversationScreenRepository.openConversation(this@CommunityUserViewAdapter.context, item.uid, item._ourDirectMessageGroup)
                }
                LinkState.PENDING, LinkState.INVITED -> {
                    // Only when the connection's connectedUser is the signed-in account does a
                    // click do anything, and then it opens the accept/ignore dialog; otherwise the
                    // click has no effect. connectedUser is expected to be non-null in these
                    // states.
                    if (item._ourConnection!!.connectedUser!!.uid == OAuthPreferences.CommunityToken.uid) {
                        showConnectionConfirmation(item)
                    }
                }
                else -> {
                    sendRequest(item)
                }
            }
        }

        /**
         * The positive button accepts and the negative button ignores; cancelling the dialog
         * leaves the connection as it is.
         */
        private fun showConnectionConfirmation(user: CommunityUser) {
            val alertDialogBuilder = DialogBuilderFactory.createAlertDialog(context) {
                setTitle(context.getString(R.string.community_connection_request_pending_title))
                setMessage(context.getString(R.string.community_connection_request_pending_confirmation_message))
                setPositiveButton(context.getText(R.string.community_connection_request_pending_accept_button)) { dialogInterface, i ->
                    AnalyticsUtils.send("Button", "Community", "AcceptConnection", "Nomad")
                    this@CommunityUserViewAdapter.acceptRequest(user)
                    dialogInterface.dismiss()
                }
                setNegativeButton(context.getText(R.string.community_connection_request_pending_ignore_button)) { dialogInterface, i ->
                    AnalyticsUtils.send("Button", "Community", "IgnoreConnection", "Nomad")
                    this@CommunityUserViewAdapter.ignoreRequest(user)
                    dialogInterface.dismiss()
                }
                setCancelable(true)
            }
            alertDialogBuilder.show()
        }

        private fun setupMetaIcon(item: CommunityUser) {
            // Icons map to actions: message for ACCEPTED, check or pending for PENDING/INVITED,
            // and add-connection for anything else.
            val icon = when (item._ourConnection?.linkState) {
                LinkState.ACCEPTED -> {
                    messageDrawable
                }
                LinkState.PENDING, LinkState.INVITED -> {
                    // The check icon is chosen by comparing the connection's connectedUser with the
                    // signed-in community account, as the click handler does.
                    if (item._ourConnection!!.connectedUser?.uid == OAuthPreferences.CommunityToken.uid) {
                        userCheckDrawable
                    } else {
                        userPendingDrawable
                    }
                }
                else -> userPlusDrawable
            }

            button.setImageDrawable(icon)
            // The button is off only for a PENDING or INVITED connection whose connectedUser is
            // not the signed-in account. For example, PENDING with the signed-in uid stays enabled
            // with the check icon, PENDING with another uid is disabled with the pending icon, and
            // ACCEPTED or no connection stays enabled.
            button.isEnabled =
                !(item._ourConnection?.linkState == LinkState.PENDING || item._ourConnection?.linkState == LinkState.INVITED) ||
                        item._ourConnection?.connectedUser?.uid == OAuthPreferences.CommunityToken.uid
        }
    }
}

/*
 * Shows a login strip with the user name or a guest label, an avatar and a sign in or sign out
 * button, all tinted with the edition's login text colour over the XML node's background colour.
 * The constructor inflates the layout and calls refreshState, which picks the texts, the avatar
 * and the click handlers from UserLocalDataSource.isUserLogged(). After register() the view
 * listens on BaseEventBus, and login, logout and sync events each run refreshState again. The
 * signed-in avatar is fetched in a coroutine kept in avatarJob, which is cancelled on detach and
 * relaunched on attach if it had been cancelled.
 */
package com.syrivel.infrastructure.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.syrivel.android.R
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.atouch.domain.login.LoginDSL
import com.syrivel.atouch.domain.login.LoginListener
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalDestroyEvent
import com.syrivel.atouch.infrastructure.android.application.event.OnLoginEvent
import com.syrivel.atouch.infrastructure.android.application.event.OnLogoutEvent
import com.syrivel.atouch.infrastructure.android.application.event.OnUserDataSyncFinishedEvent
import com.syrivel.common.edition.EditionValues
import com.syrivel.domain.appdriver.IViewBehavior
import com.syrivel.domain.view.IView
import com.syrivel.domain.view.IViewGroup
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.android.view.utils.LogoutUtils
import com.syrivel.infrastructure.plist.XMLNode
import com.syrivel.presentation.utils.ColorParser
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import com.squareup.otto.Subscribe
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Partie login de la premiere ligne contenant les informations d'identification du user et
 * le boutton de login/logout
 */
@SuppressLint("ViewConstructor")
class LoginBarView : FrameLayout, IView<View>, KoinComponent {
    /**
     * Set by register and compared by identity in onLocalDestroyEvent.
     */
    private var viewGroup: ViewGroup? = null

    /**
     * These lazies first resolve in the constructor, after inflation, so each caches the inflated
     * child.
     */
    private val layout by lazy { findViewById<ViewGroup>(R.id.login_layout) }
    private val userName by lazy { findViewById<AppCompatTextView>(R.id.user) }
    private val avatar by lazy { findViewById<AppCompatImageView>(R.id.avatar) }
    private val button by lazy { findViewById<AppCompatTextView>(R.id.login_btn) }
    private val communityRepository by inject<CommunityRepository>()
    /**
     * The running avatar fetch. It is cancelled before a new fetch starts, on detach, and when
     * switching to the signed-out avatar.
     */
    private var avatarJob: Job? = null
    /**
     * The inflated background and padding of the avatar, saved so that displaySignedOutLogo can
     * restore them after loadUserAvatar has set the round background and fixed padding.
     */
    private var avatarBackground: Drawable? = null
    private val avatarPadding = Rect()

    //Couleur du texte de la barre de login
    private val loginColor = EditionPackageResources.instance.loginTextColor

    constructor(context: Context, node: XMLNode) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.tile_login, this)

        // The strip colour comes from the node's "backgroundColor" attribute, while the text, icon
        // and button use loginColor.
        layout.setBackgroundColor(ColorParser.parseColor(node.getAttribute("backgroundColor")))

        userName.setTextColor(loginColor)
        button.setTextColor(loginColor)
        avatar.setColorFilter(loginColor)
        button.backgroundTintList = ColorStateList.valueOf(loginColor)
        // Captured before refreshState runs, so the originals are kept even if the signed-in path
        // later replaces them.
        avatarBackground = avatar.background
        avatarPadding.set(avatar.paddingLeft, avatar.paddingTop, avatar.paddingRight, avatar.paddingBottom)

        // refreshState() chooses the click behaviour from the current login state, along with
        // text and avatar.
        refreshState()
    }

    override fun addTo(parentView: IViewGroup<View>?) {
        parentView?.add(this)
    }

    override fun apply(strategy: IViewBehavior<View>?, node: XMLNode) {
        strategy?.apply(this, node)
    }

    /**
     * The event bus subscription starts here, not in the constructor, so events only refresh the
     * view after this call.
     */
    override fun register(viewGroup: ViewGroup?) {
        this.viewGroup = viewGroup
        BaseEventBus.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BaseEventBus.unregister(this)
        avatarJob?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a job that was cancelled, for example by detach, is relaunched. A job that
        // completed, or one that was never launched, is left alone.
        if (avatarJob?.isCancelled == true && UserLocalDataSource.isUserLogged()) {
            loadUserAvatar()
        }
    }

    /**
     * The button and the click targets on both the name and the avatar are rebuilt on every call,
     * so a login state change replaces all three handlers.
     */
    private fun refreshState() {
        if (!UserLocalDataSource.isUserLogged()) {
            displaySignedOutLogo()
            displaySignInButton()
        } else {
            displaySignedInLogo()
            displaySignOutButton()
        }
        configUserProfilePageNavigation(userName)
        configUserProfilePageNavigation(avatar)
    }

    private fun displaySignedOutLogo() {
        // Cancelling first keeps a late avatar result from drawing over the guest icon.
        avatarJob?.cancel()
        avatar.setColorFilter(loginColor)
        avatar.setPadding(avatarPadding.left, avatarPadding.top, avatarPadding.right, avatarPadding.bottom)
        avatar.background = avatarBackground
        // The icon path is the images folder, then the resolution folder, then the icon name.
        Glide.with(context)
            .load(
                PathHelper.getFilePath(
                    PathHelper.appendPath(
                        context.getString(R.string.images_folder_name),
                        PathHelper.appendPath(
                            LocalizableResourceUtils.getResolutionPathWithTrailingSlash(),
                            context.getString(R.string.icone_profile_45x45_on)
                        )
                    )
                )
            )
            .into(avatar)
    }

    /**
     * The placeholder icon shows at once, and loadUserAvatar replaces it if user data with a
     * picture arrives.
     */
    private fun displaySignedInLogo() {
        Glide.with(context)
            .load(
                PathHelper.getFilePath(
                    PathHelper.appendPath(
                        context.getString(R.string.images_folder_name),
                        File(
                            LocalizableResourceUtils.getResolutionPathWithTrailingSlash()
                        )
                            .resolve(
                                File(context.getString(R.string.icone_profile_45x45_off))
                            ).path
                    )
                )
            )
            .into(avatar)

        loadUserAvatar()
    }

    private fun loadUserAvatar() {
        // Uncaught exceptions from the launched coroutine reach this handler, which only prints
        // them. The placeholder avatar then stays in place.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            println("CoroutineExceptionHandler got $exception")
        }

        avatarJob?.cancel()
        // A fresh scope is created on every call and is tied to no lifecycle, so only cancelling
        // avatarJob stops it. The Main dispatcher keeps the view calls on the UI thread.
        avatarJob = CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            val loggedId = OAuthPreferences.CommunityToken.uid
            // A null user or a missing picture leaves the avatar unchanged.
            communityRepository.getUserData(loggedId)?.let { userData ->
                userData.pictureFileResource?.let { fileResource ->
                    val avatarDensity = DefaultProfilePictureResolution
                    // The same value 128 selects the file path, the decoded size passed to
                    // override and the cache signature, so cached images are keyed per resource
                    // and size.
                    val display = fileResource.getAbsolutePath(avatarDensity)
                    avatar.setColorFilter(null)
                    // setPadding takes pixels, so this is 4 px on each side.
                    avatar.setPadding(Padding, Padding, Padding, Padding)
                    avatar.background = ContextCompat.getDrawable(context, R.drawable.login_avatar_background)

                    Glide.with(context)
                        .load(display)
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .override(avatarDensity)
                                .signature(fileResource.getCacheKey(avatarDensity))
                                .circleCrop()
                        )
                        .into(avatar)
                }
            }
        }
    }

    /**
     * isProfilePageActivated runs a database query, and refreshState calls this method twice, once
     * for the name and once for the avatar.
     */
    private fun configUserProfilePageNavigation(view: View) {
        //Si l'utilisateur n'est pas connecté alors on redirige pour la connexion
        //Si l'utilisateur est deja connecté alors on permet la redirection directe vers
        //la page de profile sur demande
        if (!UserLocalDataSource.isUserLogged()) {
            view.setOnClickListener {
                LoginDSL.login(context, LoginListener.emptyListener)
            }
        } else if (isProfilePageActivated) {
            view.setOnClickListener {
                context.sendBroadcast(
                    NavigationIntentFactory.newSmartActionIntent(context.getString(R.string.profile_page))
                )
            }
        } else {
            // When signed in without a profile page, the listener is cleared so that an older
            // login handler no longer fires.
            view.setOnClickListener(null)
        }
    }

    private fun displaySignOutButton() {
        userName.text = UserLocalDataSource.getLoggedUserName()
        button.text = LocalizableResourceUtils.getLocalizedString("sign_out")
        button.setOnClickListener {
            // The strip is not redrawn here. It changes when an OnLogoutEvent reaches
            // onLogoutEvent.
            LogoutUtils(null).beginLogout()
        }
    }

    private fun displaySignInButton() {
        userName.text = LocalizableResourceUtils.getLocalizedString("guest")
        button.text = LocalizableResourceUtils.getLocalizedString("sign_in")
        button.setOnClickListener {
            LoginDSL.login(button.context, LoginListener.emptyListener)
        }
    }

    /**
     * Returns true only when a current edition exists, the sql_req_check_connect query yields a
     * cursor, and its first row has "enabled" equal to 1. A null edition, null cursor, empty
     * result, any other value or any exception gives false.
     */
    val isProfilePageActivated: Boolean
        get() {
            val edition = EditionValues.currentEdition
            if (edition == null) {
                Timber.e("No current edition, no profile page available")
                return false
            }

            try {
                val cursor = CurrentEditionQueryFactory
                    .buildShowDataCursor(edition, get<Context>().getString(R.string.sql_req_check_connect))
                // use closes the cursor even on the early return inside the block.
                cursor?.use { dataCursor ->
                    // Si la ligne existe et qu'il est activé on autorise l'affichage
                    if (dataCursor.moveToFirst() && dataCursor.count > 0) {
                        return dataCursor.getInt(dataCursor.getColumnIndex("enabled")) == 1
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return false
        }

    @Subscribe
    fun onLocalDestroyEvent(event: OnLocalDestroyEvent) {
        // Only the destroy event for the exact group given to register ends the subscription.
        if (event.viewGroup === viewGroup) {
            BaseEventBus.unregister(this)
        }
    }

    @Subscribe
    fun onLogoutEvent(event: OnLogoutEvent) {
        refreshState()
    }

    @Subscribe
    fun onLoginEvent(event: OnLoginEvent) {
        refreshState()
    }

    @Subscribe
    fun onUserDataSyncFinishedEvent(event: OnUserDataSyncFinishedEvent) {
        refreshState()
    }

    companion object {
        /**
         * The avatar resolution in pixels, used for loading, sizing and the cache key.
         */
        private const val DefaultProfilePictureResolution = 128
        private const val Padding = 4
    }
}

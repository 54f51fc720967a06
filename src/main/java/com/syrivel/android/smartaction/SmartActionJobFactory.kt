/*
 * Turns a SmartAction constant plus an optional string parameter into a runnable SmartActionJob,
 * mostly by passing the parameter straight to a matching job constructor. A single shared object
 * holds a voting strategy factory and one reusable no-op job, and returns that no-op job for
 * actions that are dropped or that lack a required parameter. The Context is fetched from Koin
 * only while building voting jobs. OPEN_WEB_EXTERNAL goes through a private helper that rewrites
 * PDF links before the job is built.
 */
package com.syrivel.android.smartaction

import android.content.Context
import android.os.Bundle

import com.syrivel.android.smartaction.job.AddContact
import com.syrivel.android.smartaction.job.AddExhibitorToAgenda
import com.syrivel.android.smartaction.job.AddSessionToAgenda
import com.syrivel.android.smartaction.job.AddToNote
import com.syrivel.android.smartaction.job.AddToShortList
import com.syrivel.android.smartaction.job.AddToVisited
import com.syrivel.android.smartaction.job.AutoLoginOAuthFlowSmartActionJob
import com.syrivel.android.smartaction.job.ContinueAsGuest
import com.syrivel.android.smartaction.job.DeleteAccountAndLogoutSmartActionJob
import com.syrivel.android.smartaction.job.Dial
import com.syrivel.android.smartaction.job.DoLogOut
import com.syrivel.android.smartaction.job.EditionSelection
import com.syrivel.android.smartaction.job.EndOAuthFlowSmartActionJob
import com.syrivel.android.smartaction.job.ExhibitorUnVisited
import com.syrivel.android.smartaction.job.ExhibitorVisited
import com.syrivel.android.smartaction.job.ExportAgenda
import com.syrivel.android.smartaction.job.ExportCsv
import com.syrivel.android.smartaction.job.ExportShortlist
import com.syrivel.android.smartaction.job.GoToEditionSelection
import com.syrivel.android.smartaction.job.GoToHome
import com.syrivel.android.smartaction.job.OpenApp
import com.syrivel.android.smartaction.job.OpenChat
import com.syrivel.android.smartaction.job.OpenCommunityChat
import com.syrivel.android.smartaction.job.OpenCommunityUsers
import com.syrivel.android.smartaction.job.OpenHelp
import com.syrivel.android.smartaction.job.OpenMail
import com.syrivel.android.smartaction.job.OpenMap
import com.syrivel.android.smartaction.job.OpenMapAtLocation
import com.syrivel.android.smartaction.job.OpenNote
import com.syrivel.android.smartaction.job.OpenPage
import com.syrivel.android.smartaction.job.OpenPageWithParameter
import com.syrivel.android.smartaction.job.OpenPermissionPage
import com.syrivel.android.smartaction.job.OpenShowSettings
import com.syrivel.android.smartaction.job.OpenURL
import com.syrivel.android.smartaction.job.OpenURLWithAuthentication
import com.syrivel.android.smartaction.job.OpenUrlByAppendingEmail
import com.syrivel.android.smartaction.job.OpenVideoSmartActionJob
import com.syrivel.android.smartaction.job.OpenWebExternalPage
import com.syrivel.android.smartaction.job.ParticipantDetail
import com.syrivel.android.smartaction.job.PopupVersion
import com.syrivel.android.smartaction.job.RequestExhibitorAppointment
import com.syrivel.android.smartaction.job.RequestExhibitorCallback
import com.syrivel.android.smartaction.job.RouteTo
import com.syrivel.android.smartaction.job.RouteToSharedLocation
import com.syrivel.android.smartaction.job.ScanQrCode
import com.syrivel.android.smartaction.job.Share
import com.syrivel.android.smartaction.job.ShareLocation
import com.syrivel.android.smartaction.job.ShortListEntity
import com.syrivel.android.smartaction.job.StartOAuthFlowSmartActionJob
import com.syrivel.android.smartaction.job.ToastSmartActionJob
import com.syrivel.android.smartaction.job.UnShortListEntity
import com.syrivel.android.smartaction.job.VerifyUserEmailSmartActionJob
import com.syrivel.android.smartaction.job.ViewBooth
import com.syrivel.android.smartaction.job.VoteForEntity
import com.syrivel.android.smartaction.job.voting.VotingStrategyFactory
import com.syrivel.common.extensions.parseUrl
import com.syrivel.domain.entity.userdata.TargetType

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import timber.log.Timber

/**
 * Declared as an object, so every caller shares the same voting factory and no-op instance;
 * implementing KoinComponent is what makes the get() call in the context property available.
 */
object SmartActionJobFactory : KoinComponent {
    /**
     * Created once with the object and reused for every vote action; each vote branch asks it for
     * a strategy of the matching kind, passing the Koin-resolved context.
     */
    private val votingStrategyFactory = VotingStrategyFactory()

    // Job that does nothing, returned when no real action can be built
    private val emptySmartAction: SmartActionJob = object : SmartActionJob {
        // The body ignores both context and extras, so running this job has no effect; the same
        // instance is returned from every fallback branch.
        override fun execute(context: Context, extras: Bundle) {}
    }

    // Application context resolved through Koin
    private val context: Context
        get() = get()

    /**
     * The when is used as an expression over the enum with no else branch, so Kotlin requires
     * every SmartAction constant to be listed; adding a constant will not compile until it gets a
     * branch here. param defaults to null and is passed in one of three ways: unchanged as a
     * nullable value, turned into a non-null string with orEmpty, or checked first with a fallback
     * job.
     */
    fun createSmartActionJob(smartAction: SmartAction, param: String? = null): SmartActionJob{
        return when(smartAction) {
            SmartAction.ADD_AGENDA_SESSION -> AddSessionToAgenda(param)
            // orEmpty turns a null param into an empty string, so this constructor and the two
            // OAuth ones below always get a non-null String.
            SmartAction.ADD_AGENDA_EXHIBITOR -> AddExhibitorToAgenda(param.orEmpty())
            SmartAction.ADD_CONTACT -> AddContact(param)
            SmartAction.AUTO_LOGIN_OAUTH_FLOW -> AutoLoginOAuthFlowSmartActionJob(param.orEmpty())
            SmartAction.START_OAUTH_FLOW -> StartOAuthFlowSmartActionJob(param)
            SmartAction.CHAT -> OpenCommunityChat()
            SmartAction.CONTINUE_AS_GUEST -> ContinueAsGuest()
            SmartAction.DIAL -> Dial(param)
            SmartAction.END_OAUTH_FLOW -> EndOAuthFlowSmartActionJob(param.orEmpty())
            SmartAction.EXHIBITOR_UNVISITED -> ExhibitorUnVisited(param)
            SmartAction.EXHIBITOR_VISITED -> ExhibitorVisited(param)
            SmartAction.EXPORT_AGENDA -> ExportAgenda()
            SmartAction.EXPORT_CSV -> ExportCsv()
            SmartAction.EXPORT_SHORTLIST -> ExportShortlist(param)
            // This passes the parameter as the first argument and an explicit null as the second,
            // while the OPEN_PAGE fallback below calls GoToHome with no arguments.
            SmartAction.GOTOHOME -> GoToHome(param, null)
            // HELP and SEND_EMAIL build the same job type and differ only in the diagnostic flag.
            SmartAction.HELP -> OpenMail(param, true)
            SmartAction.OPEN_APP -> OpenApp(param)
            SmartAction.OPEN_HELP -> OpenHelp(param)
            // Both null and empty strings are rejected here: "news" builds OpenPage("news"), while
            // null or "" builds GoToHome() instead of a page job.
            SmartAction.OPEN_PAGE -> param?.takeIf { it.isNotEmpty() }?.let(::OpenPage) ?: GoToHome()
            SmartAction.OPEN_PERMISSION_PAGE -> OpenPermissionPage()
            SmartAction.OPEN_MAP_AT_LOCATION -> OpenMapAtLocation(param)
            SmartAction.OPEN_MAP_TO_USER_LOCATION -> OpenMap()
            SmartAction.OPEN_NOTE -> OpenNote(param)
            // The survey job reuses the generic page-with-parameter job and receives this
            // constant's own actionCode together with the caller's param.
            SmartAction.OPEN_SURVEY -> OpenPageWithParameter(SmartAction.OPEN_SURVEY.actionCode, param)
            SmartAction.OPEN_URL_BY_APPENDING_EMAIL -> OpenUrlByAppendingEmail(param)
            SmartAction.SEND_EMAIL -> OpenMail(param, false)
            SmartAction.OPEN_URL_WITH_AUTHENTICATION -> OpenURLWithAuthentication(param)
            // Only null falls back to the no-op job; an empty string still reaches newInstance,
            // unlike the emptiness check used for OPEN_PAGE.
            SmartAction.OPEN_VIDEO -> param?.run(OpenVideoSmartActionJob.Companion::newInstance) ?: emptySmartAction
            SmartAction.VERIFY_USER_EMAIL -> param?.run(VerifyUserEmailSmartActionJob.Companion::newInstance) ?: emptySmartAction
            SmartAction.OPEN_WEB -> OpenURL(param)
            // The bound reference runs the PDF-checking helper on a non-null param; a null param
            // yields the no-op job, so the helper never receives null.
            SmartAction.OPEN_WEB_EXTERNAL -> param?.run(this::newOpenWebActionWithPDFCheck) ?: emptySmartAction
            SmartAction.ADD_TO_NOTE -> AddToNote(param)
            SmartAction.ADD_TO_SHORTLIST -> AddToShortList(param)
            SmartAction.ADD_TO_VISITED -> AddToVisited(param)
            SmartAction.DO_LOGOUT -> DoLogOut()
            SmartAction.DELETE_ACCOUNT_AND_LOGOUT -> DeleteAccountAndLogoutSmartActionJob()
            SmartAction.PARTICIPANT_DETAIL -> ParticipantDetail(param)
            SmartAction.SCAN_QR_CODE -> ScanQrCode()
            SmartAction.REQUEST_APPOINTMENT -> RequestExhibitorAppointment(param)
            SmartAction.REQUEST_CALLBACK -> RequestExhibitorCallback(param)
            SmartAction.SHARE -> Share(param)
            SmartAction.SHARE_LOCATION -> ShareLocation(param)
            SmartAction.COMMUNITY_USERS -> OpenCommunityUsers()
            SmartAction.EDITION_SELECTION -> EditionSelection()
            SmartAction.GOTO_EDITION_SELECTION -> GoToEditionSelection()
            SmartAction.POPUP_VERSION -> PopupVersion()
            SmartAction.SHOW_SETTINGS -> OpenShowSettings()
            SmartAction.ROUTE_TO_SHARED_LOCATION -> RouteToSharedLocation(param)
            SmartAction.ROUTE_TO -> RouteTo(param)
            SmartAction.VIEW_BOOTH -> ViewBooth(param)
            // The shortlist and unshortlist branches share two job types and differ only in the
            // TargetType they pass, so supporting a new target type means adding one branch to
            // each group.
            SmartAction.SHORTLIST_USER_DATA -> ShortListEntity(param, TargetType.USER_DATA)
            SmartAction.SHORTLIST_EXHIBITOR -> ShortListEntity(param, TargetType.EXHIBITOR)
            SmartAction.SHORTLIST_SPEAKER -> ShortListEntity(param, TargetType.SPEAKER)
            SmartAction.SHORTLIST_PRODUCT -> ShortListEntity(param, TargetType.PRODUCT)
            SmartAction.SHORTLIST_LARGE_PRODUCT -> ShortListEntity(param, TargetType.LARGE_PRODUCT)
            SmartAction.SHORTLIST_SESSION -> ShortListEntity(param, TargetType.SESSION)
            SmartAction.SHORTLIST_DEAL -> ShortListEntity(param, TargetType.DEAL)
            SmartAction.UNSHORTLIST_USER_DATA -> UnShortListEntity(param, TargetType.USER_DATA)
            SmartAction.UNSHORTLIST_EXHIBITOR -> UnShortListEntity(param, TargetType.EXHIBITOR)
            SmartAction.UNSHORTLIST_SPEAKER -> UnShortListEntity(param, TargetType.SPEAKER)
            SmartAction.UNSHORTLIST_PRODUCT -> UnShortListEntity(param, TargetType.PRODUCT)
            SmartAction.UNSHORTLIST_LARGE_PRODUCT -> UnShortListEntity(param, TargetType.LARGE_PRODUCT)
            SmartAction.UNSHORTLIST_SESSION -> UnShortListEntity(param, TargetType.SESSION)
            SmartAction.UNSHORTLIST_DEAL -> UnShortListEntity(param, TargetType.DEAL)
            // Reading context here triggers the Koin lookup, so these three branches need a
            // Context to be registered with Koin when they run.
            SmartAction.VOTE_FOR_PRODUCT -> VoteForEntity(param, votingStrategyFactory.newProductVoting(context))
            SmartAction.VOTE_FOR_EXHIBITOR -> VoteForEntity(param, votingStrategyFactory.newExhibitorVoting(context))
            SmartAction.VOTE_FOR_DEAL -> VoteForEntity(param, votingStrategyFactory.newDealVoting(context))
            SmartAction.OPEN_CHAT -> OpenChat(param)
            SmartAction.TOAST -> ToastSmartActionJob(param)
            // TEL logs a warning with the constant's name and then returns the shared no-op job,
            // while DO_NOTHING below returns the same job without logging.
            SmartAction.TEL -> {
                Timber.w("${smartAction.name} has an empty implementation and/or is deprecated. Returned SmartActionJob will be empty.")
                emptySmartAction
            }
            SmartAction.DO_NOTHING -> emptySmartAction
        }
    }

    // PDF links are opened through the Google Docs viewer
    private fun newOpenWebActionWithPDFCheck(uri: String): OpenWebExternalPage {
        val url = if (uri.endsWith(suffix = ".pdf", ignoreCase = true))
            "http://docs.google.com/gview?embedded=true&url=$uri"
        else
            uri
        // Both the wrapped viewer address and an unchanged uri go through parseUrl before the
        // external-page job is built.
        return OpenWebExternalPage(url.parseUrl())
    }

}

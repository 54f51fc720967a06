package com.syrivel.android.smartaction

import android.content.Context
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrivel.android.smartaction.job.EditionSelection
import com.syrivel.android.smartaction.job.OpenPageWithStringParameter
import com.syrivel.atouch.infrastructure.android.AppState
import com.syrivel.container.domain.editionmanagement.SwitchEditionUseCase
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Anonymous Koin component so these top-level functions can use inject() without belonging to a
 * class.
 */
private val injector = object : KoinComponent {}

/**
 * Default lazy instantiation of [SwitchEditionUseCase].
 */
private val switchEditionUseCase: SwitchEditionUseCase by injector.inject()

/**
 * Map used to associate the different events regarding the smart actions.
 */
private val smartActionEventsTypesMap: Map<String, StatisticEvents> =
    mapOf(
        SmartAction.EXPORT_CSV.actionCode to StatisticEvents.EXPORT_CSV,
        SmartAction.OPEN_WEB.actionCode to StatisticEvents.OPEN_WEB,
        SmartAction.ROUTE_TO.actionCode to StatisticEvents.ROUTE_TO,
        SmartAction.SHARE.actionCode to StatisticEvents.SHARE_CONTENT,
        SmartAction.SHORTLIST_DEAL.actionCode to StatisticEvents.ADD_TO_SHORTLIST,
        SmartAction.SHORTLIST_EXHIBITOR.actionCode to StatisticEvents.ADD_TO_SHORTLIST,
        SmartAction.SHORTLIST_PRODUCT.actionCode to StatisticEvents.ADD_TO_SHORTLIST,
        SmartAction.SHORTLIST_SESSION.actionCode to StatisticEvents.ADD_TO_SHORTLIST,
        SmartAction.SHORTLIST_SPEAKER.actionCode to StatisticEvents.ADD_TO_SHORTLIST,
        SmartAction.UNSHORTLIST_DEAL.actionCode to StatisticEvents.REMOVE_FROM_SHORT_LIST,
        SmartAction.UNSHORTLIST_EXHIBITOR.actionCode to StatisticEvents.REMOVE_FROM_SHORT_LIST,
        SmartAction.UNSHORTLIST_PRODUCT.actionCode to StatisticEvents.REMOVE_FROM_SHORT_LIST,
        SmartAction.UNSHORTLIST_SESSION.actionCode to StatisticEvents.REMOVE_FROM_SHORT_LIST,
        SmartAction.UNSHORTLIST_SPEAKER.actionCode to StatisticEvents.REMOVE_FROM_SHORT_LIST,
        "addToShortList" to StatisticEvents.ADD_TO_SHORTLIST,
        "removeFromShortlist" to StatisticEvents.REMOVE_FROM_SHORT_LIST,
    )

/**
 * Process the given [uri], if it's a smart action, it will consume the SmartActionJob
 * contained in the uri.
 * @throws IllegalArgumentException when the given [uri] is not valid.
 */
fun processUriForSmartAction(
    context: Context,
    uri: Uri,
) {
    // Fails early with IllegalArgumentException. Sanitizing and reducing keep the scheme, and
    // conversion returns non-http(s) uris unchanged, so a schemeless uri would otherwise only fail
    // at the IllegalStateException below.
    if (uri.scheme == null) {
        throw IllegalArgumentException("The scheme of the given uri is null.")
    }

    // Sanitize, reduce and convert the given uri into a smart action uri.
    val smartActionUri =
        uri
            .sanitizeForSmartActions()
            .reduceUnderlyingSmartActions()
            .convertToSmartActionUri()

    Timber.d("Parsed smart action Uri: $smartActionUri")

    // The scheme here is the edition code taken from the http(s) path, or the original scheme of a
    // uri already in app form.
    if (smartActionUri.scheme != null) {
        // In case of application scheme must associate an edition and resolve the smart action.
        val editionParameters = smartActionUri.extractEditionCode()

        // if edition code is null, fallback to "edition selection screen".
        if (editionParameters == null) {
            // The requested action is dropped and only the edition selection screen runs.
            EditionSelection().execute(context)
        } else {
            // Post statistic event regarding the action.
            smartActionUri.authority?.let { smartActionCode ->
                smartActionEventsTypesMap[smartActionCode]?.let { smartActionEvent ->
                    StatisticRepository.send(
                        smartActionEvent,
                        AppState.currentPageId,
                        smartActionUri.query?.replaceFirst("id=", "").orEmpty(),
                    )
                }
            }

            // Resolve the smart action, switch to its edition and execute it.
            resolveSmartActionJob(smartActionUri).also { runBlocking { switchEditionUseCase(editionParameters) } }.execute(context)
        }
    } else {
        // Expected only if conversion produced no scheme, because the check above rules out a null
        // input scheme.
        throw IllegalStateException("Resolved smart action uri has a null scheme (editionCode). Throwing of this exception is abnormal, the toSmartActionUri static function may not correctly checking the Uri structure.")
    }
}

/**
 * Resolve the job associated to the given [smartActionUri].
 *
 * Possible state of [smartActionUri]:
 * - ${type}://${action}/${parameter}
 * - ${type}://web/${urlParameter}                      where ${urlParameter} is an http(s) url like https://demo.example/view?id=46265
 * - ${type}://sh/${tag}
 * - ${type}://sh/${whatever}/${type}://${action}?id=${actionId}
 * - ${type}://${action}/${exhibitorId}?id=${productId} (special case with exhibitor)
 */
fun resolveSmartActionJob(smartActionUri: Uri): SmartActionJob =
    with(smartActionUri) {
        val actionCode = authority ?: ""
        // parameter is the part after the action.
        var parameter =
            toString()
                .substringAfter("://")
                .substringAfter(actionCode)
                .removePrefix("/")
                .removePrefix("?")

        // Null for unrecognised codes. For OPEN_PAGE every "/" in the parameter becomes "?id=", so
        // "session/1550" turns into "session?id=1550".
        val smartAction = SmartAction.parseSmartActionFromCode(actionCode)

        // Stays null unless a recognised action gets a job from the factory. The fallbacks below
        // handle the null case.
        var smartActionJob: SmartActionJob? = null

        // Prepare parameters in case of the smart action is an OPEN_PAGE.
        if (smartAction == SmartAction.OPEN_PAGE && parameter.contains("/")) {
            // Handle paths like /sh/session/1550?id=session/1503.
            parameter = parameter.replace("/", "?id=")
        }

        smartAction?.run {
            smartActionJob = SmartActionJobFactory.createSmartActionJob(this, parameter)
        }

        // Case of smart action not recognized or not supported by the current app.
        if (smartActionJob == null) {
            if (actionCode.isNotEmpty()) {
                // Attaches the raw parameter to later crash reports, so the unknown code can be
                // traced alongside the logged error.
                FirebaseCrashlytics.getInstance().setCustomKey("SmartActionParameter", parameter)
                Timber.e(IllegalArgumentException("Unable to determine a smart action from action code '$actionCode', defaulting to OpenPageWithStringParameter smart action."))

                // The unknown code and its parameter are passed to OpenPageWithStringParameter
                // rather than discarded.
                smartActionJob = OpenPageWithStringParameter(actionCode, parameter)
            } else {
                Timber.e(IllegalArgumentException("Unable to determine a smart action job for uri $smartActionUri,defaulting to GoToHome smart action."))

                // Only an empty action code reaches this branch. It falls back to the home action
                // with no parameter.
                smartActionJob = SmartActionJobFactory.createSmartActionJob(SmartAction.GOTOHOME, null)
            }
        }

        smartActionJob!!
    }

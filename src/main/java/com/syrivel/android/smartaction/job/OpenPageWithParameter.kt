package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob

/**
 * Open a page with a parameter value. The parameter can be whatever
 *
 * @param smartActionType Page ID to display
 * @param parameterValue The required parameter needed to display [smartActionType]
 */
class OpenPageWithParameter(private val smartActionType: String?, private val parameterValue: String?) :
    SmartActionJob {

    /**
     * smartActionType is used as the page id, and extras are forwarded unchanged.
     */
    override fun execute(context: Context, extras: Bundle) {
        OpenPageWithStringParameter(smartActionType, parameterValue).execute(context, extras)
    }
}

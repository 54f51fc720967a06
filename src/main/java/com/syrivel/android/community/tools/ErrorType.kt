/*
 * Pairs each error kind shown to users with a drawable illustration and a string resource.
 * CommunityBaseViewModel picks one of these values in onError and stores it on serviceState.
 */
package com.syrivel.android.community.tools

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrivel.android.community.R

enum class ErrorType(@DrawableRes val illustration: Int, @StringRes val text: Int){
    NO_INTERNET_ERROR(
        illustration = R.drawable.illustration_no_internet,
        text = R.string.error_no_internet
    ),
    DATA_ERROR(
        illustration = R.drawable.illustration_data_error,
        text = R.string.error_data
    ),
    SERVER_NOT_RESPONDING_ERROR(
        illustration = R.drawable.illustration_server_not_responding,
        text = R.string.error_server_not_responding
    )
}

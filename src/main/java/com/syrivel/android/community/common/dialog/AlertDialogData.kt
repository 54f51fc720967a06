package com.syrivel.android.community.common.dialog

data class AlertDialogData(val title: String, val text: String, val confirmText: String, val dismissText: String = "",val confirmAction: () -> Unit = {}, val dismissAction: () -> Unit = {}) {
    companion object {
        /**
         * All texts blank and both actions no-ops.
         */
        val EMPTY = AlertDialogData("", "", "")
    }
}

/*
 * Maps each contact card kind to a label string and an icon drawable, taking labels from this
 * module's resources and icons from the design module's.
 */
package com.syrivel.android.community.profile.composables

import com.syrivel.android.community.R

enum class ContactCardType(val label: Int, val icon: Int) {
    Phone(R.string.community_contact_card_phone_label, com.syrivel.android.design.R.drawable.ic_fa_phone),
    Email(R.string.community_contact_card_email_label, com.syrivel.android.design.R.drawable.ic_fa_envelope),
    Website(R.string.community_contact_card_website_label, com.syrivel.android.design.R.drawable.ic_fa_arrow_up_right),
    /**
     * Uses the same arrow icon as Website, so only the label tells the two apart.
     */
    Other(R.string.community_contact_card_other_label, com.syrivel.android.design.R.drawable.ic_fa_arrow_up_right)
}

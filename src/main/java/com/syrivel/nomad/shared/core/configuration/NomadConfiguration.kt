/*
 * Gathers the app's settings for eleven feature sections into one serializable data class. Each
 * section has a constructor default, so the class can be built or decoded with any subset of
 * sections given. The companion holds a ready-made instance with every section at its default,
 * which callers can use directly or vary with copy.
 */
package com.syrivel.nomad.shared.core.configuration

import com.syrivel.nomad.shared.core.configuration.deserializers.ActivTouchFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.AdsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.AgendaFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.BarcodesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.CommunityFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultActivTouchFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultAdsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultAgendaFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultBarcodesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultCommunityFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultMapFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultNomadFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultOnboardingFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultPushNotificationFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultSmartActionsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultUiValuesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.MapFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.NomadFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.OnboardingFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PushNotificationFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.SmartActionsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.UiValuesFeatureConfig
import kotlinx.serialization.Serializable

/**
 * Properties absent from the decoded input take these constructor defaults rather than failing, so
 * a configuration containing only "map" still yields a full object. Unless the Json instance sets
 * encodeDefaults, encoding leaves out properties equal to their defaults.
 */
@Serializable
data class NomadConfiguration(
    val community: CommunityFeatureConfig = DefaultCommunityFeatureConfig(),
    val activTouch: ActivTouchFeatureConfig = DefaultActivTouchFeatureConfig(),
    val pushNotification: PushNotificationFeatureConfig = DefaultPushNotificationFeatureConfig(),
    val onboarding: OnboardingFeatureConfig = DefaultOnboardingFeatureConfig(),
    val nomad: NomadFeatureConfig = DefaultNomadFeatureConfig(),
    val agenda: AgendaFeatureConfig = DefaultAgendaFeatureConfig(),
    val map: MapFeatureConfig = DefaultMapFeatureConfig(),
    val ads: AdsFeatureConfig = DefaultAdsFeatureConfig(),
    val smartActions: SmartActionsFeatureConfig = DefaultSmartActionsFeatureConfig(),
    val uiValues: UiValuesFeatureConfig = DefaultUiValuesFeatureConfig(),
    val barcodes: BarcodesFeatureConfig = DefaultBarcodesFeatureConfig(),
) {
    companion object {
        /**
         * Created once, when the companion is first accessed, and shared by every caller that
         * reads it. Because the class is a data class, default.copy(ads = someAdsConfig) gives a
         * configuration that differs only in that one section and keeps the other ten defaults.
         * Equality with a decoded configuration compares all eleven properties.
         */
        val default = NomadConfiguration()
    }
}

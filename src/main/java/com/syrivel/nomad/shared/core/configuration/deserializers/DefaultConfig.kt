/*
 * Declares a memberless marker interface; DefaultCommunityFeatureConfig implements it.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

interface DefaultConfig

/*
 * Empty marker interface that MapFeatureConfig and NomadFeatureConfig implement as feature
 * configurations.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

interface FeatureConfig

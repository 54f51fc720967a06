/*
 * Parameterless marker annotation for constructors, kept at runtime so reflection can detect it.
 */
package com.syrivel.common.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CONSTRUCTOR)
annotation class KoinInstantiation

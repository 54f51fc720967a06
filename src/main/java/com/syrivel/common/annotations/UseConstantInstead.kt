/*
 * Marks constructors with a ReplaceWith suggestion, kept at runtime so reflection can read it.
 */
package com.syrivel.common.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CONSTRUCTOR)
annotation class UseConstantInstead(
  val constantToUse: ReplaceWith = ReplaceWith("")
)

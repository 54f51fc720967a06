/*
 * Reports Android as the operating system the code runs on.
 */
package com.syrivel.nomad.shared.core

val actualOS: OS = OS.Android

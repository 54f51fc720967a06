package com.syrivel.userdatasync

/**
 * Marks API of the user data synchronization feature.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CONSTRUCTOR, AnnotationTarget.CLASS)
annotation class UserDataSyncOptIn

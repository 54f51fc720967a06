/*
 * Exception type that carries no message or cause, only its type.
 */
package com.syrivel.common

class UnableToLoadImageException : Exception()

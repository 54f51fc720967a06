/*
 * Declares BranchNotFoundException, a plain Exception subclass with no message or cause.
 */
package com.syrivel.container.presentation.editionselection

class BranchNotFoundException : Exception()

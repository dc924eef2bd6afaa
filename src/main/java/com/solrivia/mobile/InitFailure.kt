package com.solrivia.mobile

/** Init result emitted instead of InitSuccess when init fails, carrying the reason. */
data class InitFailure(val error: String) : InitResult()

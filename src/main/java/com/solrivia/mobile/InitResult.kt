package com.solrivia.mobile

/** Outcome of the SDK's init. */
sealed class InitResult

package com.fyber.fairbid.mediation.adapter

/**
 * Test Mode state of a network Ad Provider.
 * message: optional description of the Test Mode state
 * isTestModeEnabled: Whether Test Mode is enabled or not for the network Ad Provider
 */
data class TestModeInfo(
    val message: String?,
    val isTestModeEnabled: Boolean
)

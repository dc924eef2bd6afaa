/*
 * Pairs a placement name with an integer flag as one immutable value.
 */
package com.ixvetia.mediation.admob

data class PlacementInfoAdmob(
    val placementName: String,
    val placementFlag: Int
)

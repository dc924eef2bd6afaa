package com.solrivia.mobile.ads.scene

/** Colour of a bid scene: 0–255 channels and an optional 0–1 alpha. */
data class Color(val r: Int?, val g: Int?, val b: Int?, val a: Double?)

package com.solrivia.mobile

/** Privacy settings handed in with [InitParams]. */
class PrivacyParams

package com.evvilio.network

/** Body of a bid request. */
class AdRequest

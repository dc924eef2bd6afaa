package com.fyber.fairbid.ads

/** Data of a shown ad's impression. */
class ImpressionData

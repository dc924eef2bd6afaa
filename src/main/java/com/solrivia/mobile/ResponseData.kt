package com.solrivia.mobile

/** Ad server response of a loaded ad. */
class ResponseData

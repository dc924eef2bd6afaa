/*
 * Checks that the exception refuses an empty detail message, so constructing it with code 0 and ""
 * throws IllegalArgumentException.
 */
package com.google.firebase.pnv

import org.junit.Assert.assertThrows
import org.junit.Test

class FirebasePhoneNumberVerificationExceptionTest {

    @Test
    fun emptyDetailMessageRejected() {
        assertThrows(IllegalArgumentException::class.java) { FirebasePhoneNumberVerificationException(0, "") }
    }
}

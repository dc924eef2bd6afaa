/*
 * Builds a Retrofit client for ImpressionV3Api with Gson against a MockWebServer and posts the
 * same impression twice. The reply's s value of 1 or 0 must give isSuccess true or false.
 */
package com.evvilio.network

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ImpressionV3ApiTest {

    @Test
    fun postsImpressionAndReadsSuccessFlag() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{\"s\":1}"))
            server.enqueue(MockResponse().setBody("{\"s\":0}"))
            // The base URL is the mock server root, so the recorded path must be exactly
            // /impression-v3.
            val api = Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(ImpressionV3Api::class.java)
            val body = ImpressionRequestV3(
                adType = "Banner", adapterId = "2", adapter_name = "admob", appId = "1", event = "imp",
                partner = "p", placementId = "3", requestId = "q", response_id = "r", result = "ok",
                timestamp_utc = "t", versionId = "4",
            )

            assertTrue(api.postImpression(body).execute().body()!!.isSuccess())
            assertFalse(api.postImpression(body).execute().body()!!.isSuccess())
            // takeRequest returns the earliest request, here the first post.
            val request = server.takeRequest()
            assertEquals("/impression-v3", request.path)
            // Fields declared in snake_case, such as adapter_name, keep that name in the JSON.
            assertTrue(request.body.readUtf8().contains("\"adapter_name\":\"admob\""))
        }
    }
}

/*
 * Forwards each call to ApiService with a fresh header map from defaultHeaders. Every method adds
 * AmsMasterToken from its caller argument, except getTokens, which adds AmsClientSecret instead.
 * Path ids and query maps go to the api as received. The repository keeps no state beyond the api
 * reference.
 */
package b6

import a6.ApiService
import a6.AppConstants

import x5.BaseRepository

class SplashRepository(private val api: ApiService) : BaseRepository() {
    /**
     * The secret comes from AppConstants, not from a caller argument.
     */
    suspend fun getTokens() = api.getTokens(
        headers = defaultHeaders().apply {
            put("AmsClientSecret",  AppConstants.clientSecret)
        }
    )

    /**
     * apply changes only the map that defaultHeaders has just built, so the token never reaches
     * another request's headers.
     */
    suspend fun getInitApi(masterToken: String) = api.getInitApi(
        headers = defaultHeaders().apply {
            put("AmsMasterToken", masterToken)
        }
    )

    suspend fun getAllPages(masterToken: String) = api.getAllPages(
        headers = defaultHeaders().apply {
            put("AmsMasterToken", masterToken)
        }
    )

    suspend fun getPages(
        masterToken: String,
        pageId: String
    ) = api.getPages(
        headers = defaultHeaders().apply {
            put("AmsMasterToken", masterToken)
        }, pageId = pageId
    )

    suspend fun getAllCategories(masterToken: String) = api.getAllCategories(
        headers = defaultHeaders().apply {
            put("AmsMasterToken", masterToken)
        }
    )

    suspend fun getAllTagsQuery(
        masterToken: String,
        queryMap: Map<String, String>,
    ) = api.getAllTagsQuery(
        headers = defaultHeaders().apply {
            put("AmsMasterToken", masterToken)
        }, queryMap = queryMap
    )

    /**
     * Sends the same headers as getAllTagsQuery; only the ApiService method differs.
     */
    suspend fun getAllTagsSearch(
        masterToken: String,
        queryMap: Map<String, String>,
    ) = api.getAllTagsSearch(
        headers = defaultHeaders().apply {
            put("AmsMasterToken", masterToken)
        }, queryMap = queryMap
    )

    suspend fun getAllPostsQuery(
        masterToken: String,
        queryMap: Map<String, String>,
    ) = api.getAllPostsQuery(
        headers = defaultHeaders().apply {
            put("AmsMasterToken", masterToken)
        }, queryMap = queryMap
    )

    suspend fun getPost(
        masterToken: String,
        postId: String
    ) = api.getPost(
        headers = defaultHeaders().apply {
            put("AmsMasterToken", masterToken)
        }, postId = postId
    )

    suspend fun getSettings(
        masterToken: String,
    ) = api.getSettings(
        headers = defaultHeaders().apply {
            put("AmsMasterToken", masterToken)
        }
    )

    private companion object {
        // Builds a new HashMap on each call, so callers can add keys to it without touching other
        // requests.
        fun defaultHeaders(): HashMap<String, String> = hashMapOf<String, String>().apply {
            put("Content-Type", "application/json")
            put("Accept", "application/json")
            put("X-App-Device-Type", "android")
            try {
                put(
                    "X-App-Ver",
                    "1.0.3"
                )
            } catch (e: Exception) {
                put("X-App-Ver", "1.0.0")
            }
            put(
                "X-App-Code-Ver",
                "1.1.12"
            )
            // These values are read from AppConstants each time the map is built.
            put("UDID", AppConstants.udid)
            put("AmsClientID", AppConstants.clientId)
            // When demoMode is false, the demo header is left out entirely rather than sent empty.
            if (AppConstants.demoMode) {
                put("X-App-Demo-Token",  "YOUR_DEMO_TOKEN")
            }
        }
    }
}

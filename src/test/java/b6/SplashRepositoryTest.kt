/*
 * Runs the repository against a local MockWebServer and inspects each recorded request. It checks
 * the path, the shared UDID, client ID and device-type headers, and that only the token call sends
 * the client secret while all the others send the master token. Further tests check that the demo
 * header follows AppConstants.demoMode and that one JSON array parses through every list type
 * token.
 */
package b6

import a6.ApiService
import a6.AppConstants
import app.lannevio.android.network.response.*
import app.lannevio.android.ui.fragments.*
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.*
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.test.*

/** Checks each repository call's path and headers, and the saved-list type tokens. */
class SplashRepositoryTest {
    private val server = MockWebServer()
    private val repository = SplashRepository(
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    )
    // Carries id, name and title so that the same array parses into pages, categories and tags;
    // each class keeps only the fields it declares.
    private val list = """[{"id":"1","name":"n","title":"t"}]"""
    private val query = mapOf("q" to "k")

    init {
        // AppConstants is a shared object, so these values must be set before any request, and
        // they stay set for every test.
        AppConstants.apply { clientId = "cid"; clientSecret = "secret"; udid = "dev" }
    }

    // Queues one response, runs the call to completion, then takes the request it produced. A call
    // that sends nothing would leave takeRequest waiting.
    private fun send(path: String, body: String = "{}", call: suspend () -> Unit): RecordedRequest {
        server.enqueue(MockResponse().setBody(body))
        runBlocking { call() }
        return server.takeRequest().also {
            assertEquals(path, it.path)
            assertEquals(listOf("dev", "cid", "android"), listOf("UDID", "AmsClientID", "X-App-Device-Type").map(it::getHeader))
            // Only /tokens carries the secret, and only it lacks the master token "mt".
            assertEquals(if (path == "/tokens") "secret" else null, it.getHeader("AmsClientSecret"))
            assertEquals(if (path == "/tokens") null else "mt", it.getHeader("AmsMasterToken"))
        }
    }

    @Test
    fun eachCallSendsItsPathCommonHeadersAndOneCredential() {
        send("/tokens") { repository.getTokens() }
        send("/init") { repository.getInitApi("mt") }
        send("/pages", list) { assertEquals("t", repository.getAllPages("mt").body()!![0].title) }
        send("/pages/7") { repository.getPages("mt", "7") }
        send("/categories", list) { repository.getAllCategories("mt") }
        send("/tags?q=k", list) { repository.getAllTagsQuery("mt", query) }
        send("/tags/search?q=k", list) { repository.getAllTagsSearch("mt", query) }
        send("/posts?q=k", list) { repository.getAllPostsQuery("mt", query) }
        send("/posts/9") { repository.getPost("mt", "9") }
        send("/settings") { repository.getSettings("mt") }
    }

    @Test
    fun demoTokenIsSentOnlyInDemoMode() = listOf("YOUR_DEMO_TOKEN", null).forEach {
        AppConstants.demoMode = it != null
        assertEquals(it, send("/settings") { repository.getSettings("mt") }.getHeader("X-App-Demo-Token"))
    }

    @Test
    fun typeTokensReadSavedLists() {
        val (page, category, tag) = listOf(GetAllPagesResponseList("1", "t"), Categories("1", "n"), Tags("1", "n"))
        listOf(
            PageListFragmentCollectionType() to page, PageListComposeFragmentCollectionType() to page,
            PostCategoryFragmentCollectionType() to category, PostCategoryComposeFragmentCollectionType() to category,
            PostTagsFragmentCollectionType() to tag, PostTagsComposeFragmentCollectionType() to tag,
            PostFilterTagFragmentCollectionType() to tag,
        ).forEach { (token, item) -> assertEquals(listOf(item), Gson().fromJson(list, token.type)) }
    }
}

/*
 * Declares the content API's HTTP calls as suspend functions, each taking its whole header map
 * from the caller, so no header is fixed here. Every call returns the raw Retrofit Response, and
 * the caller checks the status. List endpoints decode into the response data classes, while the
 * rest stay as Gson JsonObject or JsonArray trees.
 */
package a6

import app.lannevio.android.network.response.*
import com.google.gson.*
import retrofit2.Response
import retrofit2.http.*

/** Retrofit interface of the content API; SplashRepository hands each call its headers. */
interface ApiService {
    @GET("tokens")
    suspend fun getTokens(@HeaderMap headers: Map<String, String>): Response<JsonObject>

    @GET("init")
    suspend fun getInitApi(@HeaderMap headers: Map<String, String>): Response<JsonObject>

    @GET("pages")
    suspend fun getAllPages(@HeaderMap headers: Map<String, String>): Response<List<GetAllPagesResponseList>>

    // The pageId text fills the path segment, so "7" requests pages/7.
    @GET("pages/{pageId}")
    suspend fun getPages(@HeaderMap headers: Map<String, String>, @Path("pageId") pageId: String): Response<JsonObject>

    @GET("categories")
    suspend fun getAllCategories(@HeaderMap headers: Map<String, String>): Response<List<Categories>>

    // Each query map entry becomes a query parameter, so {"q": "k"} requests tags?q=k.
    @GET("tags")
    suspend fun getAllTagsQuery(@HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>): Response<List<Tags>>

    @GET("tags/search")
    suspend fun getAllTagsSearch(@HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>): Response<List<Tags>>

    @GET("posts")
    suspend fun getAllPostsQuery(@HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>): Response<JsonArray>

    @GET("posts/{postId}")
    suspend fun getPost(@HeaderMap headers: Map<String, String>, @Path("postId") postId: String): Response<JsonObject>

    @GET("settings")
    suspend fun getSettings(@HeaderMap headers: Map<String, String>): Response<JsonObject>
}

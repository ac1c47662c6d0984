/*
 * Runs every repository call once against a live server and prints each result. It then passes the
 * fetched pages, categories and tags through the saved-list type tokens. The token call has to
 * succeed first, because its master_token is passed to every later call.
 */
import a6.ApiService
import a6.AppConstants
import app.lannevio.android.ui.fragments.*
import b6.SplashRepository
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.system.exitProcess

/** Makes each call (args: BASE_URL CLIENT_ID CLIENT_SECRET), then reads the lists back as saved JSON. */
fun main(args: Array<String>) = runBlocking {
    // These must be set before any call, since the repository's requests carry them as headers.
    AppConstants.apply { clientId = args[1]; clientSecret = args[2]; udid = "device-1" }
    val repository = SplashRepository(
        Retrofit.Builder().baseUrl(args[0]).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    )
    val tokens = repository.getTokens()
    // If the token call fails, this prints the status, such as "HTTP 401", and stops before any
    // other call.
    if (!tokens.isSuccessful) return@runBlocking println("HTTP ${tokens.code()}")
    // Throws if the body is missing or has no master_token field.
    val token = tokens.body()!!["master_token"].asString
    val pages = repository.getAllPages(token).body()
    val categories = repository.getAllCategories(token).body()
    // Asks for the first page of tags, two per page.
    val tags = repository.getAllTagsQuery(token, mapOf("page" to "1", "per_page" to "2")).body()
    println("master token: $token\ninit: ${repository.getInitApi(token).body()}\npages: $pages")
    println("page 2: ${repository.getPages(token, "2").body()}\ncategories: $categories\ntags 1-2: $tags")
    println("tags with 'kot': ${repository.getAllTagsSearch(token, mapOf("search" to "kot")).body()}")
    println("posts tagged 2: ${repository.getAllPostsQuery(token, mapOf("tags" to "2")).body()}")
    println("post 2: ${repository.getPost(token, "2").body()}\nsettings: ${repository.getSettings(token).body()}")
    // Each list is written to JSON and read back through its token's type, as a saved copy would
    // be. A null body goes through as JSON null and prints null.
    listOf(
        PageListFragmentCollectionType() to pages, PageListComposeFragmentCollectionType() to pages,
        PostCategoryFragmentCollectionType() to categories, PostCategoryComposeFragmentCollectionType() to categories,
        PostTagsFragmentCollectionType() to tags, PostTagsComposeFragmentCollectionType() to tags,
        PostFilterTagFragmentCollectionType() to tags,
    ).forEach { (type, list) ->
        println("${type.javaClass.simpleName}: ${Gson().fromJson<Any>(Gson().toJson(list), type.type)}")
    }
}.also { exitProcess(0) } // OkHttp's idle threads would hold the JVM

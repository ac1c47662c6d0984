package app.lannevio.android.network.response

/** A page in a page list. */
data class GetAllPagesResponseList(val id: String?, val title: String?)

/** One post category. */
data class Categories(val id: String?, val name: String?)

/** One post tag. */
data class Tags(val id: String?, val name: String?)

/*
 * A TypeToken subclass gives Gson the full generic type Collection<Categories?> at runtime.
 */
package app.lannevio.android.ui.fragments

import app.lannevio.android.network.response.Categories

import com.google.gson.reflect.TypeToken

class PostCategoryFragmentCollectionType : TypeToken<Collection<Categories?>?>()

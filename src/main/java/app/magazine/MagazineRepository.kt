/*
 * Fetches magazine issues from a web API and publishes them as LiveData, backed by one
 * companion-level cache keyed by magazine ID. The single lazily created instance is reached
 * through model. Both getters answer at once from the cache when it exists; otherwise they call
 * requestMagazineList, which parses the JSON, sorts the issues by number and hands them to a
 * callback object that posts to the LiveData. Only MagazineListCallback fills the cache, so
 * getMagazine before any full-list load always goes to the network. Cover images go through a
 * Volley ImageLoader backed by a small bitmap LRU cache.
 */
package app.magazine

import android.content.Context
import android.graphics.Bitmap
import androidx.collection.LruCache
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.radar.ApiClient
import com.android.volley.toolbox.ImageLoader
import com.bridemex.radarbot.RadarApp
import com.bridemex.radarwarner_lite.R
import org.json.JSONObject
import java.text.SimpleDateFormat

class MagazineRepository private constructor() {

    val imageLoader = ImageLoader(RadarApp.instance.getRequestQueue(), BitmapCache())


    /**
     * When magazineId is given it is sent as rb_magazine_id. The consumer receives null on a
     * request error and the parsed list otherwise.
     */
    private fun requestMagazineList(context: Context, magazineId: String? = null, consumer: (List<Magazine>?) -> Unit) {

        val languageCode = context.getString(R.string.language_code)
        val params = ApiClient.Params(null)
        params.put("password", "YOUR_API_PASSWORD")
        params.put("lang", languageCode)
        magazineId?.let { params.put("rb_magazine_id", it) }

        ApiClient.request(
            ApiClient.buildUrl("ws_get_magazine_list.php"),
            params,
            ApiClient.RequestCallback { result: JSONObject, error ->
                if (error == null) {
                    val mags = mutableListOf<Magazine>()
                    val jsArray = result.getJSONArray("articles")
                    for (x in 0 until jsArray.length()) {
                        val jsMagazine = jsArray.getJSONObject(x)
                        val number = jsMagazine.getInt("number")
                        // Dates must match yyyy-MM-dd. A null parse result throws, which stops the
                        // parse of the whole list, not just this entry.
                        val date =
                            dateFormat.parse(jsMagazine.getString("date")) ?: throw IllegalArgumentException("invalid date")
                        val id = jsMagazine.getString("rb_magazine_id")
                        val title = jsMagazine.getString("title")
                        val summary = jsMagazine.getString("introduction")
                        val imageUrl = jsMagazine.getString("url_image")
                        val magazine = Magazine(number, date, id, title, summary, imageUrl)
                        mags.add(magazine)
                    }
                    // Sorts ascending by issue number: numbers 12, 10, 11 become 10, 11, 12.
                    if (mags.size > 1) {
                        mags.sortBy { it.number }
                    }
                    consumer(mags)
                } else {
                    consumer(null)
                }
            }
        )
    }

    fun getMagazine(context: Context, magazineId: String): LiveData<Magazine> {
        val response = MutableLiveData<Magazine>()
        // Once a cache exists, an ID missing from it posts null and no request is made.
        magazineCache?.let { cache ->
            response.value=cache[magazineId]
        } ?: requestMagazineList(context, magazineId, FirstMagazineCallback(response))

        return response
    }

    fun getMagazineList(context: Context): LiveData<List<Magazine>> {
        val response = MutableLiveData<List<Magazine>>()

        // Values keep the insertion order of the last fetched list, which was already sorted by
        // number.
        magazineCache?.let { cache ->
            response.value = cache.values.toList()
        } ?: requestMagazineList(context, consumer = MagazineListCallback(response))

        return response
    }

    companion object {
        val model: MagazineRepository by lazy {
            MagazineRepository()
        }

        private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        /**
         * Null until a list fetch succeeds. MagazineListCallback is its only writer and replaces
         * the whole map each time.
         */
        private var magazineCache: LinkedHashMap<String, Magazine>? = null
    }

    class FirstMagazineCallback(val liveData: MutableLiveData<Magazine>) :
        (List<Magazine>?) -> Unit {
        override fun invoke(mags: List<Magazine>?) {
            // Posts the first entry, or null when the request failed or the list is empty.
            liveData.value = mags?.firstOrNull()
        }
    }

    class MagazineListCallback(val liveData: MutableLiveData<List<Magazine>>) :
        (List<Magazine>?) -> Unit {
        override fun invoke(mags: List<Magazine>?) {
            // On error the previous cache is kept and null is posted.
            mags?.let {
                val cache = LinkedHashMap<String, Magazine>()
                mags.forEach {
                    cache.put(it.magazineId, it)
                }
                magazineCache = cache
            }
            liveData.value = mags
        }
    }

    class BitmapCache : ImageLoader.ImageCache {

        /**
         * Holds at most 20 bitmaps, because LruCache counts each entry as one by default.
         */
        private val bitmapCache = LruCache<String, Bitmap>(20)

        override fun getBitmap(url: String): Bitmap? = bitmapCache.get( url )
        override fun putBitmap(url: String, bitmap: Bitmap) { bitmapCache.put( url, bitmap ) }
    }

}

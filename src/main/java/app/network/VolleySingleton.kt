/*
 * Keeps one lazily built request queue tied to the application context, so every screen shares it.
 */
package app.network

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley

/**
 * The one request queue of the app. When the system property `matka.backend` is set (for example
 * `http://127.0.0.1:8080`), every request's scheme and host are replaced by it; unset, the URLs
 * go out as written.
 */
object VolleySingleton {
    private var queue: RequestQueue? = null
    private var owner: Context? = null

    @JvmStatic
    fun getRequestQueue(context: Context): RequestQueue {
        val app = context.applicationContext
        // The application context is compared, not the caller's context, so any activity reuses
        // the queue; only a different application object rebuilds it.
        if (queue == null || owner !== app) {
            queue = Volley.newRequestQueue(app, HurlStack { url ->
                val backend = System.getProperty("matka.backend")
                if (backend.isNullOrEmpty()) url else url.replaceFirst(Regex("^[a-z]+://[^/]+"), backend)
            })
            owner = app
        }
        return queue!!
    }
}

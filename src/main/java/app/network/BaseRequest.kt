/*
 * Base for the app's Volley calls: always a POST with a string response, with form fields taken
 * from the map given at construction, which is empty by default.
 */
package app.network

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * A form POST to the app's backend with the given fields; subclasses that work the fields out
 * later override getParams().
 */
open class BaseRequest(
    url: String,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?,
    private val fields: Map<String, String> = emptyMap()
) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getParams(): Map<String, String>? = fields
}

package app.network

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * A form POST to the app's backend; subclasses give the fields by overriding getParams().
 */
open class BaseRequest(
    url: String,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener)

package support

import android.content.SharedPreferences
import java.util.ArrayDeque

/** A queue of strings kept in [prefs] under [key], the items joined by [separator]. */
class ComponentResolver(
    val prefs: SharedPreferences,
    val key: String,
    val separator: String,
    val queue: ArrayDeque<String>
)

/*
 * Holds an app's version name, numeric version code and package name, as built by getVersionInfo.
 */
package app.wallet

data class VersionInfo(
    val versionName: String,
    val versionCode: Long,
    val packageName: String
)

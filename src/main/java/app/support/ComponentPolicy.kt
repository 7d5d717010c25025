/*
 * Bundles unrelated jobs behind one mode integer. get() hands out a ProvidedInstance or a fixed
 * string, transformPage animates ViewPager pages in one of four styles, and processComponents
 * rewraps a ComponentRegistrar's components. The companion matches a package's single signing
 * certificate against KnownSignatures entries. It checks either all of them or only the first,
 * depending on the package name and its flag bits.
 */
package app.support

import android.content.pm.PackageInfo
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.bid.MultiCallback
import app.list.ListBinder
import com.google.firebase.components.ComponentRegistrar
import components.ComponentInfo
import provider.ValueProvider
import transport.ProvidedInstance
import kotlin.math.abs
import kotlin.math.min

class ComponentPolicy(private val mode: Int) : ValueProvider, ListBinder, ViewPager.PageTransformer {

    /**
     * Only mode 1 yields an object; every other mode, including the page-transform modes, returns
     * the same string.
     */
    override fun get(): Any {
        return when (mode) {
            1 -> ProvidedInstance(1)
            else -> {
                "com.google.android.datatransport.events"
            }
        }

    }

    /**
     * Builds a new list in registrar order. Components with a null name pass through untouched.
     * Named ones are copied field by field, with the sixth constructor argument replaced by a
     * MultiCallback made from 10, the name and the original info.
     */
    fun processComponents(registrar: ComponentRegistrar): List<ComponentInfo> {
        val updated = mutableListOf<ComponentInfo>()
        for (info in registrar.components) {
            var info = info
            val name = info.name
            if (name != null) {
                val computed = MultiCallback(10, name, info)
                val priority = info.priority
                val events = info.publishedEvents
                val interfaces = info.interfaces
                val deps = info.dependencies
                val inst = info.instantiation
                info = ComponentInfo(
                    name,
                    interfaces,
                    deps,
                    inst,
                    priority,
                    computed,
                    events
                )
            }
            updated.add(info)
        }
        return updated
    }

    override fun transformPage(view: View, position: Float) {
        when (mode){
            // Position 0.5 gives scale 0.5 and a translationX of minus an eighth of the width.
            // Pages to the left keep scale 1 and slide fully with position, so -0.5 moves them
            // half a width left.
            6 -> {
                val pageHeight = view.height.toFloat()
                val pageWidth = view.width.toFloat()
                val scale = min(if (position < 0) 1f else abs(1f - position), 1f)
                view.scaleX = scale
                view.scaleY = scale
                view.pivotX = pageWidth * 0.5f
                view.pivotY = pageHeight * 0.5f
                view.translationX = if (position < 0) pageWidth * position else -pageWidth * position * 0.25f
            }
        7 -> {
            // Minus position times width cancels the pager's own offset, so every page is drawn in
            // the same place and only scale, visibility and rotation tell them apart. At exactly
            // 0.5 neither visibility branch runs.
            view.translationX = -position * view.width
            if (Math.abs(position) < .5) {
                view.visibility = View.VISIBLE
                view.scaleX = 1 - Math.abs(position)
                view.scaleY = 1 - Math.abs(position)
            } else if (Math.abs(position) > .5) {
                view.visibility = View.GONE
            }
            if (position < -1) {
                view.alpha = 0f
            } else if (position <= 0) {
                view.alpha = 1f

                // Rotation grows with the seventh power of position: 0.5 gives 36000/128 = 281.25
                // degrees, and the positive side spins the opposite way.
                view.rotation =
                    36000 * Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(
                        position
                    ) * Math.abs(position) * Math.abs(position) * Math.abs(position)

            } else if (position <= 1) {
                view.alpha = 1f
                view.rotation =
                    -36000 * Math.abs(position) * Math.abs(position) * Math.abs(position) * Math.abs(
                        position
                    ) * Math.abs(position) * Math.abs(position) * Math.abs(position)
            } else {
                view.alpha = 0f
            }
        }
        8->{
            view.translationX = -position * view.width

            if (position < -1) {
                view.alpha = 0f
            } else if (position <= 0) {
                view.alpha = 1f
                // Pivoting on the left edge for pages on the left, and on the right edge for pages
                // on the right, makes them turn like cube faces; 0.5 on either side gives 45
                // degrees.
                view.pivotX = 0f
                view.rotationY = 90 * Math.abs(position)
            } else if (position <= 1) {
                view.alpha = 1f
                view.pivotX = view.width.toFloat()
                view.rotationY = -90 * Math.abs(position)
            } else {
                view.alpha = 0f
            }
        }
            else -> {
                // Any mode other than 6, 7 and 8 lands here. Position -0.25 gives scale 0.75,
                // position 0 gives scale 1 and alpha 1, and pages more than one page away become
                // transparent.
                val scale = if (position < 0) position + 1f else abs(1f - position)
                view.setScaleX(scale)
                view.setScaleY(scale)
                view.setPivotX(view.width * 0.5f)
                view.setPivotY(view.height * 0.5f)
                view.setAlpha(if (position < -1f || position > 1f) 0f else 1f - (scale - 1f))
            }
    }
}

    companion object {
        @JvmField
        var instance: ComponentPolicy? = null

        /**
         * Returns the first vararg entry whose equals accepts the hash of the package's only
         * signature. A null signatures array gives null, and so does an array of any length other
         * than one.
         */
        fun findMatchingSignature(packageInfo: PackageInfo, vararg knownSignatureArr: KnownSignature): KnownSignature? {
            val signatureArr = packageInfo.signatures
            if (signatureArr != null) {
                if (signatureArr.size != 1) {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                    return null
                }
                val signatureHash = SignatureHash(packageInfo.signatures[0].toByteArray())
                for (i in knownSignatureArr.indices) {
                    if (knownSignatureArr[i].equals(signatureHash)) {
                        return knownSignatureArr[i]
                    }
                }
            }
            return null
        }

        /**
         * Null package info or null signatures give false before any matching. Otherwise a store
         * or services package whose flags share no bit with 0x81 is checked only against the first
         * known signature, and every other package against the whole list.
         */
        fun isTrustedPackage(packageInfo: PackageInfo?): Boolean {
            val isStorePackage = packageInfo != null && ("com.android.vending" == packageInfo.packageName || "com.google.android.gms" == packageInfo.packageName)
            val applicationInfo = packageInfo?.applicationInfo
            // Store and services packages accept every known signature only as (updated) system apps (0x81)
            val acceptAnyKnown = !isStorePackage || !(applicationInfo == null || (applicationInfo.flags and 0x81) == 0)
            if (packageInfo == null || packageInfo.signatures == null) {
                return false
            }
            return if (acceptAnyKnown) {
                findMatchingSignature(packageInfo, *KnownSignatures.signatures) != null
            } else {
                findMatchingSignature(packageInfo, KnownSignatures.signatures[0]) != null
            }
        }
    }

}

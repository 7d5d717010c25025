/*
 * Implements several unrelated callbacks in one class, with the constructor's kind code picking
 * the behaviour inside each method. As a ComponentFactory, create returns Firebase executors,
 * transport factories, installations or TextFormatter, and by default a ServiceProvider built from
 * every registered ServiceIdentity plus a shared CommonUtils. describeEnvironment reports SDK
 * levels, device form factor or installer name as strings. getStatusCode and the insets listener
 * are further small behaviours keyed the same way. A kind that a method does not list falls to
 * that method's default branch.
 */
package app.components

import app.di.ComponentFactory
import app.di.ComponentResolver
import app.di.Qualified
import app.limits.LimitConfig
import app.limits.Outcome
import app.services.CommonUtils
import app.services.ServiceIdentity
import app.services.ServiceProvider
import app.text.TextFormatter

import android.content.Context
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar

import com.android.volley.Response
import com.android.volley.VolleyError


/**
 * Several small callbacks in one class; [kind] selects which one runs.
 */
internal class ComponentDispatcher(private val kind: Int) : ComponentFactory,
    Response.ErrorListener,
    OnApplyWindowInsetsListener, LimitConfig {

    /**
     * The outcome is never read: kind 20 always yields 403 and every other kind yields -1.
     */
    override fun getStatusCode(outcome: Outcome): Any {
        return when (kind) {

            20 -> {
                403
            }
            else -> {
                -1
            }
        }
    }

    override fun create(resolver: ComponentResolver): Any {
        return when (kind) {

            4 -> {
                ExecutorsRegistrar.BG_EXECUTOR.get()
            }
            5 -> {
                ExecutorsRegistrar.BLOCKING_EXECUTOR.get()
            }
            6 -> {
                ExecutorsRegistrar.LITE_EXECUTOR.get()
            }
            7 -> {
                TextFormatter
            }

            9 -> {
                TransportRegistrar.transportFactory(resolver)
            }
            10 -> {
                TransportRegistrar.legacyTransportFactory(resolver)
            }
            11 -> {
                TransportRegistrar.backendTransportFactory(resolver)
            }
            19 -> {
                FirebaseInstallationsRegistrar.createInstallations(resolver)
            }

            else -> {
                // Any kind not listed above reaches this branch, including kinds meant for the
                // other methods. It collects every ServiceIdentity bound in the resolver into one
                // set.
                val set: Set<ServiceIdentity> = resolver.setOf(Qualified.of(
                    ServiceIdentity::class.java))
                // The first read is made without the lock, and the value is read again inside
                // synchronized. A thread that waited on the lock therefore reuses the instance the
                // first thread stored instead of creating a second CommonUtils(0).
                var commonUtils = CommonUtils.instance
                if (commonUtils == null) {
                    synchronized(CommonUtils::class.java) {
                        commonUtils = CommonUtils.instance
                        if (commonUtils == null) {
                            commonUtils = CommonUtils(0)
                            CommonUtils.instance = commonUtils!!
                        }
                    }
                }
                ServiceProvider(set, commonUtils!!)
            }
        }
    }

    /**
     * Each branch returns "" instead of null when its value is missing. Kind 0 gives the target
     * SDK, kind 1 the minimum SDK, kind 2 the form factor, and any other kind the installer
     * package.
     */
    fun describeEnvironment(context: Context): String {
        when (kind) {

            0 -> {
                return (context.getApplicationInfo()?.targetSdkVersion?.toString()) ?: ""
            }
            1 -> {
                return (context.getApplicationInfo()?.minSdkVersion?.toString()) ?: ""
            }
            2 -> {
                val packageManager = context.getPackageManager()
                return when {
                    // The checks run in this order and the first match wins, so a device reporting
                    // both the television and watch features is reported as "tv".
                    packageManager.hasSystemFeature("android.hardware.type.television") -> {
                        "tv"
                    }
                    packageManager.hasSystemFeature("android.hardware.type.watch") -> {
                        "watch"
                    }
                    packageManager.hasSystemFeature("android.hardware.type.automotive") -> {
                        "auto"
                    }
                    packageManager.hasSystemFeature("android.hardware.type.embedded") -> {
                        "embedded"
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> {
                // The installer name is null when no installer is recorded, and then "" is
                // returned. A non-null name is passed through safeValue first.
                return (context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName())?.let {
                        FirebaseCommonRegistrar.safeValue(it)
                    }) ?: ""
            }
        }
    }

    /**
     * Volley errors are only logged to stderr; no retry or result reaches the caller.
     */
    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
    }

    /**
     * Both branches pad the view by the system-bar insets. They differ only in what is passed on
     * to child views.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {

            // Returning CONSUMED stops child views from receiving these insets, so the padding is
            // applied only here.
            12 -> {
                (insets.getInsets(WindowInsetsCompat.Type.systemBars())).apply {
                    // Inside apply the receiver is the Insets, so left, top, right and bottom are
                    // the inset sizes, not the view's own edges.
                    view.setPadding(left, top, right, bottom)
                }
                WindowInsetsCompat.CONSUMED
            }
            else -> {
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).apply {
                    view.setPadding(left, top, right, bottom)
                }
                // The insets are returned unchanged, so descendants still see them and may pad
                // themselves a second time.
                insets
            }
        }
    }
}

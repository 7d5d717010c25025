/*
 * Builds an ExecutorDispatcher around one of four qualified Executors looked up in the resolver,
 * choosing the qualifier by kind. Kind 0 uses the lightweight executor, 1 the blocking one, 2 the
 * background one and any other value the UI one. The companion holds one shared factory per kind
 * as JVM static fields, so callers can register them directly without constructing their own.
 */
package app.components

import app.concurrent.ExecutorDispatcher
import app.di.ComponentFactory
import app.di.ComponentResolver
import app.di.Qualified
import app.qualifiers.BackgroundQualifier
import app.qualifiers.BlockingQualifier
import app.qualifiers.LightweightQualifier
import app.qualifiers.UiQualifier

import java.util.concurrent.Executor

internal class ExecutorFactory(private val kind: Int) : ComponentFactory {

    companion object {
        @JvmField
        val lightweightExecutor = ExecutorFactory(0)
        @JvmField
        val blockingExecutor = ExecutorFactory(1)
        @JvmField
        val backgroundExecutor = ExecutorFactory(2)
        @JvmField
        val uiExecutor = ExecutorFactory(3)
    }

    /**
     * Throws ClassCastException if the resolver returns something that is not an Executor. A new
     * dispatcher is built on every call.
     */
    override fun create(resolver: ComponentResolver): Any {
        return when (kind) {
            0 -> {
                // The lookup key pairs a qualifier annotation with the Executor type, so four
                // different executors can be bound under one interface.
                ExecutorDispatcher(
                    resolver.get(
                        Qualified(
                            LightweightQualifier::class.java,
                            Executor::class.java
                        )
                    )
                )
            }
            1 -> {
                ExecutorDispatcher(
                    resolver.get(
                        Qualified(
                            BlockingQualifier::class.java,
                            Executor::class.java
                        )
                    )
                )
            }
            2 -> {
                ExecutorDispatcher(
                    resolver.get(
                        Qualified(
                            BackgroundQualifier::class.java,
                            Executor::class.java
                        )
                    )
                )
            }
            else -> {
                // This branch covers kind 3 and also any unexpected code, which therefore quietly
                // wraps the UI executor instead of failing.
                ExecutorDispatcher(
                    resolver.get(
                        Qualified(
                            UiQualifier::class.java,
                            Executor::class.java
                        )
                    )
                )
            }
        }
    }
}

package components

import app.di.ComponentFactory
import app.di.Qualified

/** One registered component: what it provides and needs, and the [factory] that builds it. */
class ComponentInfo(
    val name: String?,
    val interfaces: Set<Qualified<*>>,
    val dependencies: Set<Any>,
    val instantiation: Int,
    val priority: Int,
    val factory: ComponentFactory,
    val publishedEvents: Set<Class<*>>
)

/*
 * Contract for building one component, pulling its dependencies through the given resolver.
 */
package app.di

/** Builds one component's instance from the components it depends on. */
interface ComponentFactory {
    fun create(resolver: ComponentResolver): Any
}

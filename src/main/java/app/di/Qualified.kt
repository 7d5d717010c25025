/*
 * Key the resolver looks bindings up by: a class, narrowed when needed by a qualifier annotation
 * class.
 */
package app.di

/** A component type, optionally told apart from others of the same type by a qualifier annotation. */
class Qualified<T>(val qualifier: Class<out Annotation>?, val type: Class<T>) {
    companion object {
        /** [type] with no qualifier. */
        fun <T> of(type: Class<T>): Qualified<T> = Qualified(null, type)
    }
}

/*
 * Two empty calls that mark a span of code and change nothing.
 */
package app.core

/**
 * Brackets the inline building of an id (Building, Station): open and close mark where the id is
 * put together and have no effect of their own.
 */
object EInline {
    fun open() {}

    fun close() {}
}

/*
 * Marker interface; the companion holds its fully qualified class name.
 */
package app.combat.engine

interface Named {
    companion object {
        val CLASS_NAME: String = Named::class.java.name
    }
}

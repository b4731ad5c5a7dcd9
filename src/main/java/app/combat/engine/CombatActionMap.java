/*
 * An empty final class with no declared fields, methods or constructors.
 */
package app.combat.engine;

public final class CombatActionMap {
}

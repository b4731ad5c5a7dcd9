/*
 * Declares an empty final class with no members, which cannot be subclassed.
 */
package app.ship;

public final class EquipmentMapping {
}

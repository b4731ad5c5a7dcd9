/*
 * Declares an empty final class with no members, which cannot be subclassed.
 */
package app.location;

public final class SettlementTerrainMapping {
}

/*
 * Declares an empty final class with no members, which cannot be subclassed.
 */
package app.empire;

public final class CityTownMapping {
}

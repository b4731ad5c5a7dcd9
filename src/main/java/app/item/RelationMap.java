/*
 * An empty final class with no declared fields, methods or constructors.
 */
package app.item;

public final class RelationMap {
}

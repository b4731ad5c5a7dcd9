package app.trait

/**
 * Thrown when an id named in a trait's values cannot be looked up; the trait then shows its text
 * without the names filled in.
 */
class LookupException(message: String) : RuntimeException(message)

package unnamed

import java.lang.reflect.Constructor

// Builds a new throwable from the given one through a reflected constructor; kind selects the
// constructor's parameters. Returns null when the throwable cannot be built.
class ExceptionFactory(private val kind: Int, private val constructor: Any) :
    Function1<Throwable, Throwable?> {
    override fun invoke(original: Throwable): Throwable? {
        // Any failure, including a wrong argument list, a failing constructor or initCause, yields
        // null instead of throwing.
        return runCatching {
            val created = when (kind) {
                0 -> (constructor as Constructor<*>).newInstance(original.message, original) as Throwable
                1 -> (constructor as Constructor<*>).newInstance(original) as Throwable
                2 -> (constructor as Constructor<*>).newInstance(original.message) as Throwable
                3 -> (constructor as Constructor<*>).newInstance() as Throwable
                else -> throw IllegalStateException()
            }
            // Kinds 2 and 3 get no cause from the constructor, so the original is attached
            // afterwards.
            if (kind == 2 || kind == 3) created.initCause(original)
            created
        }.getOrNull()
    }
}

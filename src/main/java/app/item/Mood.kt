package app.item

/**
 * Mood in which a character portrait is rendered.
 */
enum class Mood {
    /**
     * Neutral.
     */
    NEUTRAL,

    /**
     * Happy.
     */
    HAPPY,

    /**
     * Angry.
     */
    ANGRY,

    /**
     * Sad.
     */
    SAD
}

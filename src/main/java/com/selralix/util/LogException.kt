package com.selralix.util

/**
 * An exception made only to be logged with its stack trace; it is never thrown.
 */
class LogException(message: String) : Exception(message)

/*
 * Maps operator symbols to binary operators and applies them by symbol. Each arithmetic operator
 * gets this table, and so its MathContext, which rounds results; number parses operands under the
 * same precision. TextValue gives the form in which text operands are compared. Registering an
 * operator under a symbol that is already taken replaces the earlier one.
 */
package app.calc.ops

import java.math.BigDecimal
import java.math.MathContext

/**
 * The operators of the expression evaluator, by symbol, and the precision their arithmetic is
 * rounded to. Operands are BigDecimal numbers or text.
 */
class OperatorTable(val mathContext: MathContext = MathContext.DECIMAL32) {

    /**
     * A binary operator: its symbol, its precedence (higher binds tighter) and whether it groups
     * from the right.
     */
    abstract class Operator(val symbol: String, val precedence: Int, val rightAssociative: Boolean) {
        /**
         * Operands are typed Any, so each operator decides for itself how to treat numbers and
         * text.
         */
        abstract fun calc(v1: Any, v2: Any): Any
    }

    /** Text operands as the operators compare and join them. */
    object TextValue {
        /** The text without surrounding blanks and without one pair of enclosing quotes. */
        fun normalize(s: String): String {
            val t = s.trim()
            // A text must be at least two characters long and start and end with the same kind of
            // quote: "  'abc' " gives abc, while "\"abc'" and a lone quote come back only trimmed.
            return if (t.length >= 2 && (t.startsWith("\"") && t.endsWith("\"") || t.startsWith("'") && t.endsWith("'")))
                t.substring(1, t.length - 1) else t
        }
    }

    /**
     * Keyed by symbol; a lookup by symbol replaces any parsing of operator text.
     */
    val operators = HashMap<String, Operator>()

    init {
        // Arithmetic binds tighter than comparison, and comparison tighter than equality: 30 for *
        // / %, 20 for + -, 10 for < <= > >=, 7 for the equality forms.
        add(Add(this, "+", 20, false))
        add(Subtract(this, "-", 20, false))
        add(Multiply(this, "*", 30, false))
        add(Divide(this, "/", 30, false))
        add(Modulo(this, "%", 30, false))
        add(Equal("=", 7, false))
        add(EqualAlias(this, "==", 7, false))
        add(NotEqual("!=", 7, false))
        add(NotEqualAlias(this, "<>", 7, false))
        add(Less("<", 10, false))
        add(LessEqual("<=", 10, false))
        // Greater-than is less-than with the operands swapped: 5 > 3 is worked out as 3 < 5.
        add(object : Operator(">", 10, false) {
            private val less = Less("<", 10, false)
            override fun calc(v1: Any, v2: Any): Any = less.calc(v2, v1)
        })
        add(GreaterEqual(">=", 10, false))
    }

    /**
     * HashMap.put returns the operator that held the symbol before, or null when the symbol is
     * new.
     */
    fun add(op: Operator): Operator? = operators.put(op.symbol, op)

    /** Applies the operator with the symbol to the two operands. */
    fun calc(symbol: String, v1: Any, v2: Any): Any =
        (operators[symbol] ?: throw IllegalArgumentException("Unknown operator $symbol")).calc(v1, v2)

    /** A number operand from its text. */
    fun number(s: String): BigDecimal = BigDecimal(s.trim(), mathContext)
}

/*
 * Gives the remainder with the dividend's sign, so -7 mod 3 is -1; a zero divisor throws, and
 * non-numeric left operands give zero.
 */
package app.calc.ops

import java.math.BigDecimal
import app.calc.ops.OperatorTable.Operator

class Modulo(private val table: OperatorTable, symbol: String, precedence: Int, rightAssociative: Boolean): Operator(symbol, precedence, rightAssociative)
{
  override fun calc(v1: Any, v2: Any): Any
  {
    return when (v1) {
      is BigDecimal -> v1.remainder(v2 as BigDecimal, table.mathContext)
      else -> BigDecimal.ZERO
    }
  }
}

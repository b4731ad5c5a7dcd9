/*
 * Divides the left number by the right, rounding to the table's math context; a zero divisor
 * throws ArithmeticException, and a non-numeric left operand gives zero.
 */
package app.calc.ops

import java.math.BigDecimal
import app.calc.ops.OperatorTable.Operator

class Divide(private val table: OperatorTable, symbol: String, precedence: Int, rightAssociative: Boolean): Operator(symbol, precedence, rightAssociative)
{
  override fun calc(v1: Any, v2: Any): Any
  {
    return when (v1) {
      is BigDecimal -> v1.divide(v2 as BigDecimal, table.mathContext)
      else -> BigDecimal.ZERO
    }
  }
}

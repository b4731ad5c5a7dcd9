/*
 * Subtracts the right number from the left, rounding to the table's math context; a non-numeric
 * left operand yields zero, while the right must be BigDecimal.
 */
package app.calc.ops

import java.math.BigDecimal
import app.calc.ops.OperatorTable.Operator

class Subtract(private val table: OperatorTable, symbol: String, precedence: Int, rightAssociative: Boolean): Operator(symbol, precedence, rightAssociative)
{
  override fun calc(v1: Any, v2: Any): Any
  {
    return when (v1) {
      is BigDecimal -> v1.subtract(v2 as BigDecimal, table.mathContext)
      else -> BigDecimal.ZERO
    }
  }
}

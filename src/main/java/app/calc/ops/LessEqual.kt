/*
 * Returns one when the left number is smaller or equal by value, and zero otherwise, including any
 * non-numeric operand.
 */
package app.calc.ops

import java.math.BigDecimal
import app.calc.ops.OperatorTable.Operator

class LessEqual(symbol: String, precedence: Int, rightAssociative: Boolean): Operator(symbol, precedence, rightAssociative)
{
  override fun calc(v1: Any, v2: Any): Any
  {
    return when {
      v1 is BigDecimal && v2 is BigDecimal -> if (v1 <= v2) BigDecimal.ONE else BigDecimal.ZERO
      else -> BigDecimal.ZERO
    }
  }
}

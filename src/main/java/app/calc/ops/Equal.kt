/*
 * Tests two operands for equality and returns BigDecimal one or zero, so the result can feed
 * further arithmetic; other left operands give zero.
 */
package app.calc.ops

import java.math.BigDecimal
import app.calc.ops.OperatorTable.Operator
import app.calc.ops.OperatorTable.TextValue

class Equal(symbol: String, precedence: Int, rightAssociative: Boolean): Operator(symbol, precedence, rightAssociative)
{
  override fun calc(v1: Any, v2: Any): Any
  {
    return when {
      // compareTo ignores scale, so 2.0 equals 2.00.
      v1 is BigDecimal -> if (v1.compareTo(v2 as BigDecimal) == 0) BigDecimal.ONE else BigDecimal.ZERO
      v1 is String -> if (TextValue.normalize(v1).compareTo(TextValue.normalize(v2 as String)) == 0) BigDecimal.ONE else BigDecimal.ZERO
      else -> BigDecimal.ZERO
    }
  }
}

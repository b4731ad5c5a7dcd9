/*
 * Adds two operands, summing numbers under the table's math context and joining normalized text.
 */
package app.calc.ops

import java.math.BigDecimal
import app.calc.ops.OperatorTable.Operator
import app.calc.ops.OperatorTable.TextValue

class Add(private val table: OperatorTable, symbol: String, precedence: Int, rightAssociative: Boolean): Operator(symbol, precedence, rightAssociative)
{
  override fun calc(v1: Any, v2: Any): Any
  {
    return when {
      // The right operand must then also be a BigDecimal, or the cast throws.
      v1 is BigDecimal -> v1.add(v2 as BigDecimal, table.mathContext)
      v1 is String -> TextValue.normalize(v1) + TextValue.normalize(v2.toString())
      else -> BigDecimal.ZERO
    }
  }
}

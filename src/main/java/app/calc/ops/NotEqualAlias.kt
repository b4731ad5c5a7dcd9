/*
 * Delegates to the table's "!=" operator, which must be registered before this one is evaluated.
 */
package app.calc.ops

import app.calc.ops.OperatorTable.Operator

class NotEqualAlias(private val table: OperatorTable, symbol: String, precedence: Int, rightAssociative: Boolean): Operator(symbol, precedence, rightAssociative)
{
  override fun calc(v1: Any, v2: Any): Any
  {
    return table.operators["!="]!!.calc(v1, v2)
  }
}

package app.calc.ops

import java.math.BigDecimal
import app.calc.ops.OperatorTable.Operator
import app.calc.ops.OperatorTable.TextValue

class AddIdentity(symbol: String, precedence: Int, rightAssociative: Boolean): Operator(symbol, precedence, rightAssociative)
{
  override fun calc(v1: Any, v2: Any): Any
  {
    // A zero on the left yields the right operand, otherwise the left operand is kept
    return when {
      // equals is scale-sensitive, so 0.0 is not treated as zero and the left operand is kept.
      v2 is BigDecimal -> if (v1 is BigDecimal && v1 == BigDecimal.ZERO) v2 else v1
      // Text on the right is normalized only when it replaces the zero.
      v2 is String -> if (v1 is BigDecimal && v1 == BigDecimal.ZERO) TextValue.normalize(v2) else v1
      else -> if (v1 is BigDecimal && v1 == BigDecimal.ZERO) v2 else v1
    }
  }
}

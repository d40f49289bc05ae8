/*
 * A closed set of outcomes for an amount check: valid, or one of three errors that each carry an
 * optional message.
 */
package invoice

sealed class AmountValidation {
    object Valid: AmountValidation()
    data class MaxError(val msg:String?=null): AmountValidation()
    data class ZeroError(val msg:String?=null): AmountValidation()
    data class NegativeTotalError(val msg:String?=null): AmountValidation()
}

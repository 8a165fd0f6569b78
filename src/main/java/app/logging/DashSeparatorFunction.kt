/*
 * Supplies an em dash for every index, which is used to draw separator lines.
 */
package app.logging

object DashSeparatorFunction : (Int) -> CharSequence {
    override fun invoke(index: Int): CharSequence = "\u2014"
}

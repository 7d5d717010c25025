/*
 * Plain two-field holder. Both strings default to empty and are never null.
 */
package app.evmeren.model

/** One day of a market's chart: the result date (yyyy-MM-dd) and its "pana-digit" number. */
class DateResultItem {
    var date: String = ""
    var openNumber: String = ""
}

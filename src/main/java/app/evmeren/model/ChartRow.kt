/*
 * Plain holder for one chart line. Every field defaults to empty.
 */
package app.evmeren.model

/** One day of a market's panel chart: open and close as "pana-digit". */
class ChartRow {
    var resultDate: String = ""
    var openNumber: String = ""
    var closeNumber: String = ""
}

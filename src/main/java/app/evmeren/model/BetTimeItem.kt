/*
 * Data holder for one market row. closeTime and status may be null, while every other field starts
 * as an empty string.
 */
package app.evmeren.model

/** One main market: name, times, status, and today's result (open pana, open digit, close digit, close pana). */
class BetTimeItem {
    var gamesName: String = ""
    var openTime: String = ""
    var closeTime: String? = null
    var status: String? = null
    var openPana: String = ""
    var openDigit: String = ""
    var closeDigit: String = ""
    var closePana: String = ""
}

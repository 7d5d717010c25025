/*
 * Plain holder. status stays a string, so callers compare it against the text codes.
 */
package app.evmeren.model

/** One fund request row: points, remark, date and status ("0" pending, "1" done, "-1" rejected). */
class DepositItem {
    var points: String = ""
    var remark: String = ""
    var date: String = ""
    var status: String = ""
}

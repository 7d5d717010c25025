/*
 * Plain holder for a wallet history row. Only currentBalance defaults to "0"; the other fields
 * default to empty.
 */
package app.evmeren.model

/** One wallet history row; the request history mode sets only openBalance and date. */
class BalanceItem {
    var openBalance: String = ""
    var currentBalance: String = "0"
    var remark: String = ""
    var date: String = ""
    var time: String = ""
}

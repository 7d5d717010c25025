/*
 * Plain mutable holder. Every field is a string, digits and points included, and defaults to
 * empty.
 */
package app.evmeren.model

/** One Starline bid of the user, as the bid history lists it. */
class BidHistoryItem {
    var bidId: String = ""
    var date: String = ""
    var gameName: String = ""
    var gameType: String = ""
    var digit: String = ""
    var number: String = ""
    var points: String = ""
}

/*
 * Plain holder shared by bid rows and win rows. Every field is a string that defaults to empty.
 */
package app.evmeren.model

/** One Galidisawar bid or win row, with its left and right digits. */
class GameHistoryItem {
    var bidId: String = ""
    var gameName: String = ""
    var gameType: String = ""
    var leftDigit: String = ""
    var rightDigit: String = ""
    var points: String = ""
    var date: String = ""
}

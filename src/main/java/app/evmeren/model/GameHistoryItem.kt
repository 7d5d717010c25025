package app.evmeren.model

/** One Galidisawar bid or win row: firstValue is the left digit, secondValue the right one. */
class GameHistoryItem {
    var bidId: String = ""
    var gameName: String = ""
    var gameType: String = ""
    var firstValue: String = ""
    var secondValue: String = ""
    var points: String = ""
    var date: String = ""
}

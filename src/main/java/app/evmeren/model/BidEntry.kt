/*
 * Mutable holder that a bid screen fills in field by field as a bid is added.
 */
package app.evmeren.model

/**
 * One bid added on a bid screen: its points, session, digits and, on some bulk screens, game type.
 * Every field starts as an empty string, so none is ever null.
 */
class BidEntry {
    var points: String = ""
    var session: String = ""
    var digits: String = ""
    var gameType: String = ""
}

/*
 * Builds one shuffled 416-card shoe and deals from it in order; Card turns a rank and suit into a
 * short label.
 */
package app.evmeren.model

/** The Dragon Tiger shoe: eight shuffled decks, dealt from position on. */
class Shoe {
    /**
     * Index i gives rank i % 13 + 1 and suit (i / 13) % 4. For example, index 14 is the 2 of
     * hearts.
     */
    val cards: MutableList<Card> = MutableList(8 * 52) { Card(it % 13 + 1, Suit.values()[it / 13 % 4]) }.apply { shuffle() }
    var position = 0

    /**
     * Once all 416 cards are dealt this throws, because position is never reset here.
     */
    fun draw(): Card = cards[position++]
}

enum class Suit(val symbol: String) { SPADES("♠"), HEARTS("♥"), DIAMONDS("♦"), CLUBS("♣") }

/** A card; rank runs from ace (1) to king (13). */
class Card(val rank: Int, val suit: Suit) {
    fun label(): String = when (rank) {
        1 -> "A"
        11 -> "J"
        12 -> "Q"
        13 -> "K"
        else -> rank.toString()
    } + suit.symbol
}

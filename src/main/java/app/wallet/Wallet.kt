/*
 * A single mutable Double that stays at zero until it is loaded.
 */
package app.wallet

/** The balance a game screen plays with; loaded from get_wallet.php and sent back after a round. */
class Wallet {
    var balance: Double = 0.0
}

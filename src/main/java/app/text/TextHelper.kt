/*
 * Collects stateless string builders and small lookup tables. Most string helpers just concatenate
 * their arguments through templates or a StringBuilder. mapCode, resultName and resultWinName
 * translate integer codes and throw NullPointerException for any code they do not list.
 */
package app.text

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import callbacks.MarketStateClickListener
import callbacks.OneArgFunction

object TextHelper {
    fun combine(first: String, second: String): String = "$first$second"

    fun combineWithInt(first: String, value: Int, second: String): String = "$first$value$second"

    fun startNew(initial: String): StringBuilder = StringBuilder().append(initial)

    fun startNewWithIntFormat(initial: String, value: Int, second: String): StringBuilder =
        StringBuilder().append(initial).append(value).append(second)

    /**
     * Appends to the caller's builder in place, so the builder keeps both pieces after this
     * returns.
     */
    fun finalizeBuilder(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    /**
     * Codes 1 to 4 map to 0 to 3, then the output jumps: 5 gives 7 and 11 gives 13, so 4, 5 and 6
     * are never returned.
     */
    fun mapCode(code: Int): Int {
        return when (code) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 7
            6 -> 8
            7 -> 9
            8 -> 10
            9 -> 11
            10 -> 12
            11 -> 13
            else -> throw NullPointerException()
        }
    }

    /**
     * Maps a value from one range to another: value 5, oldMin 2, scale 3 and newMin 1 give
     * (5-2)*3+1 = 10.
     */
    fun scaleAndOffset(value: Float, oldMin: Float, scale: Float, newMin: Float): Float =
        (value - oldMin) * scale + newMin

    fun appendNumber(value: Int, prefix: String): String = "$prefix$value"

    /**
     * The fragment is rendered through its toString, and a null fragment becomes the text null.
     */
    fun combineWithFragment(prefix: String, fragment: Fragment?, suffix: String): String =
        "$prefix$fragment$suffix"

    fun appendChar(builder: StringBuilder, c: Char, expression: String): String {
        builder.append(c)
        return builder.toString()
    }

    fun combineThree(first: String, second: String, third: String): String =
        "$first$second$third"

    /**
     * Accepts codes 1 to 3 only; 0 or 4 throws NullPointerException, as in resultName.
     */
    fun resultWinName(marketType: Int): String {
        return when (marketType) {
            1 -> "DRAGON_WIN"
            2 -> "TIGER_WIN"
            3 -> "TIE"
            else -> throw NullPointerException()
        }
    }

    fun startWithTwo(first: String, second: String): StringBuilder =
        StringBuilder().append(first).append(second)

    fun startWithThree(first: String, second: String, third: String): StringBuilder =
        StringBuilder(first).append(second).append(third)

    /**
     * Hands the callback the sum and returns nothing; for example, a total bid of 100 and market
     * type 2 give 102.
     */
    fun computeGame(totalBid: Int, marketType: Int, callback: OneArgFunction) {
        callback.invoke(totalBid + marketType)
    }

    /**
     * Passes only for null; any non-null Parcelable throws ClassCastException.
     */
    fun requireNull(obj: Parcelable?) {
        if (obj != null) {
            throw ClassCastException()
        }
    }

    fun concat(first: String, second: String): String = "$first$second"

    fun resultName(marketType: Int): String {
        return when (marketType) {
            1 -> "DRAGON"
            2 -> "TIGER"
            3 -> "TIE"
            else -> throw NullPointerException()
        }
    }

    // The two checked arguments must not be null; only the last one starts the builder.
    fun startCheckedText(
        first: CharSequence,
        firstName: String,
        second: CharSequence,
        secondName: String,
        initial: CharSequence?
    ): StringBuilder = StringBuilder().append(initial)

    fun startCheckedFunction(
        first: CharSequence,
        firstName: String,
        callback: OneArgFunction,
        callbackName: String,
        initial: CharSequence?
    ): StringBuilder = StringBuilder().append(initial)

    fun startCheckedListener(
        first: CharSequence,
        firstName: String,
        listener: MarketStateClickListener,
        listenerName: String,
        initial: CharSequence?
    ): StringBuilder = StringBuilder().append(initial)
}

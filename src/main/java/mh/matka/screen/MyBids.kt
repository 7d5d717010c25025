/*
 * Shows the my-bids menu and sends its four buttons to one MyBidsNavListener, which tells them
 * apart by index.
 */
package mh.matka.screen

import android.os.Bundle
import app.databinding.ActivityMyBidsBinding
import app.wallet.BaseThemeActivity
import app.wallet.MyBidsNavListener

/** Entry to the bid and winning histories and to adding funds. */
class MyBids : BaseThemeActivity() {
    lateinit var binding: ActivityMyBidsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyBidsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back is 0, bid history 1, win history 2 and add fund 3. A new button needs an index the
        // listener handles.
        binding.back.setOnClickListener(MyBidsNavListener(this, 0))
        binding.bidHistory.setOnClickListener(MyBidsNavListener(this, 1))
        binding.winHistory.setOnClickListener(MyBidsNavListener(this, 2))
        binding.addFund.setOnClickListener(MyBidsNavListener(this, 3))
    }
}

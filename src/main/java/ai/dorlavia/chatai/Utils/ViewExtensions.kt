package ai.dorlavia.chatai.Utils

import android.os.SystemClock
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** A click listener that ignores taps coming within a second of the last one it ran. */
fun View.setSingleClickListener(onClick: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 1000) {
            lastClick = now
            onClick()
        }
    }
}

fun ViewPager2.smoothScrollToPage(page: Int) {
    setCurrentItem(page, true)
}

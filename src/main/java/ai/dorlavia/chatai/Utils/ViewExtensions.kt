package ai.dorlavia.chatai.Utils

import android.os.SystemClock
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2

/** A click listener that ignores taps coming within a second of the last one it ran. */
fun View.setSingleClickListener(onClick: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime does not jump with clock changes. A tap at 5000 ms after one at 4200 ms
        // is dropped.
        if (now - lastClick >= 1000) {
            lastClick = now
            onClick()
        }
    }
}

fun ViewPager2.smoothScrollToPage(page: Int) {
    setCurrentItem(page, true)
}

/** Pads this view by the system bars and the keyboard, so that an input bar at its bottom stays above them. */
fun View.padForSystemBarsAndKeyboard() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        v.updatePadding(left = bars.left, top = bars.top, right = bars.right, bottom = bars.bottom)
        // Returning the insets unconsumed lets child views still receive them.
        insets
    }
}

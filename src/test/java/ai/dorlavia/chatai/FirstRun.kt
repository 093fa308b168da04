package ai.dorlavia.chatai

import ai.dorlavia.chatai.Global.MainActivity
import ai.dorlavia.chatai.Global.SplashScreen
import ai.dorlavia.chatai.OnBoarding.NameActivity
import ai.dorlavia.chatai.OnBoarding.WelcomeActivity
import ai.dorlavia.chatai.Premium.premiumactivity
import ai.dorlavia.chatai.Profile.Launage.Activites.Launage_Activity
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app from its launcher and goes on as a user does: on the language screen French is
 * chosen, onboarding is paged through, a name is entered, and the premium screen is closed when
 * [closePremium] says so. Each screen is handed to [seen] once it is shown; the screens reached
 * are given in order, up to the main screen or the premium screen.
 */
fun startApp(closePremium: Boolean = false, seen: (Activity) -> Unit = {}): List<Activity> {
    // All screens run on the main looper; idling runs their posted work.
    val looper = shadowOf(Looper.getMainLooper())
    var activity: Activity = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
    val reached = mutableListOf(activity)
    while (true) {
        // Settle the current screen before handing it to seen and acting on it.
        looper.idle()
        seen(activity)
        when (activity) {
            // The splash goes on once its consent, config, ads and billing settle or time out.
            is SplashScreen -> looper.idleFor(Duration.ofSeconds(6))
            is Launage_Activity -> {
                activity.findViewById<RecyclerView>(R.id.applaungageRecyclerView)
                    .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
                activity.findViewById<View>(R.id.applangbutton).performClick()
            }
            is WelcomeActivity -> {
                // The button takes one tap a second; the last tap may show an interstitial first.
                repeat(4) {
                    looper.idleFor(Duration.ofSeconds(1))
                    activity.findViewById<View>(R.id.btn_get_started).performClick()
                }
                looper.idleFor(Duration.ofSeconds(15))
            }
            is NameActivity -> {
                activity.findViewById<EditText>(R.id.nameInput).setText("Sam")
                activity.findViewById<View>(R.id.continuesecondscreen).performClick()
            }
            is premiumactivity -> if (closePremium) activity.findViewById<View>(R.id.crosspremium).performClick() else return reached
            is MainActivity -> return reached
        }
        // Every screen but the last must start another, and the failure names the screen that
        // stalled.
        val next = checkNotNull(shadowOf(activity).nextStartedActivity) { "${activity.javaClass.simpleName} opened nothing" }
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(next.component!!.className) as Class<Activity>
        // Built with that same intent, so the next screen gets its extras.
        activity = Robolectric.buildActivity(screen, next).setup().get()
        reached += activity
    }
}

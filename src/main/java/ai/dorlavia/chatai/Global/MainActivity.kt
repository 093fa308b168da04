/*
 * Hosts the home screen: a bottom TabLayout bound to a ViewPager whose pages come from
 * HomePagerAdapter, plus search views that all open CreateChatAiActivity. Before any resources
 * load, the base context is swapped for one carrying the saved language, so tab titles and other
 * strings resolve in that locale. onCreate starts a Remote Config fetch without waiting for it,
 * inflates the layout, applies window insets, then wires the tabs. Each tab uses a custom view
 * from tab_item, and a selection listener recolors and scales those views. Pressing back from here
 * finishes every activity in the task.
 */
package ai.dorlavia.chatai.Global

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites.CreateChatAiActivity
import ai.dorlavia.chatai.Global.ViewpagerAdapters.HomePagerAdapter
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.LocaleHelper
import ai.dorlavia.chatai.databinding.ActivityMainBinding

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Lazy because getString needs the activity's resources, which exist only after
     * attachBaseContext; the index in this list is the tab position, so the order must match the
     * pager's pages, and a fifth page would throw IndexOutOfBoundsException.
     */
    private val tabIcons by lazy {
        listOf(
            R.drawable.home to getString(R.string.home_bottom),
            R.drawable.tools to getString(R.string.tools_bottom),
            R.drawable.history to getString(R.string.history_bottom),
            R.drawable.profile to getString(R.string.profile_bottom)
        )
    }

    companion object {
        private const val TAG = "MainActivity_Theme"
    }

    /**
     * Runs before onCreate, so every resource lookup in this activity uses the context that
     * LocaleHelper builds for the saved language code.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = LocaleHelper.getSavedLanguageCode(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang))
    }

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "🚀 Initializing theme before super.onCreate()")
        Log.d(TAG, "✅ Theme initialized")

        super.onCreate(savedInstanceState)
        // The callback runs later, after the fetch succeeds or fails; layout setup continues at
        // once, and values read before then come from the defaults.
        RemoteConfigManager.init {
            // now, this is called after fetch completes
            Log.d(
                "RemoteConfig",
                "Fetched values: ${RemoteConfigManager.getTextImgKey()} -> ${RemoteConfigManager.getTextImgValue()}"
            )
        }

        // Enable edge-to-edge display for modern Android UI
        enableEdgeToEdge()

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Create a custom drawable for tab indicator
        val indicatorDrawable =
            ContextCompat.getDrawable(this, R.drawable.rounded_tab_indicator)
        // Insets of 50 raw pixels (not dp) on the left and right make the indicator narrower than
        // the tab itself.
        val insetDrawable = InsetDrawable(indicatorDrawable, 50, 0, 50, 0)
        binding.bottomTabLayout.setSelectedTabIndicator(insetDrawable)
        // Top gravity draws the indicator along the upper edge of the bottom bar.
        binding.bottomTabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_TOP)

        // Search bar click listeners for CreateChatAiActivity
        binding.searchBarContainer.setOnClickListener {
            val intent = Intent(this, CreateChatAiActivity::class.java)
            startActivity(intent)
        }
        binding.searchBarCard.setOnClickListener {
            val intent = Intent(this, CreateChatAiActivity::class.java)
            startActivity(intent)
        }
        binding.searchinput.setOnClickListener {
            val intent = Intent(this, CreateChatAiActivity::class.java)
            startActivity(intent)
        }

        binding.searchEditText.setOnClickListener {
            val intent = Intent(this, CreateChatAiActivity::class.java)
            startActivity(intent)
        }

        // Inset handling: pad the root for the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Apply left/right/bottom padding to root; top padding is skipped
            v.updatePadding(
                left = systemBars.left,
                top = 0,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            // Top padding stays 0 so content can draw under the status bar; the insets are
            // returned unconsumed so child views still receive them.
            insets
        }


        // ViewPager + TabLayout setup
        val adapter = HomePagerAdapter(this)
        binding.viewPager.adapter = adapter
        // Swiping is off; pages change only when a tab is tapped.
        binding.viewPager.isUserInputEnabled = false


        // Link TabLayout with ViewPager
        TabLayoutMediator(binding.bottomTabLayout, binding.viewPager) { tab, position ->
            val (iconRes, title) = tabIcons[position]
            // Inflated with a null parent, so the layout_* attributes on tab_item's root are not
            // applied.
            val customTabView = LayoutInflater.from(this).inflate(R.layout.tab_item, null)

            val icon = customTabView.findViewById<ImageView>(R.id.tabIcon)
            val text = customTabView.findViewById<TextView>(R.id.tabText)

            icon.setImageResource(iconRes)
            text.text = title

            // The custom view replaces the tab's default icon and label, which is why styling
            // below works on tabIcon and tabText.
            tab.customView = customTabView
        }.attach()

        // Listen to tab changes to apply themed colors
        binding.bottomTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let { applySelectedTabStyle(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let { applyUnselectedTabStyle(it) }
            }

            // Re-tapping the current tab changes nothing, so its color and scale stay as they are.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Apply initial tab styling after views are ready
        binding.bottomTabLayout.post {
            val firstTab = binding.bottomTabLayout.getTabAt(0)
            firstTab?.customView?.let { applySelectedTabStyle(it) }
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Log the updated UI mode
        Log.d(TAG, "🔄 Configuration changed - UI mode updated")
        // The mask keeps only the night bits, so this logs 32 (UI_MODE_NIGHT_YES) in dark mode and
        // 16 (UI_MODE_NIGHT_NO) in light mode.
        Log.d(TAG, "   Night mode: ${newConfig.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK}")
    }

    @SuppressLint("ResourceAsColor")
    private fun applySelectedTabStyle(tabView: View) {
        val icon = tabView.findViewById<ImageView>(R.id.tabIcon)
        val text = tabView.findViewById<TextView>(R.id.tabText)


        // Force selected color
        icon.setColorFilter("#D3A85E".toColorInt())
        text.setTextColor("#D3A85E".toColorInt())


        // Add scale animation for selection
        val scaleAnim = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 150
            fillAfter = true
        }
        tabView.startAnimation(scaleAnim)
    }

    @SuppressLint("ResourceAsColor")
    private fun applyUnselectedTabStyle(tabView: View) {
        // Mirror of applySelectedTabStyle: a dimmed color, and scaling back from 1.2 to 1.0 around
        // the same center pivot.
        val icon = tabView.findViewById<ImageView>(R.id.tabIcon)
        val text = tabView.findViewById<TextView>(R.id.tabText)


        // Dimmed color
        icon.setColorFilter("#9A9A9A".toColorInt())
        text.setTextColor("#9A9A9A".toColorInt())


        // Reset scale
        val scaleAnim = ScaleAnimation(
            1.2f, 1.0f, 1.2f, 1.0f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 150
            fillAfter = true
        }
        tabView.startAnimation(scaleAnim)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Close the app completely when back pressed from MainActivity
        finishAffinity()
    }
}

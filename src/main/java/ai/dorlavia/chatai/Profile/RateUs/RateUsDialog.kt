/*
 * Shows a bottom sheet with five ratings in a list, with the super rating selected at first.
 * Tapping a row changes the selected index, redraws every row's highlight and updates the title
 * and text. The rate button checks that index to decide between the Play Store and a plain close.
 */
package ai.dorlavia.chatai.Profile.RateUs

import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.databinding.FragmentRateUsDialogBinding
import ai.dorlavia.chatai.databinding.RateIvBinding
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Rate us: five emoji ratings from worst (1 star) to super (5 stars). The chosen one sets the title
 * and text; the rate button opens the app's Play Store page for good and super, and only closes
 * the sheet for the lower ratings.
 */
class RateUsDialog : BottomSheetDialogFragment() {

    private var _binding: FragmentRateUsDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Holds only resource ids, for the row image and label and the sheet's title and description.
     */
    private class Rating(val image: Int, val label: Int, val title: Int, val desc: Int)

    /**
     * Index is stars minus one, so index 0 is worst with 1 star and index 4 is super with 5 stars.
     */
    private val ratings = listOf(
        Rating(R.drawable.worst, R.string.rate_us_bottom_sheet_worst, R.string.rate_us_bottom_sheet_worst_title, R.string.rate_us_bottom_sheet_worst_desc),
        Rating(R.drawable.poor, R.string.rate_us_bottom_sheet_poor, R.string.rate_us_bottom_sheet_poor_title, R.string.rate_us_bottom_sheet_poor_desc),
        Rating(R.drawable.average, R.string.rate_us_bottom_sheet_average, R.string.rate_us_bottom_sheet_average_title, R.string.rate_us_bottom_sheet_average_desc),
        Rating(R.drawable.good, R.string.rate_us_bottom_sheet_good, R.string.rate_us_bottom_sheet_good_title, R.string.rate_us_bottom_sheet_good_desc),
        Rating(R.drawable.resource_super, R.string.rate_us_bottom_sheet_super, R.string.rate_us_bottom_sheet_super_title, R.string.rate_us_bottom_sheet_super_desc)
    )

    // Index into ratings; the sheet opens on super (5 stars).
    private var selected = 4

    /**
     * Created in onCreateView before showSelected and any click can use it.
     */
    private lateinit var adapter: GenericAdapter<Rating, RateIvBinding>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRateUsDialogBinding.inflate(inflater, container, false)

        // The highlight is decided by position, so a rebind after select() moves it to the new
        // row.
        adapter = GenericAdapter(RateIvBinding::inflate) { row, rating, position ->
            row.img.setImageResource(rating.image)
            row.rating.setText(rating.label)
            row.imgContainer.setBackgroundResource(
                if (position == selected) R.drawable.rating_iv_bg else R.drawable.rating_iv_bg_unselected
            )
            // Both the row and its label select, in case the label handles its own taps.
            row.root.setOnClickListener { select(position) }
            row.rating.setOnClickListener { select(position) }
        }
        binding.recyclerview.adapter = adapter
        adapter.setItems(ratings)
        // Fills the title and text for the initial selection, which is super.
        showSelected()

        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnRateUs.setOnClickListener {
            // Good (4 stars) and super (5 stars) are asked for a review on the store.
            if (selected >= 3) openPlayStore()
            dismiss()
        }
        return binding.root
    }

    private fun select(position: Int) {
        selected = position
        // Every row is rebound, which clears the old highlight and sets the new one in a single
        // pass.
        adapter.notifyDataSetChanged()
        showSelected()
    }

    private fun showSelected() {
        binding.txt.setText(ratings[selected].title)
        binding.desc.setText(ratings[selected].desc)
    }

    private fun openPlayStore() {
        val packageName = requireContext().packageName
        // Tries the Play Store app first through a market URI aimed at its package.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()).setPackage("com.android.vending"))
        } catch (e: ActivityNotFoundException) {
            try {
                // Falls back to the web page when no Play Store app handles the intent; if that
                // also fails, nothing happens.
                startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$packageName".toUri()))
            } catch (ex: Exception) {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep views after they are destroyed.
        _binding = null
    }
}

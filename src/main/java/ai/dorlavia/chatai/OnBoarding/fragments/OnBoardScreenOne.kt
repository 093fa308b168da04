/*
 * Shows a static onboarding page whose layout is inflated from its view binding, with no listeners
 * or state.
 */
package ai.dorlavia.chatai.OnBoarding.fragments

import ai.dorlavia.chatai.databinding.FragmentOnBoardScreenOneBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class OnBoardScreenOne : Fragment() {

    /**
     * The binding is not kept; only its root view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentOnBoardScreenOneBinding.inflate(inflater, container, false).root
}

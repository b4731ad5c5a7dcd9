/*
 * Shows a stats screen bound to a view model scoped to this fragment. onCreateView inflates the
 * layout and passes the fragment and the view model to the root binding and to its header and
 * footer bindings. updateImages runs the base class's update first and then asks the view model to
 * refresh.
 */
package com.selralix.pirates2.ui.creature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.ui.binding.AchievementsFragmentBinding as FragmentAchievementsBinding
import app.ui.base.BaseUnitFragment
import app.ui.status.CampaignStatsViewModel as AchievementsViewModel

class AchievementsFragment : BaseUnitFragment() {
    private lateinit var binding: FragmentAchievementsBinding
    private lateinit var viewModel: AchievementsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAchievementsBinding.inflate(inflater, container, false)
        binding.setFragment(this)
        viewModel = ViewModelProviders.of(this).get(AchievementsViewModel::class.java)
        binding.setAchievementsViewModel(viewModel)
        binding.header.setFragment(this)
        binding.header.setViewModel(viewModel)
        binding.footer.setFragment(this)
        binding.footer.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun loadContent() {
    }

    /**
     * viewModel is assigned only in onCreateView, so this must not run before the view has been
     * created.
     */
    override fun updateImages() {
        super.updateImages()
        viewModel.refresh()
    }

}

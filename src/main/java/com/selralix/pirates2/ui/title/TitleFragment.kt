/*
 * Title screen that hands itself to its binding layout so the layout can call the navigation and
 * sign-in methods. onCreateView builds the binding and the NoticeViewModel. onResume then writes
 * the sign-in label into that model's notice and starts the intro music and the ambient noise. The
 * label methods need onCreateView to have run first, because they use the lateinit view model.
 */
package com.selralix.pirates2.ui.title

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.selralix.media.MusicPlayer
import com.selralix.pirates2.GameViewActivity
import com.selralix.pirates2.R
import app.ui.binding.TitleFragmentBinding
import app.ui.loadgame.NoticeViewModel
import timber.log.Timber

class TitleFragment : Fragment() {

    /**
     * Set once in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var version: String

    lateinit var binding: TitleFragmentBinding
    lateinit var viewModel: NoticeViewModel

    /**
     * The destination check makes a repeated tap harmless: after the first navigate has left the
     * title screen, calling this title-only action again from the new destination would throw
     * IllegalArgumentException.
     */
    fun navigateToLoadGame() {
        if (findNavController().currentDestination?.id == R.id.titleFragment)
            findNavController().navigate(R.id.action_titleFragment_to_loadGameFragment)
    }

    fun navigateToNewGame() {
        if (findNavController().currentDestination?.id == R.id.titleFragment)
            findNavController().navigate(R.id.action_titleFragment_to_newGameFragment)
    }

    fun navigateToSettings() {
        if (findNavController().currentDestination?.id == R.id.titleFragment)
            findNavController().navigate(R.id.action_titleFragment_to_settingsFragment)
    }

    fun navigateToStore() {
        if (findNavController().currentDestination?.id  == R.id.titleFragment)
            findNavController().navigate(R.id.action_titleFragment_to_storeFragment)
    }

    fun navigateToInfo() {
        if (findNavController().currentDestination?.id  == R.id.titleFragment)
            findNavController().navigate(R.id.action_titleFragment_to_infoFragment)
    }

    /**
     * The host must be GameViewActivity or the cast throws ClassCastException; the label is
     * refreshed right after the sign-in or sign-out call returns.
     */
    fun toggleSignIn() {
        val gvActivity = activity as GameViewActivity
        if (gvActivity.isSignedIn()) {
            gvActivity.signOut()
        }
        else {
            gvActivity.signIn()
        }
        updateSignInButton()
    }

    /**
     * Puts the text the button should show into the notice LiveData, so it reads sign-out while
     * signed in and sign-in otherwise.
     */
    fun updateSignInButton() {
        val gvActivity = activity as GameViewActivity
        if (gvActivity.isSignedIn()) {
            viewModel.notice.value = getText(R.string.title_btn_sign_out).toString()
        }
        else {
            viewModel.notice.value =  getText(R.string.title_btn_sign_in).toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TitleFragmentBinding.inflate(inflater, container, false)
        binding.fragment = this
        viewModel = ViewModelProviders.of(this).get(NoticeViewModel::class.java)
        binding.viewModel = viewModel
        // With the view lifecycle, notice changes reach the views only while those views exist.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installed version name, or the default error text when it cannot be read
        version = try {
            activity?.packageManager?.getPackageInfo(activity!!.packageName, 0)?.versionName ?: getString(R.string.default_error)

        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            getString(R.string.default_error)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so the label matches the current sign-in state.
        updateSignInButton()
        MusicPlayer.play(R.raw.music_intro)
        MusicPlayer.play(R.raw.music_ambient_noise)
    }
}

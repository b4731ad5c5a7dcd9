/*
 * Shows an info screen whose bound layout reaches back into the fragment to launch outside apps: a
 * chooser for a support email, and plain view intents for three web pages. Every address, subject
 * and MIME type comes from string resources through ResourceStrings, so changing a destination
 * means editing resources, not this code.
 */
package com.selralix.pirates2.ui.title

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentInfoBinding
import app.ui.loadgame.LoadGameBaseViewModel
import game.world.text.ResourceStrings
import com.selralix.pirates2.R
import common.android.fragment.ext.viewModelProvider

class InfoFragment : Fragment() {
    /**
     * Builds an ACTION_SEND intent and wraps it in a chooser titled from resources so the user
     * picks the mail app; EXTRA_EMAIL takes an array even for a single recipient.
     */
    fun sendSupportEmail() {
        val i = Intent(Intent.ACTION_SEND)
        i.type = ResourceStrings.get(R.string.info_txt_support_email_type)
        i.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(ResourceStrings.get(R.string.info_txt_support_email))
        )
        i.putExtra(Intent.EXTRA_SUBJECT, ResourceStrings.get(R.string.info_txt_support_subject))
        startActivity(
            Intent.createChooser(
                i,
                ResourceStrings.get(R.string.info_txt_support_report)
            )
        )
    }

    fun openFacebook() {
        // Each open method differs only in the resource key that is parsed into the ACTION_VIEW
        // URI.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(ResourceStrings.get(R.string.info_uri_facebook))
        )
        startActivity(intent)
    }

    fun openTwitter() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(ResourceStrings.get(R.string.info_uri_twitter))
        )
        startActivity(intent)
    }

    fun openWiki() {
        val intent = Intent(
            Intent.ACTION_VIEW, Uri.parse(
                ResourceStrings.get(R.string.info_uri_wiki)
            )
        )
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentInfoBinding.inflate(inflater, container, false)
        // Hands the fragment to the binding so layout expressions can call the public launch
        // methods above; the view's lifecycle owner lets the binding follow LiveData only while
        // the view exists.
        viewBinding.fragment = this
        val viewModel = viewModelProvider<LoadGameBaseViewModel>()
        viewBinding.apply {
            lifecycleOwner = viewLifecycleOwner
        }

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

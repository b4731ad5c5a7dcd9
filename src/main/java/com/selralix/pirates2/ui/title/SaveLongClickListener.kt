/*
 * Long-pressing a row's delete button emails the save as a bug report. The file is exposed through
 * FileProvider and attached to an ACTION_SEND intent whose recipient, subject and body prefix come
 * from LoadGameFragment.
 */
package com.selralix.pirates2.ui.title

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.selralix.pirates2.GameViewActivity
import com.selralix.pirates2.R

class SaveLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val data = v.tag as LoadGameFragment.SaveData
        val fragment = data.fragment
        val activity = fragment.activity as GameViewActivity
        // getUriForFile turns the private file into a content URI that the chosen mail app can
        // read through the provider.
        val uri = FileProvider.getUriForFile(activity, fragment.fileProviderAuthority, data.saveFile!!)
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = fragment.mimeType
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(fragment.supportEmail))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.emailSubject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, fragment.saveIdPrefix + data.name!!)
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
        try {
            // A missing mail app produces a short toast instead of a crash; returning true
            // consumes the long press, so the ordinary delete click does not also fire.
            fragment.startActivity(Intent.createChooser(emailIntent, fragment.chooserTitle))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.load_txt_no_email_service, Toast.LENGTH_SHORT).show()
        }
        return true
    }

    companion object {
        val instance = SaveLongClickListener()
    }
}

/*
 * Shows the template chat layout with the opening transition animation turned off.
 */
package com.fenvelio.ime.activity

import android.os.Bundle
import ime.BaseActivity
import app.databinding.TemplateChatBinding

open class TemplatePreviewActivity : BaseActivity() {
    companion object {}

    lateinit var binding : TemplateChatBinding

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        // Called before super.onCreate so the entry animation is suppressed.
        overridePendingTransition(0, 0)
        super.onCreate(bundle)
        binding = TemplateChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }
}

/*
 * Profile tab that shows an avatar and a user name, and routes its rows to web pages, a feedback
 * mail and an edit dialog. The view binding is assigned in onCreateView, so onViewCreated and the
 * click handlers must not run before it.
 */
package com.callevex.resea.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callevex.resea.base.BaseFragment
import com.wonder_time.web.WebViewActivity
import unnamed.FeedbackMailer
import unnamed.IconPool
import unnamed.InputDialog
import unnamed.OfferPrefs
import unnamed.ProfileEditBinding

class MeFragment : BaseFragment() {

    private lateinit var binding: ProfileEditBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Here the icon comes from IconPool without an index, while the dialog callback passes
            // the chosen index.
            ivHeader.setImageResource(
                IconPool.getIcon()
            )
            tvUsername.text = OfferPrefs.getUsername()

            flPrivacy.setOnClickListener { openPrivacyPolicy(it) }
            flTerm.setOnClickListener { openUserAgreement(it) }
            flContact.setOnClickListener { rateApp(it) }
            tvEdit.setOnClickListener { showIconDialog(it) }

        }
    }

    private fun showIconDialog(view: View) {
        // The callback writes the picked icon index and name straight to the views. onViewCreated
        // instead reads them from IconPool and OfferPrefs.
        InputDialog(requireContext()) { iconIndex, userName ->
            binding.ivHeader.setImageResource(
                IconPool.getIcon(iconIndex)
            )
            binding.tvUsername.text = userName
        }.show()
    }

    private fun openPrivacyPolicy(view: View) {
        WebViewActivity.startPrivacyPolicy(requireContext())
    }


    private fun openUserAgreement(view: View) {
        WebViewActivity.startUserAgreement(requireContext())
    }

    /**
     * The contact row is bound to this method; it opens a feedback mail through FeedbackMailer.
     */
    private fun rateApp(view: View) {
        FeedbackMailer.sendFeedbackMail(requireContext())
    }

    /**
     * The override has an empty body and does not call super, so this fragment ignores visibility
     * hints.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

    }


}

/*
 * Shows a full-screen, non-cancelable consent dialog whose message links to the terms and privacy
 * pages, and reports the user's choice to the caller. onCreate inflates the layout, wires the
 * three buttons to onClick and builds the message with clickable, coloured and underlined ranges.
 * Choosing no or yes logs an event code, dismisses the dialog and then runs the matching callback,
 * while the close button only dismisses.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView

import com.bounty.wall.plus.rush.R
import com.wonder_time.web.WebViewActivity

class ConsentDialog2(context: Context, private val noFun: () -> Unit, private val okFun: () -> Unit) :
    QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener {

    /**
     * These lookups run on first use, so nothing may touch them before setContentView in onCreate;
     * the not-null assertion throws if the id is absent from the inflated layout.
     */
    private val messageView by lazy {
        findViewById<TextView>(sg.bigo.ads.R.id.text)!!
    }
    private val noButton by lazy {
        findViewById<CheckedTextView>(R.id.no)!!
    }
    private val yesButton by lazy {
        findViewById<CheckedTextView>(R.id.yes)!!
    }
    private val closeButton by lazy {
        findViewById<ImageView>(R.id.close)!!
    }

    /**
     * No sends event code 2 and yes sends code 1; the close button calls neither callback and
     * sends no event.
     */
    override fun onClick(v: View) {
        when (v) {
            noButton -> {
                LogFactory.createLogger(StringDecoder.decode("")).setEventCode(2).send()
                dismiss()
                noFun()
            }
            yesButton -> {
                LogFactory.createLogger(StringDecoder.decode("")).setEventCode(1).send()
                dismiss()
                okFun()
            }
            closeButton -> {
                dismiss()
            }
        }
    }

    override fun onCreate(icicle: Bundle?) {
        // The layout and the full-screen window size are applied before super.onCreate, and
        // setCancelable(false) stops back presses and outside touches from dismissing, leaving the
        // three buttons as the only way to close.
        setContentView(R.layout.rjj_rq_trkqw)
        window!!.setGravity(Gravity.CENTER)
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes
        super.onCreate(icicle)
        setCancelable(false)
        noButton.setOnClickListener(this)
        yesButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        context.resources.apply {
            val startStr = "${getText(R.string.lnx_dc_kbbpu)} "
            val termStr = getText(R.string.tsi_yg_ojjqv)
            val separatorStr = StringDecoder.decode("")
            val privacyStr = getText(R.string.lex_pl_xhgqz)
            val tailStr = " ${getText(R.string.ghm_ao_ljlra)}"
            // Each range boundary is a running sum of the piece lengths: if startStr is 5
            // characters and termStr is 5, the terms range is [5, 10), and with a separator of
            // length s the privacy range starts at 10 + s.
            val contentStr = "$startStr$termStr$separatorStr$privacyStr$tailStr"
            val color = Color.parseColor(StringDecoder.decode(""))
            val ssb = SpannableString(contentStr)
            val startIndex = startStr.length
            val end1Index = startIndex + termStr.length
            val start2Index = end1Index + separatorStr.length
            val end2Index = start2Index + privacyStr.length
            // Each range gets its own span instances, because setting the same span object again
            // on a Spannable moves it rather than adding a second copy.
            val termCs = TermsLinkSpan()
            val privacyCs = PrivacyLinkSpan()
            ssb.setSpan(termCs, startIndex, end1Index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.setSpan(privacyCs, start2Index, end2Index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val termColor = ForegroundColorSpan(color)
            val privacyColor = ForegroundColorSpan(color)
            ssb.setSpan(termColor, startIndex, end1Index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.setSpan(privacyColor, start2Index, end2Index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val termUl = UnderlineSpan()
            val privacyUl = UnderlineSpan()
            ssb.setSpan(termUl, startIndex, end1Index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.setSpan(privacyUl, start2Index, end2Index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod routes taps on the text to the ClickableSpan ranges; without it
            // the links would not respond.
            messageView.movementMethod = LinkMovementMethod.getInstance()
            messageView.text = ssb
        }
        // This event carries no event code and is sent every time the dialog is created.
        LogFactory.createLogger(StringDecoder.decode("")).send()
    }

    companion object {
        /** Shows the consent dialog over [activity] (the offer list's consent row, OfferViewHolder3). */
        fun tryShow(activity: Activity) {
            ConsentDialog2(activity, {}, {}).show()
        }
    }

    /**
     * Opens the terms page with the context of the tapped TextView.
     */
    private class TermsLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            WebViewActivity.openTerms(widget.context)
        }
    }

    private class PrivacyLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            WebViewActivity.openPrivacy(widget.context)
        }
    }
}

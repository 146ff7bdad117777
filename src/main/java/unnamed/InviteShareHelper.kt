/*
 * Builds share text and shows it in a ShareBottomDialog that the helper creates once and then
 * reuses. share() formats the current time, builds an invite string from the game id and reward,
 * encodes it with Codec, and joins title, url, time and encoded data. A failure in the time or
 * encoding step leaves that part empty instead of stopping the share. Tapping close reports a UI
 * click through StatsReporter.
 */
package unnamed

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.text.SimpleDateFormat
import java.util.Locale

class InviteShareHelper {
    
    /**
     * Kept across calls, so a repeated share() updates this dialog instead of opening a second
     * one.
     */
    private var shareDialog: ShareBottomDialog? = null
    
    /**
     * Shows the share dialog with the link, the current time and the encoded invite data.
     * @param activity Activity context
     * @param shareUrl Link URL
     * @param shareTitle Title text
     * @param gameId Game ID
     * @param inviteActivationReward Reward put into the invite data
     * @param onItemClickListener Item click listener
     */
    fun share(
        activity: FragmentActivity,
        shareUrl: String,
        shareTitle: String,
        gameId: Int?,
        inviteActivationReward: Double,
        onItemClickListener: ItemActionListener<ShareTargetItem>
    ) {
        // Both start empty, so the share text can still be built after any exception below.
        var currentTime = ""
        var encryptedData = ""
        try {
            val sdf = SimpleDateFormat(AppStrings.decode(""), Locale.US)
            currentTime = DateFormatUtil.formatDate(System.currentTimeMillis(), sdf)
            
            // This nested try keeps an already formatted time when building or encoding the invite
            // text fails.
            try {
                val plainText = buildInviteText(gameId, inviteActivationReward)

                if (DebugLogger.getInstance().isAvailable()) {
                    DebugLogger.getInstance().error(ApiConfig.baseUrl, AppStrings.decode("") + plainText)
                }
                
                encryptedData = Codec.encode(plainText, AppStrings.decode(""))
                
                // A logging failure is caught here and cannot reach the outer handlers.
                try {
                    if (LogUtil.isLoggable()) {
                        Log.d(TAG, AppStrings.decode("") + plainText)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // Build invite content
        val shareContent = buildString {
            append(shareTitle)
            append("\n")
            append(shareUrl)
            append(AppStrings.decode(""))
            append(currentTime)
            append(AppStrings.decode(""))
            append(encryptedData)
        }
        
        if (DebugLogger.getInstance().isAvailable()) {
            DebugLogger.getInstance().error(ApiConfig.baseUrl, AppStrings.decode("") + shareContent)
        }
        
        // If the dialog already exists, refresh the content
        if (shareDialog == null) {
            // Created only on the first call; later calls change just the content, so the activity
            // and item listener of the first call stay in use.
            shareDialog = ShareBottomDialog(activity, shareContent, onItemClickListener)
        } else {
            shareDialog!!.setShareContent(shareContent)
        }
        
        // Set close button click callback
        shareDialog?.setOnCloseClickListener { view ->
            onShareDialogClick(view)
        }
        shareDialog?.show()
    }
    
    /**
     * Close button click callback, reports the click
     */
    private fun onShareDialogClick(view: View) {
        StatsReporter().reportUiClick(1)
    }
    
    /**
     * Without a game id the code value is used as it is; with game id 7 the code becomes "[7]",
     * the list's toString form. The result is the code, then the separator, then the reward.
     */
    private fun buildInviteText(gameId: Int?, inviteActivationReward: Double): String {
        val codeValue = AppStrings.decode("")
        val separator = AppStrings.decode("")

        var inviteCode = codeValue
        val listForInviteCode = mutableListOf<Any?>()
        gameId?.let { listForInviteCode.add(it) }

        if (listForInviteCode.size > 0) {
            inviteCode = listForInviteCode.toString()
        }
        
        // If cleanNumber throws, the raw Double string is used, such as "2.0".
        val inviteReward = try {
            RewardManager.cleanNumber(inviteActivationReward.toString())
        } catch (e: Exception) {
            inviteActivationReward.toString()
        }

        val stringBuilder = java.lang.StringBuilder()
        var index = 0
        // Pass 0 appends the code and the separator; pass 1 appends the reward; there are exactly
        // two passes.
        while (index < 2) {
            when (index) {
                1 -> stringBuilder.append(inviteReward)
                else -> {
                    stringBuilder.append(inviteCode)
                    stringBuilder.append(separator)
                }
            }
            index++
        }

        return stringBuilder.toString()
    }

    companion object {
        private val TAG = AppStrings.decode("")
    }
}

/*
 * Reuses DownloadRewardViewHolder unchanged for an OfferAdapter row.
 */
package unnamed

import android.view.View

class AdapterViewHolder(view: View, adapter: OfferAdapter) : DownloadRewardViewHolder(view, adapter)

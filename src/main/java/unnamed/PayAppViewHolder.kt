package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R

/** One pay app in the payout dialog's grid: its name, the selected state and the commission tip. */
class PayAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tipsView: View = view.findViewById<View>(R.id.pay_app_tips)!!
    private val nameView: TextView = view.findViewById<TextView>(R.id.pay_app_name)!!

    fun bindApp(app: PayApp, selected: PayApp) {
        nameView.text = app.toString()
        itemView.isSelected = app == selected
        itemView.tag = app
    }

    fun bindClickListener(app: PayApp, onClick: (View) -> Unit) {
        itemView.tag = app
        itemView.setOnClickListener { v -> onClick(v) }
    }
}

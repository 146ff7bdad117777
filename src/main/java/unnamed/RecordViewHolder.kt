/*
 * Binds one TokenRecord to a list row. It fills five text views, each looked up lazily on first
 * use, and formats the record's time with a date format owned by this holder.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bounty.wall.plus.rush.R

import java.text.SimpleDateFormat
import java.util.Date

import sg.bigo.ads.R as BigoR

class RecordViewHolder(
    val view: View
) : RecyclerView.ViewHolder(view) {

    lateinit var boundData: TokenRecord

    private val idView: TextView by lazy {
        view.findViewById<TextView>(R.id.db_id)!!
    }

    private val textView: TextView by lazy {
        view.findViewById<TextView>(BigoR.id.text)!!
    }

    private val timeView: TextView by lazy {
        view.findViewById<TextView>(BigoR.id.time)!!
    }

    private val tokensView: TextView by lazy {
        view.findViewById<TextView>(R.id.tokens)!!
    }

    private val amountView: TextView by lazy {
        view.findViewById<TextView>(R.id.amount)!!
    }

    /**
     * SimpleDateFormat is not thread-safe, so each holder keeps its own instance, and only bind on
     * this holder uses it.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat =
        SimpleDateFormat(StringDecoder2.decrypt(""))

    fun bind(data: TokenRecord) {

        itemType()

        boundData = data

        idView.text = data.dbId.toString()

        textView.text = data.text

        // data.time is passed to Date, so it is read as epoch milliseconds.
        val displayTime =
            dateFormat.format(Date(data.time))

        timeView.text =
            displayTime.toString()

        // Tokens show with a leading plus sign, so 5 is displayed as "+5".
        tokensView.text =
            "+${data.tokens}"

        amountView.text =
            data.amount.toString()
    }

    fun itemType(): Int {
        return 11
    }
}

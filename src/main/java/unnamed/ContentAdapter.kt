/*
 * Shows a list of form fields, picking one of three row layouts by each field's runtime type.
 * setItems replaces the whole list and redraws it. getItemViewType turns a field into a type code,
 * onCreateViewHolder inflates the matching holder for that code, and onBindViewHolder hands the
 * field to holder.bind. For example, a FieldValidator gives code 1, which inflates a
 * TextInputViewHolder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R

class ContentAdapter : RecyclerView.Adapter<BaseItemViewHolder>() {

    /**
     * These codes link getItemViewType to onCreateViewHolder, so they must stay distinct and match
     * in both places.
     */
    private val viewTypeA = 1
    private val viewTypeB = 2
    private val viewTypeC = 3
    private var items: MutableList<FormField<*>> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            viewTypeA -> {
                val view = inflater.inflate(R.layout.onj_mt_mnjfm, parent, false)
                TextInputViewHolder(view)
            }
            viewTypeB -> {
                val view = inflater.inflate(R.layout.sdd_to_bnisr, parent, false)
                EditTextViewHolder(view)
            }
            viewTypeC -> {
                val view = inflater.inflate(R.layout.coe_yz_nvaqk, parent, false)
                DatePickerViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.onj_mt_mnjfm, parent, false)
                TextInputViewHolder(view)
            }
        }
    }

    /**
     * The contents are copied into the adapter's own list, so later changes to the caller's list
     * are not shown. The whole list then redraws with no item animations.
     */
    fun setItems(inputTypeList: List<FormField<*>>) {
        prepareCode()
        items.clear()
        items.addAll(inputTypeList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        lookupCode()
        // The position must be below getItemCount, or this throws IndexOutOfBoundsException.
        val pe = items[position]
        return when (pe) {
            is FieldValidator -> viewTypeA
            is AreaCodeValidator -> viewTypeB
            is RequiredTextRule -> viewTypeC
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Returns the live backing list; changing it does not notify the RecyclerView.
     */
    fun getItems(): MutableList<FormField<*>> = items

    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun prepareCode(): Int {
        return 11
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun lookupCode(): Int {
        return 11
    }
}

/*
 * Full-screen dialog that lists TokenRecord items in a vertical RecyclerView and has a close
 * image. onCreate sets up the layout, window size and adapter. Each time the window gains focus,
 * records are read from ShareRecordStore on the disk executor and posted back to the main thread
 * to replace the adapter's items.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R

class OfferWallDialog(context: Context) : QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener {
    /**
     * Inflated lazily on first access, which happens in onCreate through setContentView;
     * closeButton and recyclerView are read from it.
     */
    private val binding: BackRecyclerBinding by lazy { BackRecyclerBinding.inflate(LayoutInflater.from(context), null, false) }
    private val closeButton: ImageView by lazy{ binding.back}
    private val recyclerView: RecyclerView by lazy{ binding.rv}
    /**
     * Assigned in onCreate, before any focus event can reach updateAdapter.
     */
    private lateinit var adapter: OfferAdapter3

    override fun onClick(v: View?) {
        if (v == closeButton) {
            dismiss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        this.window!!.setGravity(Gravity.CENTER)
        // The window is centered and stretched to match the parent both ways before the
        // QueuedDialog onCreate runs.
        val windowLayout = this.window!!.attributes
        windowLayout.width = WindowManager.LayoutParams.MATCH_PARENT
        windowLayout.height = WindowManager.LayoutParams.MATCH_PARENT
        this.window!!.attributes = windowLayout
        super.onCreate(savedInstanceState)
        closeButton.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = OfferAdapter3()
        recyclerView.adapter = adapter
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // This reloads on every focus gain, so returning to the dialog refreshes the list. The
            // read runs off the main thread, and the adapter is only touched on the main thread.
            TaskExecutor.executeOnDisk {
                val list = ShareRecordStore.getRecords()
                TaskExecutor.postToMain { updateAdapter(list) }
            }
        }
    }

    private fun updateAdapter(list: List<TokenRecord>) {
        // The adapter gets a mutable copy of the list, and then the whole list is redrawn.
        adapter.updateItems(list.toMutableList())
        adapter.notifyDataSetChanged()
    }
}

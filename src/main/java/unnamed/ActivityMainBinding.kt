/*
 * Hand-written view bindings for the main screen. inflate or bind looks up each child view by id
 * and wraps nested layouts (content, token layout, tip panel) in their own bindings, so one
 * ActivityMainBinding gives typed access to the whole tree. Every lookup goes through requireView,
 * so a layout that lacks any expected view fails when it is bound, not on first use. The roots of
 * activity_main and main_content are cast to FrameLayout, so either one being another view type
 * makes bind throw ClassCastException.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bounty.wall.plus.rush.R
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.TouchParent

/**
 * Binding of the main screen (R.layout.activity_main): a touch-intercepting parent around the
 * screen content (R.layout.main_content).
 */
class ActivityMainBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val touchLayout: TouchParent,
    @JvmField val content: MainContentBinding
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            // Inflates without attaching and adds the root afterwards, so bind always receives the
            // layout's own root. With a null parent nothing is attached, even when attachToParent
            // is true.
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityMainBinding {
            val touchLayout = rootView.requireView<TouchParent>(R.id.touch_layout)
            // The content child is bound as a whole MainContentBinding, which resolves its own
            // children, including the nested token layout and tip panel.
            val content = MainContentBinding.bind(rootView.requireView(R.id.content))
            return ActivityMainBinding(rootView as FrameLayout, touchLayout, content)
        }
    }
}

/** Binding of the main screen content (R.layout.main_content): tab pager, tab bar, top bar, tip panel. */
class MainContentBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val statusBarSpace: View,
    @JvmField val topBar: View,
    @JvmField val tokenLayout: TokensLayoutBinding,
    @JvmField val ivClose: ImageView,
    @JvmField val tvHelp: TextView,
    @JvmField val shareEntrance: View,
    @JvmField val viewPager: ViewPager2,
    @JvmField val tabList: RecyclerView,
    @JvmField val tipPanel: MainTipPanelBinding,
    @JvmField val ivPulse: ImageView,
    @JvmField val banner: View
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): MainContentBinding {
            // Arguments must follow the constructor's parameter order. Each requireView's type is
            // inferred from its parameter, so an id that points at a view of another type compiles
            // but throws ClassCastException here.
            return MainContentBinding(
                rootView as FrameLayout,
                rootView.requireView(R.id.status_bar_space),
                rootView.requireView(R.id.top_bar),
                TokensLayoutBinding.bind(rootView.requireView(R.id.token_layout)),
                rootView.requireView(R.id.iv_close),
                rootView.requireView(R.id.tv_help),
                rootView.requireView(R.id.share_entrance),
                rootView.requireView(R.id.view_pager),
                rootView.requireView(R.id.tab_list),
                MainTipPanelBinding.bind(rootView.requireView(R.id.tip_panel)),
                rootView.requireView(R.id.iv_pulse),
                rootView.requireView(R.id.banner)
            )
        }
    }
}

/** Binding of the tip panel above the tab bar (R.layout.main_tip_panel). */
class MainTipPanelBinding private constructor(
    private val rootView: View,
    @JvmField val ivTip: ImageView,
    @JvmField val tvTip: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): MainTipPanelBinding =
            MainTipPanelBinding(rootView, rootView.requireView(R.id.iv_tip), rootView.requireView(R.id.tv_tip))
    }
}

/**
 * findViewById searches this view and its descendants. A miss becomes a NullPointerException whose
 * message ends with the id's full resource name, which tells which view the layout lacks.
 */
private fun <T : View> View.requireView(id: Int): T =
    findViewById(id) ?: throw NullPointerException(StringCipher.decrypt("") + resources.getResourceName(id))

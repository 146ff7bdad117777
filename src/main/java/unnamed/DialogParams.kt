package unnamed

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/**
 * 弹窗参数
 */
data class DialogParams(

    /**
     * 图标
     */
    @DrawableRes val icon: Int = 0,
    /**
     * 图标
     */
    val iconDrawable: Drawable? = null,

    /**
     * 名称
     */
    val name: CharSequence,

    /**
     * 标题
     */
    val title: CharSequence = "",

    /**
     * 内容
     */
    val content: CharSequence,

    /**
     * 图片
     */
    @DrawableRes val pic: Int = 0,

    /**
     * 正按钮名称
     */
    val positiveBtnName: String? = null,

    /**
     * 负按钮名称
     */
    val negativeBtnName: String? = null,

    /**
     * 中性按钮名称
     */
    val neutralBtnName: String? = null,
) {

}

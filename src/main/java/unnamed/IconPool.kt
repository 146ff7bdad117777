package unnamed

import com.bounty.wall.plus.rush.R

object IconPool {

    private val ICONS = intArrayOf(
        R.mipmap.dxo_an_upclt,
        R.mipmap.tbu_bc_dfeeh,
        R.mipmap.bjy_bw_ewyby,
        R.mipmap.gkg_he_iienh,

        R.mipmap.svj_fi_fitzo,
        R.mipmap.bcw_mk_zgggb,
        R.mipmap.hvz_ar_bbuhn,
        R.mipmap.rub_ar_gulcj
    )

    fun getIcon(index: Int = OfferPrefs.getIndex()): Int {
        return ICONS[index]
    }

    fun getIcons(): IntArray {
        return ICONS
    }
}

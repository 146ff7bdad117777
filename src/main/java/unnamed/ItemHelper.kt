/*
 * Builds and sends tagged log events about redeemable items and redeem records through LogFactory.
 * It also holds two small helpers: one masks a string and one maps a PayApp value to an icon
 * resource. Item reporters first pick a tracking id from the item's kind: a limit bonus, an
 * any-time round, or a plain redeemId. Some of them then skip sending while RewardStore is
 * inactive or the current any-time round is affordable. Repeats are suppressed in three ways: by
 * two in-memory maps that clearCaches empties, by per-event state kept in RdmStore, and by
 * per-redeem state kept in TurntableStore.
 */
@file:JvmName("ItemHelper")

package unnamed

import com.bounty.wall.plus.rush.R
import kotlin.math.abs

/**
 * Maps a redeemId to the last category reportEntryLevel sent for it. It lives until clearCaches is
 * called.
 */
private val entryKeyCache = mutableMapOf<Int, Int>()
/**
 * Maps an event name built by reportEntryKey to the last state sent for it, so an unchanged state
 * is not logged twice.
 */
private val entryTagCache = mutableMapOf<String, Int>()

// Keeps up to three characters on each side and masks the middle part
fun maskText(content: String): String {
    val result = content
    try {
        // An empty string skips the when block and is returned unchanged at the end.
        if (result.isNotEmpty()) {
            return when(result.length) {
                // A single character is replaced entirely by a decoded constant, so no original
                // character survives.
                1 -> StringDecoder2.decrypt("")
                // Two characters keep only the first and add one asterisk, so "ab" becomes "a*".
                2 -> result.substring(0, 1) + "*"
                else -> {
                    // The kept length on each side is a third of the length, capped at 3. With
                    // length 7: leftLen 2, maskLen 3, and the output is chars 0..1, the mask, then
                    // chars 5..6. With length 12, 12/3 = 4 is capped to 3 and the middle 6 are
                    // masked.
                    val leftLen = (result.length / 3).coerceAtMost(3)
                    val rightLen = leftLen
                    val maskLen = result.length - leftLen - rightLen
                    val maskedPart = StringDecoder2.decrypt("")
                    // The masked middle is always the same decoded constant, whatever maskLen is,
                    // so the output length need not match the input length.
                    result.substring(0, leftLen) + maskedPart + result.substring(leftLen + maskLen, result.length)
                }
            }
        }
    } catch (e: Exception) {

    }
    // Reached for empty input, or when anything inside the try throws. In both cases the caller
    // gets the content back unmasked.
    return result
}

/**
 * Empties both in-memory caches, so the next reportEntryKey and reportEntryLevel calls for any
 * entry log again. Persisted state in RdmStore and TurntableStore is left untouched.
 */
fun clearCaches() {
    entryTagCache.clear()
    entryKeyCache.clear()
}

/**
 * Sends a state event for an item at most once per distinct state. It dedupes on eventName in
 * entryTagCache, but the logged name is trackingId, which can be shorter.
 */
fun reportEntryKey(item: ItemModel, state: Int) {
    val eventName: String
    val trackingId: String
    if (item.isLimitBonus) {
        if (item.limitBonusState == CoroutineState.resumed ||item.limitBonusState == CoroutineState.undecided) {
            // While the limit bonus is resumed or undecided, the config version serves as both
            // name and id, so all such bonuses share one cache slot.
            eventName = RedeemController.config.version.toString()
        } else {
            // Other limit-bonus states use limitBonusId only when it is positive. Every
            // non-positive id falls back to one shared empty key.
            eventName = if (item.limitBonusId > 0) item.limitBonusId.toString() else ""
        }

        trackingId = eventName
    } else if (item.isAnyTime) {
        // In the current any-time round the condition rate is appended, so each rate level is
        // deduplicated on its own. For example, round 12 at rate 3 gives eventName "12_3" but
        // trackingId "12".
        eventName = if (item.isAnyTimeCurRound) {
            "${item.anyTimeRoundId}" + "_" + "${item.getConditionRate()}"
        } else {
            "${item.anyTimeRoundId}"
        }
        trackingId = item.anyTimeRoundId.toString()
    }else  {
        eventName = item.redeemId.toString()
        trackingId = eventName
    }

    // A null here means this event name has not been sent since the last clearCaches.
    val cachedState = entryTagCache[eventName]
    if (cachedState != null && cachedState == state) return
    // True when the item is in the current any-time round, a round is active, and the present
    // score can afford it. Such items are not reported.
    val isRedeemableCurrentRound = (item.isAnyTimeCurRound && RedeemController.isRoundActive && Catalog.canAffordScore(RewardStore.getScore()))
    // The cache is not written on these early returns, so a later call with the same state can
    // still send once the gate opens.
    if (!RewardStore.isActive() ||isRedeemableCurrentRound) {
        return
    }

    // Never step back from state 0 to state 1
    if (state == 1 && cachedState != null && cachedState == 0) return

    // The state is cached before sending, so a repeat call with this state returns early at the
    // duplicate check above.
    entryTagCache[eventName] = state
    val statusCode = StringDecoder2.decrypt("")

    LogFactory.createTaggedLogger(statusCode).addName(trackingId).addAmount(state).apply {
        // The condition-rate field is attached only for a current-round item with non-empty
        // doubleConditions and a rate above zero.
        if (item.isAnyTimeCurRound && (item.doubleConditions?.isNotEmpty()?:false)) {
            if (item.getConditionRate() > 0)addNumeric(StringDecoder2.decrypt(""), item.getConditionRate())
        }
    }.send()
}

/**
 * Returns the mipmap resource for this PayApp value. Checks run in sequence and the first equal
 * constant wins.
 */
fun PayApp.getIconRes(): Int {
    if(this == PayApp.keyword1){
        return R.mipmap.wyz_mr_gtrzk
    }
    if(this == PayApp.keyword2){
        return R.mipmap.vtj_ca_eupoa
    }
    if(this == PayApp.keyword3){
        return R.mipmap.zas_xe_vjooz
    }
    if(this == PayApp.keyword4){
        return R.mipmap.gug_dy_capol
    }
    if(this == PayApp.keyword5){
        return R.mipmap.sfp_yu_yjldk
    }
    if(this == PayApp.keyword6){
        return R.mipmap.nww_xc_urajm
    }
    if(this == PayApp.keyword7){
        return R.mipmap.ytn_gc_myvas
    }
    if(this == PayApp.keyword8){
        return R.mipmap.xmv_al_aphfo
    }
    if(this == PayApp.keyword9){
        return R.mipmap.pzg_qz_gqcas
    }
    if(this == PayApp.keyword10){
        return R.mipmap.qrn_qm_mtnlt
    }
    if(this == PayApp.keyword11){
        return R.mipmap.wcw_fj_dtrnw
    }
    if(this == PayApp.keyword12){
        return R.mipmap.bnc_sm_jyunf
    }
    if(this == PayApp.keyword13){
        return R.mipmap.sjr_ff_drbpt
    }
    if(this == PayApp.keyword25){
        return R.mipmap.sja_ov_hvsql
    }
    if(this == PayApp.keyword26){
        return R.mipmap.jit_td_cpemx
    }
    if(this == PayApp.keyword27){
        return R.mipmap.swh_ud_yhvjb
    }
    if(this == PayApp.keyword28){
        return R.mipmap.dxx_vk_qchvy
    }
    if(this == PayApp.keyword29){
        return R.mipmap.nko_zs_qbzpj
    }
    if(this == PayApp.keyword30){
        return R.mipmap.qsi_pt_zdwub
    }
    if(this == PayApp.keyword31){
        return R.mipmap.pdn_ig_lqlgx
    }
    if(this == PayApp.keyword32){
        return R.mipmap.cyb_do_gdygs
    }
    if(this == PayApp.keyword33){
        return R.mipmap.fev_cq_yjeox
    }
    if(this == PayApp.keyword34){
        return R.mipmap.oaz_pg_omhrb
    }
    if(this == PayApp.keyword35){
        return R.mipmap.xsv_xz_ykxik
    }
    if(this == PayApp.keyword36){
        return R.mipmap.afo_mu_ghjzc
    }
    if(this == PayApp.keyword37){
        return R.mipmap.nrh_fv_xqghj
    }
    if(this == PayApp.keyword38){
        return R.mipmap.lam_bp_saxrx
    }
    if(this == PayApp.keyword42){
        return R.mipmap.njl_sx_sjzzk
    }
    if(this == PayApp.keyword43){
        return R.mipmap.nog_rp_siucj
    }
    if(this == PayApp.keyword44){
        return R.mipmap.clh_ah_ytyln
    }
    if(this == PayApp.keyword45){
        return R.mipmap.fxo_cc_dudiv
    }
    if(this == PayApp.keyword46){
        return R.mipmap.eeh_cn_ciqzt
    }
    if(this == PayApp.keyword47){
        return R.mipmap.suc_oo_kixqc
    }
    if(this == PayApp.keyword48){
        return R.mipmap.ttv_mu_nadhg
    }
    if(this == PayApp.keyword49){
        return R.mipmap.oee_lz_zgzuq
    }
    if(this == PayApp.keyword50){
        return R.mipmap.pdf_yy_gannb
    }
    if(this == PayApp.keyword51){
        return R.mipmap.xca_nc_ysjup
    }
    if(this == PayApp.keyword52){
        return R.mipmap.fbz_tz_lhlhd
    }
    if(this == PayApp.keyword16){
        return R.mipmap.win_zu_hovgd
    }
    if(this == PayApp.keyword53){
        return R.mipmap.gfi_is_qrwey
    }
    if(this == PayApp.keyword14){
        return R.mipmap.ptk_vm_yhfzp
    }
    if(this == PayApp.keyword15){
        return R.mipmap.wuw_qr_fehog
    }
    if(this == PayApp.keyword17){
        return R.mipmap.ftw_ld_kuexd
    }
    if(this == PayApp.keyword18){
        return R.mipmap.dsw_wl_rsrgk
    }
    if(this == PayApp.keyword19){
        return R.mipmap.cxu_ag_kzvra
    }
    if(this == PayApp.keyword20){
        return R.mipmap.cma_cv_osvtd
    }
    if(this == PayApp.keyword21){
        return R.mipmap.khm_hp_vykwz
    }
    if(this == PayApp.keyword22){
        return R.mipmap.gin_xr_vqzsb
    }
    if(this == PayApp.keyword23){
        return R.mipmap.cse_dk_wvpty
    }
    if(this == PayApp.keyword24){
        return R.mipmap.pvw_jj_gouus
    }
    if(
            this == PayApp.keyword39){
        return R.mipmap.oiy_or_suede
    }
    if(
            this == PayApp.keyword40){
        return R.mipmap.zyc_ch_ccqai
    }
    if(
            this == PayApp.keyword41){
        return R.mipmap.vsq_fj_kskcg
    }
    if(
            this == PayApp.keyword62){
        return R.mipmap.ywp_rq_gigbk
    }
    if(
            this == PayApp.keyword54){
        return R.mipmap.aws_xd_gznvx
    }
    if(
            this == PayApp.keyword55){
        return R.mipmap.bso_uv_xgeol
    }
    if(
            this == PayApp.keyword59){
        return R.mipmap.yrn_hi_proqw
    }
    if(
            this == PayApp.keyword60){
        return R.mipmap.hxe_zz_ghshd
    }
    if(
            this == PayApp.keyword61){
        return R.mipmap.lie_du_cqqjv
    }
    if(
            this == PayApp.keyword63){
        return R.mipmap.vpo_lv_qopny
    }
    if(
            this == PayApp.keyword64){
        return R.mipmap.jlm_ae_yueku
    }
    if(
            this == PayApp.keyword65){
        return R.mipmap.awb_jt_oocjm
    }
    if(
            this == PayApp.keyword332){
        return R.mipmap.exi_ba_ubcne
    }
    if(
            this == PayApp.keyword67){
        return R.mipmap.urm_di_zqtzj
    }
    if(
            this == PayApp.keyword68){
        return R.mipmap.yvq_vw_kxqcl
    }
    if(
            this == PayApp.keyword69){
        return R.mipmap.uen_gd_lqclj
    }
    if(
            this == PayApp.keyword70){
        return R.mipmap.hoh_vm_phdtm
    }
    if(
            this == PayApp.keyword71){
        return R.mipmap.vcs_zp_xevky
    }
    if(
            this == PayApp.keyword72){
        return R.mipmap.jta_qx_pefil
    }
    if(
            this == PayApp.keyword73){
        return R.mipmap.cdw_fj_wlwkh
    }
    if(
            this == PayApp.keyword74){
        return R.mipmap.kja_ki_ravyd
    }
    if(
            this == PayApp.keyword75){
        return R.mipmap.zry_ky_ueyei
    }
    if(
            this == PayApp.keyword88){
        return R.mipmap.vxa_zd_tnwef
    }
    if(
            this == PayApp.keyword77){
        return R.mipmap.rwu_vq_ohyjp
    }
    if(
            this == PayApp.keyword78){
        return R.mipmap.egd_gx_kvhbh
    }
    if(
            this == PayApp.keyword79){
        return R.mipmap.qap_rq_cusga
    }
    if(
            this == PayApp.keyword80){
        return R.mipmap.ddf_su_ffxta
    }
    if(
            this == PayApp.keyword81){
        return R.mipmap.qrr_ix_sdtvc
    }
    if(
            this == PayApp.keyword82){
        return R.mipmap.iji_za_rtoag
    }
    if(
            this == PayApp.keyword83){
        return R.mipmap.kwm_ny_baufj
    }
    if(
            this == PayApp.keyword84){
        return R.mipmap.ffo_pm_mszgs
    }
    if(
            this == PayApp.keyword85){
        return R.mipmap.ldg_jl_ahfjm
    }
    if(
            this == PayApp.keyword86){
        return R.mipmap.fpp_tg_wusgk
    }
    if(
            this == PayApp.keyword87){
        return R.mipmap.wvt_gg_uqqdi
    }
    // Any PayApp value not listed falls through to 0, which is not a valid Android resource id, so
    // callers must check for it before using the result.
    return 0
}

/**
 * Sends an event carrying a caller-given type string, with the same tracking-id choice as
 * reportEntryKey but without the rate suffix or any dedupe, so every call that passes the gate
 * logs.
 */
fun reportEntryByType(item: ItemModel, type: String) {
    val trackingId: String
    if (item.isLimitBonus) {
        trackingId = if (item.limitBonusState == CoroutineState.resumed ||
                item.limitBonusState == CoroutineState.undecided) {
            RedeemController.config.version.toString()
        } else {
            if (item.limitBonusId > 0) item.limitBonusId.toString() else ""
        }
    } else if(item.isAnyTime){
        trackingId = item.anyTimeRoundId.toString()
    } else {
        trackingId = item.redeemId.toString()
    }

    // Same gate as reportEntryKey: nothing is sent while RewardStore is inactive or the current
    // round is affordable.
    val isRedeemableCurrentRound = (item.isAnyTimeCurRound && RedeemController.isRoundActive && Catalog.canAffordScore(RewardStore.getScore()))
    if (!RewardStore.isActive() || isRedeemableCurrentRound) {
        return
    }
    // The rate field follows the same rule as reportEntryKey: a current round, non-empty
    // doubleConditions and a positive rate.
    LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName(trackingId).addValue(type).apply {
        if (item.isAnyTimeCurRound && (item.doubleConditions?.isNotEmpty()?:false)) {
            if (item.getConditionRate() > 0)addNumeric(StringDecoder2.decrypt(""), item.getConditionRate())
        }

    }.send()
}

/**
 * Sends on every call, with no RewardStore gate and no dedupe.
 */
fun reportPayEntry(item: ItemModel, type: String) {
    val trackingId: String
    if (item.isLimitBonus) {
        if (item.limitBonusState == CoroutineState.resumed ||item.limitBonusState == CoroutineState.undecided) {
            // A resumed or undecided limit bonus logs a fixed decoded name instead of any id.
            trackingId = StringDecoder2.decrypt("")
        } else {
            // Unlike reportEntryKey, limitBonusId is used only in the suspended state. Any other
            // state, or a non-positive id, gives an empty id.
            trackingId = if (item.limitBonusState == CoroutineState.suspended && item.limitBonusId > 0) {
                item.limitBonusId.toString()
            } else {
                ""
            }
        }
    } else if(item.isAnyTime){
        // A current-round any-time item logs a fixed decoded name. Earlier rounds log their round
        // id.
        trackingId = if(item.isAnyTimeCurRound) StringDecoder2.decrypt("") else item.anyTimeRoundId.toString()
    } else {
        trackingId = item.redeemId.toString()
    }
    LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName(trackingId).addValue(type).send()
}

/**
 * Computes the item's category and logs it against redeemId on every call. reportEntryLevel does
 * the same but skips repeats.
 */
fun reportEntryStatus(item: ItemModel) {
    val category: Int
    // 1 while the entry is still in progress, 0 once it is completed
    category = when (item.state) {
        // rewardType 5 counts as complete once collectPercent reaches 1, so 0.99 gives category 1
        // and 1.0 gives 0.
        State.state1 -> if (item.rewardType == 5) {
            if (item.collectPercent >= 1) 0 else 1
        } else if (item.needTask > 0 && item.curTask < item.needTask) 1 else 0

        // These three states get fixed categories 4, 3 and 2. Every other state falls to 1.
        State.state12 -> 4
        State.state11 -> 3
        State.state10 -> 2
        else -> 1
    }

    LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${item.redeemId}").addAmount(category).send()
}

/**
 * Picks which id to log for a record. Mode four with a positive limitBonusId logs that id, and
 * mode five with a negative one logs its absolute value. Everything else logs redeemId.
 */
fun reportRecordAmount(record: RedeemRecord) {
    if (Mode.four.equals(record.mode) && record.limitBonusId > 0) {
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${record.limitBonusId}").send()
    } else if (Mode.five.equals(record.mode) && record.limitBonusId < 0) {
        // A mode-five record stores its id negated, so -42 is logged as "42".
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${abs(record.limitBonusId)}").send()
    } else {
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${record.redeemId}").send()
    }
}

/**
 * Uses the same id selection as reportRecordAmount, with no gate or dedupe.
 */
fun reportRecordAmountAlt(record: RedeemRecord) {
    if (Mode.four.equals(record.mode) && record.limitBonusId > 0) {
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${record.limitBonusId}").send()
    } else if (Mode.five.equals(record.mode) && record.limitBonusId < 0) {
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${abs(record.limitBonusId)}").send()
    } else {
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${record.redeemId}").send()
    }
}

/**
 * Logs a redeem state only when it differs from the one persisted in TurntableStore, so the dedupe
 * survives clearCaches.
 */
fun reportRedeem(redeemId: Number, state: Int) {
    val settings = TurntableStore
    val stateValue = settings.getRedeemState(redeemId)
    // The -1 check covers a stored value of -1 explicitly. Any stored state unequal to the new one
    // also triggers a send.
    if (stateValue == -1 || stateValue != state) {
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName(redeemId.toString()).addAmount(state).send()
        // The new state is persisted only after the send, so the next call with the same state is
        // skipped.
        settings.setRedeemState(redeemId, state)
    }
}

/**
 * Uses the same tracking-id rules as reportPayEntry but sends no type value. It logs on every
 * call.
 */
fun reportEntryValue(item: ItemModel) {
    val trackingId: String
    if (item.isLimitBonus) {
        if (item.limitBonusState == CoroutineState.resumed ||item.limitBonusState == CoroutineState.undecided ) {
            trackingId = StringDecoder2.decrypt("")
        } else {
            trackingId = if (item.limitBonusState == CoroutineState.suspended && item.limitBonusId > 0) {
                item.limitBonusId.toString()
            } else {
                ""
            }
        }
    } else if(item.isAnyTime){
        trackingId = if(item.isAnyTimeCurRound) StringDecoder2.decrypt("") else item.anyTimeRoundId.toString()
    }else {
        trackingId = item.redeemId.toString()
    }
    LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName(trackingId).send()
}

/**
 * Uses the same tracking-id rules as reportPayEntry and attaches the caller's type string. It has
 * no gate and no dedupe.
 */
fun reportEntryTagged(item: ItemModel, type: String) {
    val trackingId: String
    if (item.isLimitBonus) {
        if (item.limitBonusState == CoroutineState.resumed ||item.limitBonusState == CoroutineState.undecided ) {
            trackingId = StringDecoder2.decrypt("")
        } else {
            trackingId = if (item.limitBonusState == CoroutineState.suspended && item.limitBonusId > 0) {
                item.limitBonusId.toString()
            } else {
                ""
            }
        }
    } else if(item.isAnyTime){
        trackingId = if(item.isAnyTimeCurRound) StringDecoder2.decrypt("") else item.anyTimeRoundId.toString()
    }else {
        trackingId = item.redeemId.toString()
    }
    LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName(trackingId).addValue(type).send()
}

/**
 * Uses the same record id selection as reportRecordAmount.
 */
fun reportRecordTotal(record: RedeemRecord) {
    if (Mode.four.equals(record.mode) && record.limitBonusId > 0) {
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${record.limitBonusId}").send()
    } else if (Mode.five.equals(record.mode) && record.limitBonusId < 0) {
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${abs(record.limitBonusId)}").send()
    } else {
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${record.redeemId}").send()
    }
}

/**
 * Category rules match reportEntryStatus. The difference is that sends are deduplicated per
 * redeemId through entryKeyCache.
 */
fun reportEntryLevel(item: ItemModel) {
    val category: Int
    // 1 while the entry is still in progress, 0 once it is completed
    category = when (item.state) {
        State.state1 -> if (item.rewardType == 5) {
            if (item.collectPercent >= 1) 0 else 1
        } else if (item.needTask > 0 && item.curTask < item.needTask) 1 else 0

        State.state12 -> 4
        State.state11 -> 3
        State.state10 -> 2
        else -> 1
    }

    // Only report when the category of this entry changed
    val cachedCategory = entryKeyCache[item.redeemId]
    // The first sighting of a redeemId always records its category and logs it.
    if (cachedCategory == null) {
        entryKeyCache[item.redeemId] = category
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${item.redeemId}").addAmount(category).send()
    } else if (cachedCategory != category){

        // A changed category overwrites the cached one before logging, so flipping back to an
        // earlier category logs again.
        entryKeyCache[item.redeemId] = category
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName("${item.redeemId}").addAmount(category).send()
    }
}

/**
 * Works like reportEntryKey, but dedupes against RdmStore, so a sent state is remembered beyond
 * clearCaches.
 */
fun reportEntryChange(item: ItemModel, state: Int) {
    val eventName: String
    val trackingId: String


    if (item.isLimitBonus) {
        if (item.limitBonusState == CoroutineState.resumed ||
                item.limitBonusState == CoroutineState.undecided) {
            eventName = RedeemController.config.version.toString()
        } else {
            eventName = if (item.limitBonusId > 0) item.limitBonusId.toString() else ""
        }
        trackingId = eventName
    } else if (item.mode == Mode.five) {
        eventName = if (item.isAnyTimeCurRound && item.getConditionRate() > 0) {
            "${item.anyTimeRoundId}" + "_" + "${item.getConditionRate()}"
        } else {
            "${item.anyTimeRoundId}"
        }
        trackingId = item.anyTimeRoundId.toString()
    }else {
        eventName = item.redeemId.toString()
        trackingId = eventName
    }

    // A value of -1 is treated as "nothing stored yet" for this event name.
    val cachedState = RdmStore.getState(eventName)
    if (cachedState == -1 || cachedState != state) {
        // Once a positive state is stored for a current-round any-time item, later states for it
        // are never sent.
        if (item.isAnyTime && item.isAnyTimeCurRound && cachedState > 0) return
        val isRedeemableCurrentRound = (item.isAnyTimeCurRound && RedeemController.isRoundActive && Catalog.canAffordScore(RewardStore.getScore()))
        // As in reportEntryKey, a gated call persists nothing, so it can send once the gate opens.
        if (!RewardStore.isActive() ||isRedeemableCurrentRound) {
            return
        }

        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName(trackingId).addAmount(state).apply {
            if (item.isAnyTimeCurRound && (item.doubleConditions?.isNotEmpty()?:false)) {
                if (item.getConditionRate() > 0)addNumeric(StringDecoder2.decrypt(""), item.getConditionRate())
            }
        }.send()
        // Stored only after sending, and only for calls that passed every check above.
        RdmStore.putState(eventName, state)
    }
}

/**
 * Picks between two decoded names by isFirstFill and attaches the caller's type. It sends on every
 * call.
 */
fun reportFirstFillTagged(isFirstFill: Boolean, type: String) {
    LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName(
        if (isFirstFill) StringDecoder2.decrypt("") else StringDecoder2.decrypt("")
    ).addValue(type).send()
}

/**
 * Uses the same structure as reportFirstFillTagged: a name chosen by the flag, plus the type
 * string.
 */
fun reportFirstFillAlt(isFirstFill: Boolean, type: String) {
    LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName(
        if (isFirstFill) StringDecoder2.decrypt("") else StringDecoder2.decrypt("")
    ).addValue(type).send()
}

/**
 * Like the tagged variants, but it sends only the flag-chosen name, with no type value.
 */
fun reportFill(isFirstFill: Boolean) {
    LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).addName(
        if (isFirstFill) StringDecoder2.decrypt("") else StringDecoder2.decrypt("")
    ).send()
}

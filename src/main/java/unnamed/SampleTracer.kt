/*
 * Runs two diagnostic passes over the primary offers from OfferSource and writes the results
 * through LogUtil.logDebug. Each public start method rejects a non-positive sample count and
 * otherwise hands one pass to ThreadUtils.schedule with a zero delay. Both passes first index the
 * offers by offerId and sum updateTime over the offers whose updateTime is positive. They then
 * repeat a selection call sampleCount times: the index pass records the list positions where each
 * tracked offer appears in weightedShuffle results, and the frequency pass counts which offer
 * balancedSelect returns first. Each pass ends by logging its elapsed time in seconds.
 */
package unnamed

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

object SampleTracer {

     /**
      * Only offers with a positive updateTime and isTrackingIdEmpty true get a set in countMap, so
      * positions of all other offers are ignored during sampling.
      */
     private fun traceSampleIndices(sampleCount: Int){
         val df= DecimalFormat(StringCipher.decrypt(""))
         df.setRoundingMode(RoundingMode.FLOOR)

         val map = HashMap<Int, Offer>()
         val primaryList= OfferSource.copyPrimaryOffers()
         // LinkedHashMap keeps insertion order, so the per-offer log lines come out in the order
         // these offers have in primaryList.
         val countMap= LinkedHashMap<Int, HashSet<Int>>()

         var totalWeight = 0L
         var cleanCount = 0
         var trackingCount = 0
         for (primary in primaryList) {
             map[primary.offerId] = primary
             if(primary.updateTime> 0L){
                 cleanCount++
                 totalWeight += primary.updateTime
                 if (primary.isTrackingIdEmpty) {
                     countMap[primary.offerId] = HashSet()
                     trackingCount++
                 }
             }
         }
         val traceTime= System.currentTimeMillis()
         LogUtil.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("")+ traceTime
                 + StringCipher.decrypt("") + sampleCount
                 + StringCipher.decrypt("") + primaryList.size
                 + StringCipher.decrypt("") + cleanCount
                 + StringCipher.decrypt("") + totalWeight
                 + StringCipher.decrypt("") + trackingCount
                 + StringCipher.decrypt(""))

         // When no offer is tracked, sampling is skipped entirely and only a single notice line is
         // logged.
         if(trackingCount<=0) {
             LogUtil.logDebug(
                 StringCipher.decrypt(""),
                 StringCipher.decrypt("")+ traceTime +StringCipher.decrypt("")
             )
         } else {
             for (index in 0 until sampleCount) {
                 val filterList = weightedShuffle(primaryList)
                 if(filterList.isEmpty()){
                     continue
                 }
                 // The index i is the position within one sample's list, and the HashSet keeps
                 // each position once per offer no matter how many samples land there.
                 for(i in filterList.indices){
                     val item=filterList[i]
                     if (item != null) {
                         val set = countMap[item.offerId]
                         set?.add(i)
                     }
                 }

             }

             // For each tracked offer, maxIndex ends as the largest 1-based position seen, and
             // sampleStr lists those positions in the set's iteration order, each followed by a
             // comma. For example, the positions {0,3} give maxIndex 4 and "1,4,". An offer that
             // never appeared keeps maxIndex 0 and an empty string.
             for(data in countMap.toList()){
                 // The non-null assertion holds because every countMap key was added in the same
                 // loop that filled map.
                 val primary = map[data.first]!!
                 var sampleStr=""
                 var maxIndex=0
                 for(i in data.second.toList()){
                     if(i+1>maxIndex){
                         maxIndex=i+1
                     }
                     sampleStr+= (i+1).toString()+","
                 }
                 if(sampleStr.endsWith(StringCipher.decrypt(""))){
                     sampleStr=sampleStr.substring(0,sampleStr.length-1)
                 }
                 LogUtil.logDebug(
                     StringCipher.decrypt(""), StringCipher.decrypt("")+ traceTime
                         + StringCipher.decrypt("")+primary.offerId
                         + StringCipher.decrypt("")+maxIndex
                         +StringCipher.decrypt("")+sampleStr
                         + StringCipher.decrypt("")+primary.name
                         + StringCipher.decrypt("")+primary.key+"]")
             }
         }

         val traceEndTime=System.currentTimeMillis()
         // The elapsed milliseconds are divided by 1000f, so 2500 ms is logged as 2.5.
         LogUtil.logDebug(
             StringCipher.decrypt(""),
             StringCipher.decrypt("")+ traceTime +StringCipher.decrypt("")+(traceEndTime-traceTime)/1000f+ "")
    }

    private fun traceFirstPickFrequency(sampleCount: Int){
        val df= DecimalFormat(StringCipher.decrypt(""))
        // With FLOOR rounding, the percentages that df formats are cut toward the smaller value
        // instead of being rounded up.
        df.setRoundingMode(RoundingMode.FLOOR)
        val countMap= HashMap<Int, Int>()
        val primaryMap = HashMap<Int, Offer>()
        val primaryList= OfferSource.copyPrimaryOffers()

        var totalWeight = 0L
        var cleanCount = 0
        for (primary in primaryList) {
            primaryMap[primary.offerId] = primary
            if(primary.updateTime> 0L){
                cleanCount++
                totalWeight += primary.updateTime
            }
        }
        val traceTime= System.currentTimeMillis()
        LogUtil.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("")+ traceTime
                + StringCipher.decrypt("") + sampleCount
                + StringCipher.decrypt("") + primaryList.size
                + StringCipher.decrypt("") + cleanCount
                + StringCipher.decrypt("") + totalWeight
                + StringCipher.decrypt(""))

        // Only the first element of each non-empty result is counted. Empty results are skipped
        // but still count toward sampleCount in the later percentage.
        for (index in 0 until sampleCount) {
            val filterList = balancedSelect(primaryList)
            if(filterList.isEmpty()){
                continue
            }
            val temp = filterList[0]
            if(countMap.containsKey(temp.offerId)){
                countMap[temp.offerId]=countMap[temp.offerId]!!+1
            }else{
                countMap[temp.offerId]=1
            }
        }

        // Sorting by descending count makes the most frequent first pick log first.
        val countList = countMap.toList().sortedByDescending { (_, value) -> value }
        for(item in countList){
            val offer = primaryMap[item.first]!!
            // Two shares are logged side by side: count/sampleCount*100 and
            // updateTime/totalWeight*100. For example, 250 picks out of 1000 samples gives 25, and
            // an updateTime of 50 out of a total of 200 also gives 25.
            LogUtil.logDebug(
                StringCipher.decrypt(""), StringCipher.decrypt("")+ traceTime
                    + StringCipher.decrypt("") + df.format(item.second * 1.0f / sampleCount * 100)
                    + StringCipher.decrypt("") + df.format(offer.updateTime * 1.0f / totalWeight * 100)+ StringCipher.decrypt("")
                    + item.first+ StringCipher.decrypt("")
                    + offer.name
                    + StringCipher.decrypt("") + item.second+ StringCipher.decrypt("")
                    + offer.updateTime+"/"+totalWeight
                    + StringCipher.decrypt("") + offer.key+"]")
        }

        val traceEndTime=System.currentTimeMillis()
        LogUtil.logDebug(
            StringCipher.decrypt(""),
            StringCipher.decrypt("")+ traceTime +StringCipher.decrypt("")+(traceEndTime-traceTime)/1000f+ "")
    }

    /**
     * Returns without scheduling anything when sampleCount is zero or negative.
     */
    fun startIndexTrace(sampleCount: Int){
        getVersion()
        if(sampleCount<=0){
            return
        }
        ThreadUtils.schedule({
            traceSampleIndices(sampleCount)
        },0L)
    }

    /**
     * Uses the same guard and zero-delay scheduling as startIndexTrace, but runs the first-pick
     * frequency pass.
     */
    fun startFrequencyTrace(sampleCount: Int){
        getVersion()
        if(sampleCount<=0){
            return
        }
        ThreadUtils.schedule({
            traceFirstPickFrequency(sampleCount)
        },0L)
    }

    fun getVersion(): Int {
        return 11
    }

}

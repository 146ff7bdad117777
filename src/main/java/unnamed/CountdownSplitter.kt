/*
 * Breaks a millisecond duration into days, hours, minutes, seconds and milliseconds, returned as
 * five map entries whose keys come from StringCipher.decrypt.
 */
package unnamed

object CountdownSplitter {

    @Suppress("MagicNumber")
    fun splitTime(countDownTime: Long): Map<String, Int> {
        val countDownMap = HashMap<String, Int>()

        // Each field is the remainder left by the next larger unit, so 90061001 ms gives 1 day, 1
        // hour, 1 minute, 1 second and 1 ms.
        val d: Int = (countDownTime / (1000 * 60 * 60 * 24)).toInt()
        val h: Int = ((countDownTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)).toInt()
        val m: Int = ((countDownTime % (1000 * 60 * 60)) / (1000 * 60)).toInt()
        val s: Int = ((countDownTime % (1000 * 60)) / 1000).toInt()
        val ms: Int = (countDownTime % 1000).toInt()

        countDownMap[StringCipher.decrypt("")] = d
        countDownMap[StringCipher.decrypt("")] = h
        countDownMap[StringCipher.decrypt("")] = m
        countDownMap[StringCipher.decrypt("")] = s
        countDownMap[StringCipher.decrypt("")] = ms

        return countDownMap
    }

}

/*
 * Turns pending deposit offers for the current country into ActivityRecord rows stamped with
 * server time. startSync runs syncRecords, which stops early unless the country is ready, the
 * feature gate is on and a server time exists. It then loads tier and offer pairs and gathers the
 * cached records with commission 7. New records are built with a running token total that starts
 * from Catalog.calcShares over the existing deposits. Only new records are inserted, in one batch.
 */
package unnamed

import java.util.ArrayList

class TransactionSync(
    private val tag: String
) {
    private fun syncRecords() {
        getSyncVersion()
        val catalog = Catalog
        if (!Catalog.isCountryReady()) {
            return
        }

        val enabled = FeatureGate.isEnabled()

        if (!enabled) {
            return
        }

        val timeTracker = TimeTracker
        // Without a server time the sync stops, because every new record takes its timestamps from
        // it.
        if (!timeTracker.hasServerTime()) {
            DebugRunner.runIfDebug {
                logNoData(this)
            }
            return
        }

        val serverTime = timeTracker.serverTime()
        val runner = DebugRunner
        runner.runIfDebug {
            logServerTime(this)
        }

        // Handle deposits
        val list = CountryPageRepository.loadDeposits(catalog.currentCountry())
        runner.runIfDebug {
            logPending(this, list)
        }

        // A null or empty list only logs and inserts nothing.
        if (list != null && !list.isEmpty()) {
            // Filter existing deposit records
            val pending = ActivityCache.getPendingActivities()
            val existingDeposits = ArrayList<ActivityRecord>()
            // Commission 7 marks deposit records, both when filtering the cache and when creating
            // new ones.
            val depositType = 7
            for (r in pending) {
                if (r.getCommission() == depositType) {
                    existingDeposits.add(r)
                }
            }

            val existing = ArrayList<ActivityRecord>()
            var baseValue = KvStore.getActivateCount()
            // The running total starts from the shares of existing deposits, and each new record
            // stores the total including its own tokens.
            var totalTokens = Catalog.calcShares(existingDeposits, baseValue)

            if (!existingDeposits.isEmpty()) {
                val existingIds = ArrayList<Long>()
                for (r in existingDeposits) {
                    existingIds.add(r.getActivityId())
                }

                for (pair in list) {
                    val p = pair.first
                    val f = pair.second

                    // Offers are matched to cached deposits by comparing the offer id with
                    // activityId, so an offer that already has a deposit record is never inserted
                    // twice.
                    if (f.id().toLong() in existingIds) {
                        // Already have record, skip
                        continue
                    }

                    val amount = p.tokens()
                    // For example, with totalTokens 10 and an offer worth 5, the record stores
                    // tokens 15. The total then grows by shareCount(), not by the 5 directly.
                    val newTotal = totalTokens + amount

                    // id and userId both take the offer id, and limitId takes the activate count
                    // read above.
                    val newRecord = ActivityRecord(
                        id = f.id().toLong(),
                        userId = f.id().toLong(),
                        step = 2,
                        commission = depositType,
                        extra = f.value(),
                        tokens = newTotal,
                        amount = p.tokens(),
                        review = 1,
                        createdAt = serverTime,
                        updatedAt = serverTime,
                        activateAt = 0L,
                        limitId = baseValue,
                        category = Category.Holder.current().code(),
                        subRecordId = "",
                        label = "",
                        activityDesc = "",
                        repayInfo = f.repayInfo()
                    )
                    totalTokens += newRecord.shareCount()
                    existing.add(newRecord)
                }
            } else {
                // No existing deposit records, create all
                for (pair in list) {
                    val p = pair.first
                    val f = pair.second

                    val amount = p.tokens()
                    val newTotal = totalTokens + amount

                    // This record matches the one in the other branch except that category is
                    // empty. With no cached deposits, no offer is skipped by id.
                    val newRecord = ActivityRecord(
                        id = f.id().toLong(),
                        userId = f.id().toLong(),
                        step = 2,
                        commission = depositType,
                        extra = f.value(),
                        tokens = newTotal,
                        amount = p.tokens(),
                        review = 1,
                        createdAt = serverTime,
                        updatedAt = serverTime,
                        activateAt = 0L,
                        limitId = baseValue,
                        category = "",
                        subRecordId = "",
                        label = "",
                        activityDesc = "",
                        repayInfo = f.repayInfo()
                    )
                    totalTokens += newRecord.shareCount()
                    existing.add(newRecord)
                }
            }

            if (!existing.isEmpty()) {
                DebugRunner.runIfDebug {
                    logCreated(this, existing)
                }
                // A single insertAll call writes every new record after both loops have finished.
                ActivityCache.insertAll(existing)
            }
        } else {
            runner.runIfDebug {
                logEmpty(this)
            }
        }
    }

    fun getSyncVersion(): Int {
        return 11
    }

    /**
     * Each log helper takes the instance only to read its tag, and prefixes its message with a
     * string from StringDecoder2.
     */
    companion object {
        private fun logEmpty(n: TransactionSync) {
            Catalog.logInfo(n.tag, StringDecoder2.decrypt(""))
        }

        private fun logCreated(n: TransactionSync, records: List<ActivityRecord>) {
            Catalog.logInfo(n.tag, StringDecoder2.decrypt("") + records)
        }

        private fun logPending(n: TransactionSync, pending: List<Pair<DepositTier, DepositOffer>>?) {
            Catalog.logInfo(n.tag, StringDecoder2.decrypt("") + pending)
        }

        private fun logNoData(n: TransactionSync) {
            Catalog.logInfo(n.tag, StringDecoder2.decrypt(""))
        }

        private fun logServerTime(n: TransactionSync) {
            Catalog.logInfo(n.tag, StringDecoder2.decrypt("") + TimeTracker.serverTime())
        }
    }

    /**
     * syncRecords runs directly on the caller's thread, and this class starts no other thread.
     */
    fun startSync() {
        getSyncVersion()
        syncRecords()
    }
}

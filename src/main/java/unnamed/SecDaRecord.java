/*
 * Room entity for one offer's second-layer task, keyed by offerId. Room builds rows through the
 * full constructor, since the shorter one is @Ignore. copy gives an independent snapshot, and
 * getTaskState turns the stored int into a StateCode.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Row of table sec_da_record: the second-layer DAU task of one offer (waiting time, then task time, then reward).
 * Column order as OfferDaoImpl binds and reads it.
 */
@Entity(tableName = "sec_da_record")
public class SecDaRecord {
    /**
     * As the primary key, offerId allows at most one row per offer in the table.
     */
    @PrimaryKey
    private int offerId;
    private int otherTaskCnt;
    private int secTaskTargetSecond;
    private long createLocalTime;
    private int state;
    private long reward;
    private long startWaitServerTime;
    private long endWaitServerTime;
    private long startTaskServerTime;
    private long endTaskServerTime;

    /**
     * Room maps columns to these parameters by matching their names to the fields.
     */
    public SecDaRecord(int offerId, int otherTaskCnt, int secTaskTargetSecond, long createLocalTime, int state,
                       long reward, long startWaitServerTime, long endWaitServerTime, long startTaskServerTime,
                       long endTaskServerTime) {
        this.offerId = offerId;
        this.otherTaskCnt = otherTaskCnt;
        this.secTaskTargetSecond = secTaskTargetSecond;
        this.createLocalTime = createLocalTime;
        this.state = state;
        this.reward = reward;
        this.startWaitServerTime = startWaitServerTime;
        this.endWaitServerTime = endWaitServerTime;
        this.startTaskServerTime = startTaskServerTime;
        this.endTaskServerTime = endTaskServerTime;
    }

    /** A new record as Factory creates it: no server times yet. */
    @Ignore
    public SecDaRecord(int offerId, int state, int reward, int secTaskTargetSecond, int otherTaskCnt, long createLocalTime) {
        // Reorders the arguments to fit the full constructor and widens reward to long. For
        // example, (7, s, 50, 30, 2, t) gives offerId 7, otherTaskCnt 2, secTaskTargetSecond 30
        // and reward 50.
        this(offerId, otherTaskCnt, secTaskTargetSecond, createLocalTime, state, reward, 0L, 0L, 0L, 0L);
    }

    /**
     * Every field is a primitive, so changing the copy never changes this record.
     */
    public SecDaRecord copy() {
        return new SecDaRecord(offerId, otherTaskCnt, secTaskTargetSecond, createLocalTime, state, reward,
                startWaitServerTime, endWaitServerTime, startTaskServerTime, endTaskServerTime);
    }

    /**
     * Converts the stored int through StateCode's fromValue, which decides what any unlisted value
     * maps to.
     */
    public StateCode getTaskState() {
        return StateCode.Companion.fromValue(state);
    }

    /**
     * Room reads and writes the private fields through these accessors.
     */
    public int getOfferId() { return offerId; }
    public void setOfferId(int offerId) { this.offerId = offerId; }
    public int getOtherTaskCnt() { return otherTaskCnt; }
    public void setOtherTaskCnt(int otherTaskCnt) { this.otherTaskCnt = otherTaskCnt; }
    public int getSecTaskTargetSecond() { return secTaskTargetSecond; }
    public void setSecTaskTargetSecond(int secTaskTargetSecond) { this.secTaskTargetSecond = secTaskTargetSecond; }
    public long getCreateLocalTime() { return createLocalTime; }
    public void setCreateLocalTime(long createLocalTime) { this.createLocalTime = createLocalTime; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public long getReward() { return reward; }
    public void setReward(long reward) { this.reward = reward; }
    public long getStartWaitServerTime() { return startWaitServerTime; }
    public void setStartWaitServerTime(long startWaitServerTime) { this.startWaitServerTime = startWaitServerTime; }
    public long getEndWaitServerTime() { return endWaitServerTime; }
    public void setEndWaitServerTime(long endWaitServerTime) { this.endWaitServerTime = endWaitServerTime; }
    public long getStartTaskServerTime() { return startTaskServerTime; }
    public void setStartTaskServerTime(long startTaskServerTime) { this.startTaskServerTime = startTaskServerTime; }
    public long getEndTaskServerTime() { return endTaskServerTime; }
    public void setEndTaskServerTime(long endTaskServerTime) { this.endTaskServerTime = endTaskServerTime; }

    @NonNull
    @Override
    public String toString() {
        // Shows only offerId, state and reward behind ciphered labels, leaving out the times.
        return StringCipher.decrypt("") + offerId + StringCipher.decrypt("") + state + StringCipher.decrypt("") + reward;
    }
}

/*
 * One-way guard object: setFlag records whether something is active, and ensureClear throws
 * IllegalStateException while the flag is set. Instances come only from create.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class ToggleGuard {
    /**
     * The private constructor means only nested classes can extend this type, which keeps
     * ToggleGuardImpl the sole implementation.
     */
    private ToggleGuard() {
    }

    @NonNull
    public static ToggleGuard create() {
        return new ToggleGuardImpl();
    }

    public abstract void ensureClear();

    abstract void setFlag(boolean newFlag);

    private static class ToggleGuardImpl extends ToggleGuard {
        /**
         * The flag is volatile so a setFlag on one thread is seen by ensureClear on another
         * without locking.
         */
        private volatile boolean flag;

        ToggleGuardImpl() {
            super();
        }

        @Override
        public void ensureClear() {
            if (flag) {
                throw new IllegalStateException(StringCipher.decrypt(""));
            }
        }

        @Override
        public void setFlag(boolean isActive) {
            flag = isActive;
        }
    }
}

/*
 * Two nested read-only shapes: a switch with string values, and two int bounds with a label.
 */
package sg.bigo.ads.api.core;

/**
 * 广告的开关与取值范围设置。
 */
public interface AdSettings {

    /**
     * 一个开关及其取值(controller.config2.FlagConfig)
     */
    interface Flag {

        boolean isEnabled();

        String[] getValues();
    }

    /**
     * 取值范围与标签(controller.config2.ItemConfig)
     */
    interface Item {

        int getMin();

        int getMax();

        String getLabel();
    }
}

/*
 * Item for a picker list that pairs a numeric time-range code with the text shown for it.
 */
package com.zalroria.tunneltone.model;

import com.bigkoo.pickerview.model.IPickerViewData;

public class ConsumeRecordTimeType implements IPickerViewData {

    public int timeType = 0;

    public String timeString = "";

    public ConsumeRecordTimeType(int timeType, String timeString) {
        this.timeType = timeType;
        this.timeString = timeString;
    }

    /**
     * The picker calls this to get the row text, so the displayed text is timeString, never the
     * code.
     */
    public String getPickerViewText() {
        return timeString;
    }
}

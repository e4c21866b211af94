/*
 * Item for a picker list whose only data is a plate string, which is also its display text.
 */
package com.zalroria.tunneltone.model;

import com.bigkoo.pickerview.model.IPickerViewData;

public class ConsumeRecordVehiclePlateNo implements IPickerViewData {

    public String plateNoString = "";

    public ConsumeRecordVehiclePlateNo(String plateNoString) {
        this.plateNoString = plateNoString;
    }

    /**
     * Returns the same string the constructor stored, so a null argument shows as a null row text.
     */
    public String getPickerViewText() {
        return plateNoString;
    }
}

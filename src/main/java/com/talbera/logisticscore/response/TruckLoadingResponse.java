/*
 * Delivers one TruckLoadingInfo from "data" and a "meta" object parsed into the nested
 * TruckLoadingMetaData. That class extends MetaData with two lists, one of Line entries and one of
 * ScheduleBus entries. Gson fills everything by key, and the getter names say metaData while the
 * JSON key stays "meta".
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.Line;
import com.talbera.logisticscore.domain.ScheduleBus;
import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.ArrayList;

public class TruckLoadingResponse extends LogisticResponse {

    @SerializedName("data")
    private TruckLoadingInfo data;

    @SerializedName("meta")
    private TruckLoadingMetaData metaData;

    public TruckLoadingInfo getData() {
        return data;
    }

    public void setData(TruckLoadingInfo data) {
        this.data = data;
    }

    public TruckLoadingMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(TruckLoadingMetaData metaData) {
        this.metaData = metaData;
    }


    public static class TruckLoadingMetaData extends MetaData {
        /**
         * The JSON key is "regions" although the field and accessors say lineList. Renaming the
         * field keeps parsing intact, but changing the annotation value breaks it.
         */
        @SerializedName("regions")
        private ArrayList<Line> lineList;

        /**
         * Bound to the camelCase key "scheduledBus". Like lineList, it stays null when the key is
         * missing.
         */
        @SerializedName("scheduledBus")
        private ArrayList<ScheduleBus> scheduleBusList;

        public ArrayList<ScheduleBus> getScheduleBusList() {
            return scheduleBusList;
        }

        public void setScheduleBusList(ArrayList<ScheduleBus> scheduleBusList) {
            this.scheduleBusList = scheduleBusList;
        }

        public ArrayList<Line> getLineList() {
            return lineList;
        }

        public void setLineList(ArrayList<Line> lineList) {
            this.lineList = lineList;
        }

    }
}

package com.talbera.logisticscore.response;

import java.io.Serializable;

/**
 * Base of every response. currentTime is not read from the body: LogisticsResponseCallBack sets it
 * from the response's Date header, in milliseconds since the epoch.
 */
public class LogisticResponse implements Serializable {
    private transient long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}

/*
 * A Serializable holder for a label printer's settings: id, port type, device address and
 * PrintType, read and written through plain getters and setters. Serializing an instance succeeds
 * only if printType is null or its class is itself Serializable.
 */
package com.talbera.weipeilogistics.print.labelPrint;

import com.talbera.weipeilogistics.print.setting.PrintType;

import java.io.Serializable;

public class KLPrintParameters implements Serializable {
    /**
     * Until their setters run, the int fields read as 0 and the reference fields read as null.
     */
    private int printId;
    private int portType;
    private String deviceAddress;
    private PrintType printType;


    public int getPrintId() {
        return printId;
    }

    public void setPrintId(int printId) {
        this.printId = printId;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public PrintType getPrintType() {
        return printType;
    }

    public void setPrintType(PrintType printType) {
        this.printType = printType;
    }
}

/*
 * Lookup of a domain's IP, delivered through a listener, not returned.
 */
package com.talbera.logisticscore.api;

import com.talbera.logisticscore.core.PlainControllerListener;

public interface IDnsConvertAdapterService {
    void getIpFromDomain(String domain, PlainControllerListener listener);
}

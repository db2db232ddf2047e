/*
 * Turns a domain into an IP lookup request: getIpFromDomain asks the injected IDnsConvertService
 * for a call and enqueues it with a PlainResponseCallback, which later reports the outcome to the
 * listener asynchronously.
 */
package com.talbera.logisticscore.api.impl;

import com.talbera.logisticscore.api.IDnsConvertAdapterService;
import com.talbera.logisticscore.api.IDnsConvertService;
import com.talbera.logisticscore.core.PlainControllerListener;
import com.talbera.logisticscore.core.PlainResponseCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DnsConvertAdapter implements IDnsConvertAdapterService{
    private IDnsConvertService service;

    public DnsConvertAdapter(IDnsConvertService service) {
        this.service = service;
    }

    @Override
    public void getIpFromDomain(String domain, PlainControllerListener listener) {
        // A null service or a null call ends the method without enqueuing, so the listener is
        // never notified.
        if (null != service) {
            Call<ResponseBody> call = service.getIpFromDomain(domain);
            if (null != call) {
                call.enqueue(new PlainResponseCallback(listener));
            }
        }
    }
}

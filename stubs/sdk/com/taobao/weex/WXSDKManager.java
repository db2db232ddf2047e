// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; the manager knows the pages (WXSDKInstance) rendered and not yet destroyed.
package com.taobao.weex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The live pages, by instance id. */
public final class WXSDKManager {

    private static final WXSDKManager INSTANCE = new WXSDKManager();

    private final Map<String, WXSDKInstance> instances = new ConcurrentHashMap<>();

    private WXSDKManager() {
    }

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    /** The page with the id, or null if it was never rendered or is destroyed. */
    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : instances.get(instanceId);
    }

    /** Every page rendered and not yet destroyed, oldest first. */
    public List<WXSDKInstance> getAllInstances() {
        List<WXSDKInstance> all = new ArrayList<>(instances.values());
        all.sort((a, b) -> Integer.compare(Integer.parseInt(a.getInstanceId()), Integer.parseInt(b.getInstanceId())));
        return all;
    }

    void add(WXSDKInstance instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    void remove(WXSDKInstance instance) {
        instances.remove(instance.getInstanceId());
    }
}

package com.talbera.weipeilogistics.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Bluetooth pairing helpers. Each one calls the BluetoothDevice method of the same purpose by
 * reflection, so that methods hidden on some platform versions can be reached, and returns what
 * that method returns.
 * <p>
 * A method the running platform does not have (cancelPairingUserInput is gone from recent
 * versions) is reported as false instead of failing. Any other failure, for example a
 * SecurityException thrown by the platform, reaches the caller.
 */
public class ClsUtils {

    private ClsUtils() {
    }

    /**
     * Starts pairing with the device. True when the platform accepted the request; the result
     * arrives later as BluetoothDevice.ACTION_BOND_STATE_CHANGED.
     */
    public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        return invokeBoolean(btClass, btDevice, "createBond", new Class<?>[0]);
    }

    /**
     * Removes the pairing with the device. True when the platform accepted the request; the
     * result arrives later as ACTION_BOND_STATE_CHANGED with BOND_NONE.
     */
    public static boolean removeBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        return invokeBoolean(btClass, btDevice, "removeBond", new Class<?>[0]);
    }

    /**
     * Answers a pairing request with the given PIN, e.g. "0000".
     */
    public static boolean setPin(Class<?> btClass, BluetoothDevice btDevice, String str) throws Exception {
        if (str == null) {
            return false;
        }
        return invokeBoolean(btClass, btDevice, "setPin", new Class<?>[]{byte[].class}, (Object) str.getBytes("UTF-8"));
    }

    /**
     * Confirms (true) or rejects (false) a passkey-confirmation pairing request.
     */
    public static boolean setParingConfirmation(Class<?> btClass, BluetoothDevice btDevice, boolean isConfirm) throws Exception {
        return invokeBoolean(btClass, btDevice, "setPairingConfirmation", new Class<?>[]{boolean.class}, isConfirm);
    }

    /**
     * Dismisses the platform's pairing input dialog once the PIN has been given.
     */
    public static boolean cancelPairingUserInput(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        return invokeBoolean(btClass, btDevice, "cancelPairingUserInput", new Class<?>[0]);
    }

    private static boolean invokeBoolean(Class<?> btClass, BluetoothDevice btDevice, String name,
                                         Class<?>[] parameterTypes, Object... args) throws Exception {
        if (btClass == null || btDevice == null) {
            return false;
        }
        Method method;
        try {
            method = btClass.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            Logger.e("ClsUtils -- " + name + " is not available on this platform");
            return false;
        }
        try {
            Object result = method.invoke(btDevice, args);
            return result instanceof Boolean && (Boolean) result;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw e;
        }
    }
}

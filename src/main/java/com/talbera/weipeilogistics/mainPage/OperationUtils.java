/*
 * Turns an operation id into a drawable resource and a label for the main-page panel. The id is
 * first resolved to an OperationPanel, and that constant is then looked up in two static maps
 * filled when the class loads. When either step finds nothing, the methods return -1 for the image
 * or "" for the label instead of throwing.
 */
package com.talbera.weipeilogistics.mainPage;

import com.talbera.weipeilogistics.R;

import java.util.HashMap;
import java.util.Map;

public class OperationUtils {

    /**
     * STATEMENT has no entry in either map, so id 9 resolves to a panel but still gets -1 and "".
     */
    private static final Map<OperationPanel, Integer> operationImageList = new HashMap<>();
    private static final Map<OperationPanel, String> operationList = new HashMap<>();

    static {
        operationImageList.put(OperationPanel.GATHER, R.drawable.taking_express);
        operationImageList.put(OperationPanel.TRUCK, R.drawable.truck_loading);
        operationImageList.put(OperationPanel.SORTING, R.drawable.delivery_claim);
        operationImageList.put(OperationPanel.RETURN, R.drawable.returned_list);
        operationImageList.put(OperationPanel.ACCOUNT_CHECKING, R.drawable.account_checking);
        operationImageList.put(OperationPanel.STATION_BACK, R.drawable.reorder);
        operationImageList.put(OperationPanel.UN_PAYMENT, R.drawable.user_un_payment);
        operationImageList.put(OperationPanel.MONTHLY_SETTLE, R.drawable.icon_payment);

        operationList.put(OperationPanel.GATHER, OperationPanel.GATHER.getOperation());
        operationList.put(OperationPanel.TRUCK, OperationPanel.TRUCK.getOperation());
        operationList.put(OperationPanel.SORTING, OperationPanel.SORTING.getOperation());
        operationList.put(OperationPanel.RETURN, OperationPanel.RETURN.getOperation());
        operationList.put(OperationPanel.ACCOUNT_CHECKING, OperationPanel.ACCOUNT_CHECKING.getOperation());
        operationList.put(OperationPanel.STATION_BACK, OperationPanel.STATION_BACK.getOperation());
        operationList.put(OperationPanel.UN_PAYMENT, OperationPanel.UN_PAYMENT.getOperation());
        operationList.put(OperationPanel.MONTHLY_SETTLE, OperationPanel.MONTHLY_SETTLE.getOperation());
    }

    /**
     * Returns -1 for an unknown id or for a panel without an image, so callers must check for it
     * before using the result as a resource id. For example, 1 gives R.drawable.taking_express and
     * 9 gives -1.
     */
    public static int getOperationImage(int operationId) {
        OperationPanel operationPanel = OperationPanel.getOperation(operationId);
        // The null check comes before the second get because unboxing a missing Integer would
        // throw NullPointerException.
        if (operationPanel != null && operationImageList.get(operationPanel) != null) {
            return operationImageList.get(operationPanel);
        }
        return -1;
    }

    /**
     * The label is the enum's own text copied at class load, and "" is returned both for an
     * unknown id and for a panel missing from the map.
     */
    public static String getOperation(int operationId) {
        OperationPanel operationPanel = OperationPanel.getOperation(operationId);
        if (operationPanel == null) {
            return "";
        }
        if (operationList.get(operationPanel) != null) {
            return operationList.get(operationPanel);
        }
        return "";
    }

}

/*
 * Keeps two ordered lists of page settings, lanshou and detail, with page numbers starting at 1.
 * The constructor seeds each list with one default page. The lists are final, so setters copy into
 * them and references from the getters stay live. Adding appends a page from LogisticsUtils
 * numbered one past the current size. Removing drops the last page but never the only one, and
 * each page count is simply its list's size.
 */
package com.talbera.weipeilogistics.print.setting;

import com.talbera.weipeilogistics.utils.LogisticsUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PrintReceiptSetting implements Serializable {

    /**
     * Final, so callers holding the getter's reference always see later changes made through the
     * setters and the create, add or remove methods.
     */
    private final ArrayList<PrintReceiptPageSetting> lanshouSettingList = new ArrayList<>();
    private final ArrayList<PrintReceiptPageSetting> detailSettingList = new ArrayList<>();

    public PrintReceiptSetting() {

        createDetailSettingList(1);
        createLanshouSettingList(1);
    }

    /**
     *
     * @return the lanshou print setting
     */
    public ArrayList<PrintReceiptPageSetting> getLanshouSettingList() {
        return lanshouSettingList;
    }

    public void setLanshouSettingList(ArrayList<PrintReceiptPageSetting> lanshouSettingList) {
        // The identity check stops clear() from emptying the very list addAll is about to read. A
        // null argument is ignored. The elements are shared with the caller, not cloned.
        if(lanshouSettingList != null && lanshouSettingList != this.lanshouSettingList) {
            this.lanshouSettingList.clear();
            this.lanshouSettingList.addAll(lanshouSettingList);
        }
    }

    /**
     *
     * @return the detail print setting
     */
    public ArrayList<PrintReceiptPageSetting> getDetailSettingList() {
        return detailSettingList;
    }

    public void setDetailSettingList(ArrayList<PrintReceiptPageSetting> detailSettingList) {
        if(detailSettingList != null && detailSettingList != this.detailSettingList) {
            this.detailSettingList.clear();
            this.detailSettingList.addAll(detailSettingList);
        }
    }

    /**
     * A size of 0 or less leaves the list unchanged. Otherwise the list is replaced with fresh
     * defaults, so size 3 gives pages 1, 2 and 3.
     */
    public void createLanshouSettingList(int size) {
        if(size > 0) {
            lanshouSettingList.clear();
            for (int i=0; i<size; i++) {
                PrintReceiptPageSetting printReceiptPageSetting = new PrintReceiptPageSetting();
                printReceiptPageSetting.setCurrentPage(i+1);
                lanshouSettingList.add(printReceiptPageSetting);
            }
        }
    }

    public void createDetailSettingList(int size) {
        if(size > 0) {
            detailSettingList.clear();
            for (int i=0; i<size; i++) {
                PrintReceiptPageSetting printReceiptPageSetting = new PrintReceiptPageSetting();
                printReceiptPageSetting.setCurrentPage(i+1);
                detailSettingList.add(printReceiptPageSetting);
            }
        }
    }

    /**
     * 添加Lanshou打印设置
     */
    public void addLanshouPrintSetting() {
        int size = lanshouSettingList.size();
        // The new page number is size + 1, so adding after two pages creates page 3.
        PrintReceiptPageSetting printReceiptPageSetting = LogisticsUtils.generateDefaultLanshouPageSetting(size + 1,true);
        lanshouSettingList.add(printReceiptPageSetting);
    }

    /**
     * 删除Lanshou打印设置
     */
    public void removeLanshouPrintSetting() {
        if(!lanshouSettingList.isEmpty()) {
            int size = lanshouSettingList.size();
            // Removing only the tail leaves the other pages' numbers as they were. The size check
            // keeps at least one page.
            if(size != 1) {
                lanshouSettingList.remove(size-1);
            }
        }
    }

    /**
     * 添加Detail打印设置
     */
    public void addDetailPrintSetting() {
        int size = detailSettingList.size();
        // Numbered the same way as the lanshou pages, but built by generateDetailPageSetting
        // instead.
        PrintReceiptPageSetting printReceiptPageSetting = LogisticsUtils.generateDetailPageSetting(size + 1,true);
        detailSettingList.add(printReceiptPageSetting);
    }

    /**
     * 删除Detail打印设置
     */
    public void removeDetailPrintSetting() {
        if(!detailSettingList.isEmpty()) {
            int size = detailSettingList.size();
            if(size != 1) {
                detailSettingList.remove(size-1);
            }
        }
    }

    /**
     * At least 1, unless an empty list was passed to setLanshouSettingList.
     */
    public int getLanshouPrintPage() {
        return lanshouSettingList.size();
    }
    public int getDetailPrintPage() {
        return detailSettingList.size();
    }
}

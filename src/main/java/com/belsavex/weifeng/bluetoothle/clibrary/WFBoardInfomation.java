/*
 * Mutable per-board record of versions, product identity and upgrade flags, created with defaults
 * for one board address and queried through three boolean checks.
 */
package com.belsavex.weifeng.bluetoothle.clibrary;

public class WFBoardInfomation {
    public int IapAppFlag;
    public String hwVersion;
    public String swVersion;
    public String latestVersion;
    public boolean boardHWversionMatched;
    public boolean needUpgrade;
    public int boardAddr;
    public int hwVersionInt;
    public int swVersionInt;
    public boolean isInBootLoaderMode;
    public boolean boardSWUpgradeFinished;
    public byte[] byteContent;
    public byte[] board_sn;
    public String productDate;
    public String productName;
    public String productSn;
    public String productRegion;

    /**
     * Every string except latestVersion starts empty and board_sn is a zeroed 12-byte buffer, so
     * on a fresh instance the three checks below return false, true and false.
     */
    public WFBoardInfomation(int boardAddr){
        IapAppFlag = 0xFFFF;
        hwVersion = "";
        swVersion = "";
        productDate = "";
        productName = "";
        productSn = "";
        productRegion = "";
        latestVersion = "V9.9.9";

        byteContent = null;

        boardHWversionMatched = false;
        needUpgrade = false;
        hwVersionInt = 0;
        swVersionInt = 0;

        this.boardAddr = boardAddr;
        isInBootLoaderMode = false;
        boardSWUpgradeFinished = false;
        board_sn = new byte[12];
    }

    /**
     * Assigning null to hwVersion makes this throw a NullPointerException.
     */
    public boolean isBoardInIap(){
        return !hwVersion.equals("");
    }

    /**
     * A latestVersion left at V9.9.9 counts as up to date. For example, swVersion V1.2.0 with
     * latestVersion V1.3.0 gives false, but the same board gives true before latestVersion is set.
     */
    public boolean isBoardAppIsLatestVersion(){
        return latestVersion.equals("V9.9.9") || swVersion.equals("V9.9.9") || swVersion.equals(latestVersion);
    }

    public boolean isIapAppFlagReset(){return IapAppFlag == 0;}
}

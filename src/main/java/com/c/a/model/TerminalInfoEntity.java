/*
 * Describes a terminal with eleven values: serial number, app version, terminal id and eight
 * capability flags for Bluetooth, audio jack, USB, magnetic stripe, IC and RF cards, printer and
 * display. The single constructor takes all of them, one setter per field allows later changes,
 * and toString renders every field on one line for logging.
 */
package com.c.a.model;

public class TerminalInfoEntity {
    /**
     * 硬件名称/序列号
     */
    private String sn;
    /**
     * APP版本号
     */
    private String appVersion = "1.0.0";
    /**
     * 是否支持蓝牙
     */
    private boolean isSupportBluetooth = true;
    /**
     * 是否支持音频口
     */
    private boolean isSupportAudio = false;
    /**
     * 是否支持USB口
     */
    private boolean isSupportUSB = true;
    /**
     * 是否支持磁条卡
     */
    private boolean isSupportMagCard = true;
    /**
     * 是否支持ic卡
     */
    private boolean isSupportICCard = true;
    /**
     * 是否支持射频卡
     */
    private boolean isSupportRFCard = true;
    /**
     * 是否有内置打印机
     */
    private boolean isSupportPrint = false;
    /**
     * 是否有屏幕
     */
    private boolean isSupportDisplay = true;
    /**
     * 终端号
     */
    private String terminalId;

    /**
     * Field initializers run before this body, so each default declared above is replaced by the
     * matching argument. The eight booleans sit next to each other, so swapping two flags produces
     * no compiler error.
     */
    public TerminalInfoEntity(String sn, String appVersion, boolean isSupportBluetooth, boolean isSupportAudio,
                              boolean isSupportUSB, boolean isSupportMagCard, boolean isSupportICCard, boolean isSupportRFCard, boolean isSupportPrint,
                              boolean isSupportDisplay, String terminalId) {
        this.sn = sn;
        this.appVersion = appVersion;
        this.isSupportBluetooth = isSupportBluetooth;
        this.isSupportAudio = isSupportAudio;
        this.isSupportUSB = isSupportUSB;
        this.isSupportMagCard = isSupportMagCard;
        this.isSupportICCard = isSupportICCard;
        this.isSupportRFCard = isSupportRFCard;
        this.isSupportPrint = isSupportPrint;
        this.isSupportDisplay = isSupportDisplay;
        this.terminalId = terminalId;
    }

    /**
     * Each setter replaces a single field without checks, so a null string is stored as given and
     * prints as null.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSupportBluetooth(boolean supportBluetooth) {
        isSupportBluetooth = supportBluetooth;
    }

    public void setSupportAudio(boolean supportAudio) {
        isSupportAudio = supportAudio;
    }

    public void setSupportUSB(boolean supportUSB) {
        isSupportUSB = supportUSB;
    }

    public void setSupportMagCard(boolean supportMagCard) {
        isSupportMagCard = supportMagCard;
    }

    public void setSupportICCard(boolean supportICCard) {
        isSupportICCard = supportICCard;
    }

    public void setSupportRFCard(boolean supportRFCard) {
        isSupportRFCard = supportRFCard;
    }

    public void setSupportPrint(boolean supportPrint) {
        isSupportPrint = supportPrint;
    }

    public void setSupportDisplay(boolean supportDisplay) {
        isSupportDisplay = supportDisplay;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Strings are quoted and booleans are not, as in sn='A1', appVersion='1.0.0',
     * isSupportBluetooth=true; the last entry is labelled terminalID.
     */
    @Override
    public String toString() {
        return "TerminalInfoEntity{" +
                "sn='" + sn + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", isSupportBluetooth=" + isSupportBluetooth +
                ", isSupportAudio=" + isSupportAudio +
                ", isSupportUSB=" + isSupportUSB +
                ", isSupportMagCard=" + isSupportMagCard +
                ", isSupportICCard=" + isSupportICCard +
                ", isSupportRFCard=" + isSupportRFCard +
                ", isSupportPrint=" + isSupportPrint +
                ", isSupportDisplay=" + isSupportDisplay +
                ", terminalID='" + terminalId + '\'' +
                '}';
    }
}

/*
 * Pins the exact toString text of two card-reader entities, including unset fields printed as
 * 'null' in quotes and boolean flags quoted in one entity but not in the other. It also checks the
 * codes and description texts of four enum constants.
 */
package com.c.a.model;

import static org.junit.Assert.assertEquals;

import com.c.a.common.BluetoothError;
import com.c.a.common.CommonTypes.EncryptionAlgorithm;
import com.c.a.common.ResultTypes.CardType;
import com.c.a.common.ScanError;

import org.junit.Test;

/** The card-reader SDK's entities print their fields; its enums carry their codes and texts. */
public class CardReaderTypesTest {

    @Test
    public void entitiesShowTheirFieldsAndEnumsTheirCodesAndTexts() {
        CardInfoEntity card = new CardInfoEntity();
        card.setCardNum("6222020200112233445");
        card.setTrack2Info("6222020200112233445=2512");
        card.setComposite(true);
        assertEquals("CardInfoEntity{cardNum='6222020200112233445', track1Info='null', track2Info='6222020200112233445=2512', "
                + "track3Info='null', expiryDate='null', isComposite='true'}", card.toString());
        // The constructor flags follow the order of the printed fields; setSupportPrint then turns
        // the seventh, false, into the printed isSupportPrint=true.
        TerminalInfoEntity terminal = new TerminalInfoEntity("M6018000123", "1.0.0", true, false, true, true, true, true, false, true, "T01");
        terminal.setSupportPrint(true);
        assertEquals("TerminalInfoEntity{sn='M6018000123', appVersion='1.0.0', isSupportBluetooth=true, isSupportAudio=false, "
                + "isSupportUSB=true, isSupportMagCard=true, isSupportICCard=true, isSupportRFCard=true, isSupportPrint=true, "
                + "isSupportDisplay=true, terminalID='T01'}", terminal.toString());

        assertEquals(0x03, EncryptionAlgorithm.MAC9606.getCode());
        assertEquals(0x02, CardType.RFID.getType());
        // The descriptions are compared as exact strings, so any change of wording fails here.
        assertEquals("连接超时", BluetoothError.CONNECT_TIMEOUT.getDesc());
        assertEquals("扫描超时", ScanError.SCAN_TIMEOUT.getDesc());
    }
}

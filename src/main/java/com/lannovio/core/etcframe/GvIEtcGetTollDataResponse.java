/*
 * Response type exposing vehicle and toll file bytes after parsing.
 */
package com.lannovio.core.etcframe;

import java.util.List;

public interface GvIEtcGetTollDataResponse extends GvIEtcResponse {
    List<Byte> getVehFile();
    List<Byte> getTollFile();
}

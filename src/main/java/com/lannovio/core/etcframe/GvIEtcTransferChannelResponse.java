/*
 * Transparent-channel response exposing each APDU reply as its own byte list.
 */
package com.lannovio.core.etcframe;

import java.util.List;

public interface GvIEtcTransferChannelResponse extends GvIEtcResponse {
    List<List<Byte>> getApduLists();
}

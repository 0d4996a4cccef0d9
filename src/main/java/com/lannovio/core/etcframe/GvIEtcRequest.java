/*
 * Outgoing frame contract: getData returns the bytes to send.
 */
package com.lannovio.core.etcframe;

import java.util.List;

public interface GvIEtcRequest {
    List<Byte> getData();
}
